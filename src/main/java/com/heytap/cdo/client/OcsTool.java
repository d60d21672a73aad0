/*
 * Loads the native ocstool library once per process, initializes it with the application context,
 * and exposes native helpers such as the request-key builder. The constructor gathers loader
 * warnings, errors and exceptions in one buffer and sets available only if loading and
 * initialization both finish. Any collected text is then sent as a statistics event. getInstance
 * creates the single instance on first use, so that first caller pays the loading cost while
 * holding the class lock.
 */
package com.heytap.cdo.client;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.network.internal.Request;

import java.util.HashMap;
import java.util.Map;

import app.util3.AppContext;
import app.util3.SoLoader;

import log.Logger2;

import app.stat6.StatHelper;

public class OcsTool {
    private static OcsTool instance = null;
    private final boolean available;

    private OcsTool() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean ready = false;
        boolean loaded;
        try {
            // Level 0 messages go only to debug logging. Levels 1 and 2 are logged and also
            // appended to the report buffer, and any other level is dropped.
            loaded = SoLoader.install(AppContext.getContext(), "ocstool", "104", new SoLoader.Logger() {
                @Override
                public void log(int level, String message) {
                    switch (level) {
                        case 0:
                            Logger2.debug("SoLoader", message);
                            return;
                        case 1:
                            stringBuilder.append(message).append("\n");
                            Logger2.warn("SoLoader", message);
                            return;
                        case 2:
                            stringBuilder.append(message).append("\n");
                            Logger2.error("SoLoader", message);
                            return;
                        default:
                            return;
                    }
                }
            });
            // The suffixes 1#, 2# and 3# tag which stage produced the text before them: loader
            // messages, a loader exception, or an initialization exception.
            if (stringBuilder.length() > 0) {
                stringBuilder.append("1#");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            stringBuilder.append(e.getMessage());
            stringBuilder.append("2#");
            // Any Throwable, including linkage errors, leaves loaded false, so initialization is
            // skipped.
            loaded = false;
        }
        if (loaded) {
            try {
                // only a thrown error marks the tool unavailable; the native result is not checked
                a(AppContext.getContext());
                ready = loaded;
            } catch (Throwable e2) {
                e2.printStackTrace();
                stringBuilder.append(e2.getMessage());
                stringBuilder.append("3#");
            }
        }
        this.available = ready;
        reportInitLog(stringBuilder.toString());
    }

    private static void reportInitLog(String errorMessage) {
        // Empty text means nothing went wrong, so nothing is reported. A failure while reporting
        // is printed and swallowed, so construction still completes.
        if (!TextUtils.isEmpty(errorMessage)) {
            try {
                Map<String, String> rm = new HashMap<>();
                rm.put("gc33", errorMessage);
                StatHelper.onEvent(AppContext.getContext(), "20052005", "101", rm, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isAvailable() {
        return this.available;
    }

    /**
     * The method is already synchronized on OcsTool.class, so the inner block takes the same lock
     * again; the instance is built at most once.
     */
    public static synchronized OcsTool getInstance() {
        OcsTool ocsTool;
        synchronized (OcsTool.class) {
            if (instance == null) {
                instance = new OcsTool();
            }
            ocsTool = instance;
        }
        return ocsTool;
    }

    public static native boolean a(Context context);

    public static native String b(String url);

    public static native String c(String url, int size);

    public static native String d(String url, String clientId);

    public static String buildRequestKey(Request request, String host, String traceId, String clientId) {
        // Concatenates host, the Accept header, the method name and the trace id, then lowercases
        // the result; a missing Accept header becomes the text null. For host Api, Accept json,
        // method 1 and trace T1, the input is apijsonpostt1.
        String url = (host + request.getHeaders().get("Accept") + httpMethodName(request.getMethod()) + traceId).toLowerCase();
        return d(url, clientId);
    }

    /**
     * Maps 1, 2 and 4 to post, put and head. Every other code, such as 0 or 3, falls back to get.
     */
    private static String httpMethodName(int method) {
        switch (method) {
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
}
