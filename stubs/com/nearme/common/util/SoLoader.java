// Stand-in for the platform base library's SoLoader: loads a native library and traces how it went.
package com.nearme.common.util;

import android.content.Context;

/**
 * Loads through the system loader; a library that cannot be linked (as on the JVM, where none of
 * the app's native libraries exist) fails with an error trace and false.
 */
public final class SoLoader {

    /**
     * Receives trace lines: level 0 debug, 1 warning, 2 error.
     */
    public interface TraceCallback {
        void trace(int level, String msg);
    }

    private SoLoader() {
    }

    public static boolean loadLibrary(Context context, String libName, String version, TraceCallback callback) {
        try {
            System.loadLibrary(libName);
            if (callback != null) {
                callback.trace(0, "load " + libName + " (" + version + ") success");
            }
            return true;
        } catch (Throwable e) {
            if (callback != null) {
                callback.trace(2, "load " + libName + " (" + version + ") failed: " + e.getMessage());
            }
            return false;
        }
    }
}
