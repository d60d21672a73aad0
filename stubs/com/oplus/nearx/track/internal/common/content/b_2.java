package com.oplus.nearx.track.internal.common.content;

import android.content.Context;

// Stand-in for the tracking SDK's global state under its short names: device ids (c) and the context (n).
public final class b_2 {

    private b_2() {
    }

    /**
     * Device ids; apps can't read the IMEI and a plain device issues no vendor ids.
     */
    public static final class c {

        public static String b() {
            return "";
        }

        public static com.oplus.nearx.track.c_2 d() {
            return null;
        }
    }

    /**
     * The application context.
     */
    public static final class n {

        public static Context c() {
            return ContextHolder.getContext();
        }
    }
}
