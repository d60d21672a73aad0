/*
 * Runs submitted tasks one at a time on a single worker thread fed by a queue bounded at 2000
 * entries. Any error raised while handing a task over is swallowed.
 */
package app.logging;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import app.logsupport.LogRejectHandler;
import app.logsupport.LogThreadFactory;

public class LogExecutor {
    private ThreadPoolExecutor executor;
    private BlockingQueue<Runnable> queue;
    private int queueCapacity;

    public LogExecutor() {
        DebugLogGate.isEnabled();

        queueCapacity = 2000;
        queue = new LinkedBlockingQueue<>(queueCapacity);

        // Core and maximum pool size are both 1 and the queue is FIFO, so tasks run in submission
        // order. Once 2000 tasks are waiting, further submissions go to the reject handler instead
        // of the queue.
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, queue,
                new LogThreadFactory("adLoganThread"), new LogRejectHandler());
    }

    public void execute(Runnable runnable) {
        try {
            // Any Throwable from handing the task over is dropped, so callers never see a
            // submission failure.
            executor.execute(runnable);
        } catch (Throwable ignored) {
        }
    }
}
