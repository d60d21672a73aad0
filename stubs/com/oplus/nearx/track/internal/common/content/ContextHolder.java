package com.oplus.nearx.track.internal.common.content;

import android.content.Context;

// Stand-in for the tracking SDK's context holder: the application context the SDK was started with.
public class ContextHolder {

    private static volatile Context sContext;

    static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
