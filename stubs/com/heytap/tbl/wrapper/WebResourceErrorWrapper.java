// Stand-in for the TBL web view SDK's error wrapper: reads the error from the platform WebResourceError it wraps.
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.WebResourceError;

/**
 * The TBL form of a platform {@link android.webkit.WebResourceError}.
 */
public class WebResourceErrorWrapper extends WebResourceError {

    private final android.webkit.WebResourceError error;

    public WebResourceErrorWrapper(android.webkit.WebResourceError error) {
        this.error = error;
    }

    @Override
    public int getErrorCode() {
        return error.getErrorCode();
    }

    @Override
    public CharSequence getDescription() {
        return error.getDescription();
    }
}
