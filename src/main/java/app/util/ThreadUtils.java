/*
 * Gives static access to the main thread, one background HandlerThread, and three executors: a
 * network pool, a work pool and a single-thread executor. Each is created lazily on first use by
 * double-checked locking on one shared lock, with volatile fields so other threads see the
 * finished object; nothing here shuts any of them down.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    private static volatile Handler mainHandler;
    private static volatile Handler workHandler;
    private static volatile ExecutorService workExecutor;
    private static volatile Executor singleExecutor;
    private static volatile Executor netExecutor;
    private final static Object lock = new Object();

    private static volatile HandlerThread handlerThread;

    private static Executor getNetExecutor() {
        if (netExecutor == null) {
            synchronized (lock) {
                if (netExecutor == null) {
                    int CPU_COUNT = Runtime.getRuntime().availableProcessors();
                    // At least 6 threads: 2 CPUs give max(6, 5) = 6, and 8 CPUs give 17. Core and
                    // maximum sizes are equal and the queue is unbounded, so extra tasks wait in
                    // the queue instead of adding threads.
                    int corePoolSize = Math.max(6, CPU_COUNT * 2 + 1);
                    netExecutor = new ThreadPoolExecutor(corePoolSize,
                            corePoolSize,
                            10,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new ThreadFactory() {
                                // Numbers threads from 1, so they are named tu-netRequest-1,
                                // tu-netRequest-2 and so on.
                                private final AtomicInteger integer = new AtomicInteger(1);

                                public Thread newThread(Runnable r) {
                                    return new Thread(r, "tu-netRequest-" + integer.getAndIncrement());
                                }
                            });
                }
            }
        }
        return netExecutor;
    }

    private static Executor getSingleExecutor() {
        if (singleExecutor == null) {
            synchronized (lock) {
                if (singleExecutor == null) {
                    // Tasks run one at a time in submission order.
                    singleExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return singleExecutor;
    }

    public static ExecutorService getWorkExecutor() {
        if (workExecutor == null) {
            synchronized (lock) {
                if (workExecutor == null) {
                    int CPU_COUNT = Runtime.getRuntime().availableProcessors();
                    // Same sizing as the network pool but a separate pool, so network tasks and
                    // work tasks do not share threads.
                    int corePoolSize = Math.max(6, CPU_COUNT * 2 + 1);
                    workExecutor = new ThreadPoolExecutor(corePoolSize,
                            corePoolSize,
                            10,
                            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new ThreadFactory() {
                                private final AtomicInteger integer = new AtomicInteger(1);

                                public Thread newThread(Runnable r) {
                                    return new Thread(r, "tu-work-" + integer.getAndIncrement());
                                }
                            });

                }
            }
        }
        return workExecutor;
    }


    private static void initMainHandler() {
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }

    private static void initBackgroundHandler() {
        // If either field is null, a new thread is started and both fields are replaced.
        if (handlerThread == null || workHandler == null) {
            synchronized (lock) {
                if (handlerThread == null || workHandler == null) {
                    handlerThread = new HandlerThread("tuHandlerThread");
                    handlerThread.start();
                    workHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postToMainThread(Runnable runnable) {
        postToMainThreadWithPriority(runnable, false);
    }


    public static void postToMainThreadWithPriority(Runnable runnable, boolean priority) {
        initMainHandler();

        if (priority) {
            // With priority, the runnable jumps ahead of everything already queued on the main
            // looper; otherwise it goes to the back.
            mainHandler.postAtFrontOfQueue(runnable);
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        initMainHandler();
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postToBackgroundDelayed(Runnable runnable, long delayMillis) {
        initBackgroundHandler();
        workHandler.postDelayed(runnable, delayMillis);

    }

    public static void removeCallbacks(Runnable runnable) {
        // Only main-handler callbacks are removed; runnables given to postToBackgroundDelayed stay
        // scheduled.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) return;
        // On the main thread the runnable runs synchronously before this method returns; on any
        // other thread it is queued.
        if (isMainThread()) {
            runnable.run();
        } else {
            initMainHandler();
            mainHandler.post(runnable);
        }
    }

    public static void executeNetRequest(Runnable runnable) {
        if (runnable == null) return;
        getNetExecutor().execute(runnable);
    }

    public static void executeSingle(Runnable runnable) {
        if (runnable == null) return;
        getSingleExecutor().execute(runnable);
    }

    public static void executeWork(Runnable runnable) {
        if (runnable == null) return;
        // Calls from any non-main thread run inline on the caller's thread; only main-thread calls
        // go to the work pool.
        if (!isMainThread()) {
            runnable.run();
            return;
        }
        getWorkExecutor().execute(runnable);
    }
}
