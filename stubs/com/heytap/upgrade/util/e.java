package com.heytap.upgrade.util;

import android.util.Log;

// Stand-in for the upgrade SDK's older debug logger: writes to the Android log.
public class e {

    public static void a(String message) {
        Log.d("upgrade", message);
    }
}
