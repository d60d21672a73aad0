/*
 * One catcher per module id; its first request installs it as the default handler, keeping the
 * handler it replaced, so later catchers chain to earlier ones.
 */
package com.oplus.nearx.track;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import crash.CrashEntity;

// Stand-in for the tracking SDK's crash catcher: hands uncaught exceptions the callback accepts to the crash handler, then to the previous handler.
public class e_2 implements Thread.UncaughtExceptionHandler {

    private static final Map<Long, e_2> INSTANCES = new ConcurrentHashMap<>();

    private final long moduleId;
    private final Thread.UncaughtExceptionHandler previous;
    private volatile b_2 callback;

    private e_2(long moduleId) {
        this.moduleId = moduleId;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static synchronized e_2 a(Context context, long moduleId) {
        e_2 catcher = INSTANCES.get(moduleId);
        if (catcher == null) {
            catcher = new e_2(moduleId);
            INSTANCES.put(moduleId, catcher);
            Thread.setDefaultUncaughtExceptionHandler(catcher);
        }
        return catcher;
    }

    public void c(b_2 callback) {
        this.callback = callback;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        b_2 cb = callback;
        a_2 handler = a_2.current();
        if (cb != null && handler != null && cb.c(thread, error)) {
            CrashEntity entity = new CrashEntity();
            entity.moduleId = moduleId;
            entity.exception = android.util.Log.getStackTraceString(error);
            entity.time = System.currentTimeMillis();
            handler.a(entity);
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
