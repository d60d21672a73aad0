/*
 * Wraps a native library behind a lazily created singleton. The constructor loads it with
 * SoLoader, then calls native a with the app context; loader warnings and errors and any exception
 * from either step are gathered into one log string, sent as a stat event when not empty. ls
 * reports whether both steps succeeded, and buildCacheKey passes a lowercased request description
 * and the user agent to native d.
 */
package com.oppo.cdo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nearme.common.util.AppUtil;
import com.nearme.common.util.SoLoader;
import com.nearme.network.internal.Request;
import com.nearme.stat.StatHelper;

import java.util.HashMap;
import java.util.Map;

public class OcsTool {

    public static final String nativeVer = "104";
    private static OcsTool instance;
    private final boolean loaded;

    /**
     * Double-checked creation under the class lock; the library load runs on the first call.
     */
    public static OcsTool get() {
        if (instance == null) {
            synchronized (OcsTool.class) {
                if (instance == null) {
                    instance = new OcsTool();
                }
            }
        }
        return instance;
    }

    private OcsTool() {
        boolean result = false;
        StringBuilder log = new StringBuilder();
        try {
            result = SoLoader.loadLibrary(AppUtil.getAppContext(), "ocstool", nativeVer, new SoLoader.TraceCallback() {
                @Override
                public void trace(int level, String msg) {
                    // Level 0 messages go only to logcat; levels 1 and 2 are also kept in log so
                    // they reach the stat report.
                    switch (level) {
                        case 0:
                            Log.d("SoLoader", msg);
                            return;
                        case 1:
                            log.append(msg).append("\n");
                            Log.w("SoLoader", msg);
                            return;
                        case 2:
                            log.append(msg).append("\n");
                            Log.e("SoLoader", msg);
                            return;
                        default:
                            return;
                    }
                }
            });
            // Suffixes mark which stage wrote the log: 1# for loader messages, 2# for a thrown
            // load, 3# for a failure in a.
            if (log.length() > 0) {
                log.append("1#");
            }
        } catch (Throwable throwable) {
            result = false;
            throwable.printStackTrace();
            log.append(throwable.getMessage()).append("2#");
        }
        // loaded ends true only when the library loaded and a did not throw.
        boolean loaded = result;
        if (result) {
            try {
                a(AppUtil.getAppContext());
            } catch (Throwable throwable2) {
                loaded = false;
                throwable2.printStackTrace();
                log.append(throwable2.getMessage()).append("3#");
            }
        }
        this.loaded = loaded;
        reportStat(log.toString());
    }

    private static void reportStat(String log) {
        if (!TextUtils.isEmpty(log)) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put("gc33", log);
                StatHelper.statEvent(AppUtil.getAppContext(), "20052005", "101", map, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean ls() {
        return this.loaded;
    }

    public static String buildCacheKey(Request request, String flag, String url, String userAgent) {
        return d(new StringBuilder(flag).append(request.getHeaders().get("Accept")).append(getMethodName(request.getMethod())).append(url).toString().toLowerCase(), userAgent);
    }

    /**
     * Maps the request method int to a lowercase name; 3 and any other unlisted value fall back to
     * "get".
     */
    private static String getMethodName(int method) {
        switch (method) {
            case 0:
                return "get";
            case 1:
                return "post";
            case 2:
                return "put";
            case 4:
                return "head";
            default:
                return "get";
        }
    }

    public static native boolean a(Context context);

    public static native String b(String str);

    public static native String c(String str, int i);

    public static native String d(String str, String str2);
}
