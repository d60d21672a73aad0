// Stand-in for the quick-game engine SDK's LogUtil: writes to android.util.Log.
package com.heytap.quickgame.sdk.engine.util;

import android.util.Log;

public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
