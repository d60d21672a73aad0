package com.heytap.upgrade.util;

import android.util.Log;

// Stand-in for the upgrade SDK's logger: writes to the Android log.
public class i_2 {

    public static void a(String message) {
        Log.d("upgrade", message);
    }

    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
