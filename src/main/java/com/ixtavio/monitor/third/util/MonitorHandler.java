/*
 * Gives the SDK one shared Handler whose looper runs on a dedicated background-priority thread,
 * created once when the class is first loaded.
 */
package com.ixtavio.monitor.third.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import log.Logger2;

/**
 * Monitor SDK中使用的工作线程Handler
 */
public class MonitorHandler {
    private static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("MonitorThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The thread is started before getLooper is called, because a thread that has not started
        // has no looper.
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                try {
                    // Any Throwable from a posted message or callback is logged and swallowed, so
                    // it cannot end the shared worker thread.
                    super.dispatchMessage(msg);
                } catch (Throwable e) {
                    Logger2.warn("MonitorHandler", "MonitorWarn dispatchMessage : ", e);
                }
            }
        };
    }

    public static Handler getHandler() {
        return handler;
    }
}
