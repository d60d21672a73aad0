package com.customer.feedback.sdk.util;

import android.util.Log;

// Stand-in for the feedback SDK's logger: writes to the Android log.
public class LogUtil {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
