/*
 * Process-wide holder of executors. getMainExecutor hands out one that runs tasks on the Android
 * main thread by posting them to a main-looper Handler.
 */
package app.misc;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AppExecutors {

    private Executor serialExecutor;
    private Executor poolExecutor;
    private Executor mainExecutor;

    /**
     * Holder is initialised on the first getInstance call, and JVM class initialisation ensures
     * that construction happens once, even across threads.
     */
    private static class Holder {
        public static AppExecutors instance = new AppExecutors();
    }

    public static AppExecutors getInstance() {
        return Holder.instance;
    }


    private AppExecutors() {
        serialExecutor = Executors.newSingleThreadExecutor();
        poolExecutor = Executors.newFixedThreadPool(3);
        mainExecutor = new MainThreadExecutor();
    }


    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public class MainThreadExecutor implements Executor {

        Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Tasks run later, in posting order, on the main thread, even when execute is called
            // from the main thread itself.
            handler.post(command);
        }
    }
}
