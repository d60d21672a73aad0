/*
 * Thin wrappers over android.util.Log; debug messages are written only when the debug flag is
 * true, info and error messages unconditionally.
 */
package com.calvofen.support.util;

import android.util.Log;

public class ColorLog {
    public static void logDebug(boolean debug, String TAG, String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    public static void logInfo(String TAG, String message) {
        Log.i(TAG, message);
    }

    public static void logError(String TAG, String message) {
        Log.e(TAG, message);
    }
}
