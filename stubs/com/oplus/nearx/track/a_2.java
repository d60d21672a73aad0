package com.oplus.nearx.track;

import crash.CrashEntity;

// Stand-in for the tracking SDK's crash handler: the registered handler hears each recorded crash.
public abstract class a_2 {

    private static volatile a_2 sHandler;

    /**
     * Registers the handler, replacing any earlier one.
     */
    public static void b(a_2 handler) {
        sHandler = handler;
    }

    static a_2 current() {
        return sHandler;
    }

    /**
     * Returns true when the crash was handled.
     */
    public abstract boolean a(CrashEntity crashEntity);
}
