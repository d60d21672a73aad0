// Stand-in for the TBL web view SDK's TracingConfig: the platform TracingConfig under the TBL name.
package com.heytap.tbl.webkit;

import java.util.List;

/**
 * What {@link TracingController} traces.
 */
public class TracingConfig extends android.webkit.TracingConfig {

    public TracingConfig(int predefinedCategories, List<String> customIncludedCategories,
            int tracingMode) {
        super(predefinedCategories, customIncludedCategories, tracingMode);
    }
}
