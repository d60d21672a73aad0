// Stand-in for the account SDK's BackgroundExecutor: runs work on a background thread or on the main thread.
package com.platform.usercenter.tools.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnWorkThread(Runnable task) {
        WORKERS.execute(task);
    }

    /**
     * Runs task on the main thread: now when already there, else posted.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
