// Stand-in for the account SDK's common Logger: writes to logcat.
package com.platform.usercenter.common.lib.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "UserCenter";

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
