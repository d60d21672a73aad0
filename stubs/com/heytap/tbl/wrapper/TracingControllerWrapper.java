// Stand-in for the TBL web view SDK's TracingControllerWrapper: traces through the platform TracingController it wraps.
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.TracingConfig;
import com.heytap.tbl.webkit.TracingController;

import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * The TBL form of the platform {@link android.webkit.TracingController}.
 */
public class TracingControllerWrapper extends TracingController {

    private final android.webkit.TracingController controller;

    public TracingControllerWrapper(android.webkit.TracingController controller) {
        this.controller = controller;
    }

    @Override
    public void start(TracingConfig tracingConfig) {
        controller.start(tracingConfig);
    }

    @Override
    public boolean stop(OutputStream outputStream, Executor executor) {
        return controller.stop(outputStream, executor);
    }

    @Override
    public boolean isTracing() {
        return controller.isTracing();
    }
}
