package com.oppo.upgrade.util;

import android.util.Log;

// Stand-in for the older upgrade SDK's logger: writes to the Android log.
public class LogUtil {

    public static void debug(String message) {
        Log.d("upgrade", message);
    }
}
