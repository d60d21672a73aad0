package com.heytap.upgrade.util;

import android.util.Log;

// Stand-in for the upgrade SDK's logger: writes to the Android log.
public class LogUtil {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
