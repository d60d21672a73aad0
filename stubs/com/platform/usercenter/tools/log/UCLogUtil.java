// Stand-in for the account SDK's UCLogUtil: writes the SDK's log to logcat.
package com.platform.usercenter.tools.log;

import android.util.Log;

public class UCLogUtil {

    private static final String TAG = "UserCenter";

    /**
     * Whether the SDK's detailed log is on; it follows logcat's level for the SDK's tag.
     */
    public static boolean getDecideResult() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void detailI(String msg) {
        if (getDecideResult()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
