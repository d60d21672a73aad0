// Stand-in for the account SDK's screen log (Logger): writes to logcat.
package com.platform.usercenter.common.lib.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "UCBase";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
