/*
 * Runs tasks on the Android main thread: inline when the caller is already on it, otherwise by
 * posting to a handler bound to the main looper.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Main Thread Executor
 */
public final class MainThreadExecutor implements Executor {

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(final Runnable runnable) {
        // Inline runs finish before execute returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
    }

}
