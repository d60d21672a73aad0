package com.oplus.nearx.track.internal.utils;

// Stand-in for the tracking SDK's default app id holder.
public class b_2 {

    private static volatile long sDefaultAppId;

    public static void b(long appId) {
        sDefaultAppId = appId;
    }
}
