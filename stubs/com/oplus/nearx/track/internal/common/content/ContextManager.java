package com.oplus.nearx.track.internal.common.content;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the tracking SDK's context registry: the application context and the app ids in use.
public class ContextManager {

    private static final List<Long> APP_IDS = new CopyOnWriteArrayList<>();

    public static void init(Context context) {
        ContextHolder.setContext(context.getApplicationContext());
    }

    public static void addAppId(long appId) {
        if (!APP_IDS.contains(appId)) {
            APP_IDS.add(appId);
        }
    }

    public static List<Long> getAppIds() {
        return APP_IDS;
    }

    /**
     * The first app id registered, or null.
     */
    public static Long firstAppId() {
        return APP_IDS.isEmpty() ? null : APP_IDS.get(0);
    }
}
