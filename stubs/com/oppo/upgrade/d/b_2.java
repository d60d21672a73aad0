package com.oppo.upgrade.d;

import android.util.Log;

// Stand-in for the older upgrade SDK's debug logger: writes to the Android log.
public class b_2 {

    public static void a(String message) {
        Log.d("upgrade", message);
    }
}
