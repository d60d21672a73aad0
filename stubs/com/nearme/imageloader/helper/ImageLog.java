// Stand-in for the image loader library's ImageLog: its debug log and load timing, written to the Android log.
package com.nearme.imageloader.helper;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLog {

    private static final String TAG = "ImageLoader";
    private static final Map<String, Long> START_TIMES = new ConcurrentHashMap<>();

    private ImageLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + ": " + msg, t);
    }

    /**
     * Marks when loading the url began.
     */
    public static void traceStart(String url) {
        if (url != null) {
            START_TIMES.put(url, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Logs how long the url took since traceStart.
     */
    public static void traceEnd(String url, String msg) {
        Long start = url == null ? null : START_TIMES.remove(url);
        if (start != null) {
            Log.d(TAG, "loaded in " + (SystemClock.elapsedRealtime() - start) + " ms, " + msg + ", url=" + url);
        }
    }
}
