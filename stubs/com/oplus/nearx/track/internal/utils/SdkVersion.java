package com.oplus.nearx.track.internal.utils;

import android.util.Log;

// Stand-in for the tracking SDK's version holder and its logger.
public class SdkVersion {

    public static final Logger logger = new Logger();

    /**
     * Writes to the Android log.
     */
    public static class Logger {

        public void log(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
