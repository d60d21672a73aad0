package com.nearme.log;

import android.util.Log;

// Stand-in for the log SDK's logger: writes to the Android log.
public class NearLogger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
