package com.oplus.nearx.track.internal.utils;

import android.util.Log;

// Stand-in for the tracking SDK's logger holder: a logger that writes to the Android log.
public class LoggerUtil {

    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Writes to the Android log.
     */
    public static class Logger {

        public void debug(String tag, String message) {
            Log.d(tag, message);
        }

        public void warn(String tag, String message) {
            Log.w(tag, message);
        }

        public void error(String tag, String message) {
            Log.e(tag, message);
        }
    }
}
