package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;

import com.heytap.tbl.wrapper.TracingControllerWrapper;

/**
 * {@link com.heytap.tbl.webkit.TracingController} enables tracing
 * of the entire system.
 */
@SuppressLint({"NewApi", "Override"})
public abstract class TracingController extends android.webkit.TracingController {
    /**
     * Gets the singleton instance of this class.
     *
     * @return the singleton {@link com.heytap.tbl.webkit.TracingController} instance
     */
    public static TracingController getInstance() {
        // Lazy and unsynchronized. Concurrent first calls may each create a wrapper, and the last
        // assignment wins.
        if (instance == null) {
            android.webkit.TracingController controllerInstance =
                    android.webkit.TracingController.getInstance();

            // Reuses the platform instance when it already is this subclass. Otherwise the
            // platform controller is wrapped.
            if (controllerInstance instanceof TracingController) {
                instance = (TracingController) controllerInstance;
            } else {
                instance = new TracingControllerWrapper(controllerInstance);
            }
        }

        return instance;
    }

    private static TracingController instance;

    /** The system config is not supported, use {@link #start(TracingConfig)} */
    @Deprecated
    @Override
    public void start(android.webkit.TracingConfig tracingConfig) {
        // Callers must use the TBL TracingConfig overload. The platform config type is rejected.
        throw new RuntimeException("No Reach");
    }

    /**
     * Starts collecting trace events with the given config.
     */
    public abstract void start(TracingConfig tracingConfig);
}
