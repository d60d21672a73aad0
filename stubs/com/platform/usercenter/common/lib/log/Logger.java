// Stand-in for the account SDK's network log (Logger): writes to logcat.
package com.platform.usercenter.common.lib.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "UCNet";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
