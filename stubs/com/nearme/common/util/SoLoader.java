// Stand-in for the platform base library's SoLoader: loads a native library through the system loader and traces what happened.
package com.nearme.common.util;

import android.content.Context;

public final class SoLoader {

    /**
     * Receives trace lines while loading: level 0 debug, 1 warning, 2 error.
     */
    public interface TraceCallback {

        void trace(int level, String msg);
    }

    private SoLoader() {
    }

    public static boolean loadLibrary(Context context, String name, String version, TraceCallback callback) {
        try {
            System.loadLibrary(name);
            if (callback != null) {
                callback.trace(0, "loaded " + name + " version " + version);
            }
            return true;
        } catch (Throwable e) {
            if (callback != null) {
                callback.trace(2, "load " + name + " failed: " + e);
            }
            return false;
        }
    }
}
