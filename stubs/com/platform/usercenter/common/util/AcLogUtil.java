// Stand-in for the account SDK's AcLogUtil: writes the SDK's log to logcat.
package com.platform.usercenter.common.util;

import android.util.Log;

public class AcLogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
