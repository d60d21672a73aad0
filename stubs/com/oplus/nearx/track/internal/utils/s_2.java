package com.oplus.nearx.track.internal.utils;

import android.util.Log;

// Stand-in for the tracking SDK's logger: writes to the Android log.
public class s_2 {

    private static final s_2 INSTANCE = new s_2();

    public static s_2 b() {
        return INSTANCE;
    }

    /**
     * The throwable's stack trace as text.
     */
    public static String c(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** Info. */
    public void a(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    /** Debug. */
    public void b(String tag, String message) {
        Log.d(tag, message);
    }

    /** Warning. */
    public void j(String tag, String message) {
        Log.w(tag, message);
    }

    /** Warning with its cause. */
    public void j(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
