/*
 * Thread pool that wraps each submitted Runnable in a ContextRunnable carrying a TaskContext with
 * the pool's listener, reporter and CallOn.THREAD. execute builds that context in a ThreadLocal
 * for the calling thread, attaches the command, submits the wrapper and then clears the slot, so
 * each call gets a new context. Instances come only from Builder, which fills in defaults, clamps
 * the priority and creates a bounded queue when none is set.
 */
package threadpool;

import android.text.TextUtils;

import com.ixtavio.cmn.an.tp.callback.CallOn;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import task.ContextRunnable;
import app.concurrent.NamedThreadFactory;
import task.TaskContext;

public class ContextThreadPool extends ThreadPoolExecutor {
    private callback.TaskListener listener;
    private callback.TaskReporter reporter;
    private ThreadLocal<TaskContext> contexts;

    /**
     * Creates and stores a context for the calling thread only if that thread has none yet, then
     * returns it; the method is synchronized on the pool instance.
     */
    private synchronized TaskContext currentContext() {
        TaskContext context = contexts.get();

        if (context == null) {
            context = new TaskContext();
            context.reporter = reporter;
            context.listener = listener;
            context.callOn = CallOn.THREAD;

            contexts.set(context);
        }

        return context;
    }

    /**
     * Clearing the slot means the next execute on this thread builds a fresh TaskContext instead
     * of reusing the one just handed to the wrapper.
     */
    private synchronized void clearContext() {
        contexts.set(null);
    }

    @Override
    public void execute(Runnable command) {
        TaskContext context = currentContext();
        context.runnable = command;
        // The wrapper, not the raw command, is what the pool queues and runs.
        super.execute(new ContextRunnable(context));
        clearContext();
    }

    private ContextThreadPool(int coreSize, int maxSize, long keepAliveMillis,
                              TimeUnit unit, BlockingQueue<Runnable> queue,
                              int priority, String threadName, callback.TaskListener listener,
                              callback.TaskReporter reporter) {
        // DiscardPolicy drops a task without error when the queue is full and maxSize threads are
        // already busy.
        super(coreSize, maxSize, keepAliveMillis, unit, queue, new NamedThreadFactory(threadName, priority), new DiscardPolicy());
        contexts = new ThreadLocal<TaskContext>();
        this.listener = listener;
        this.reporter = reporter;
    }

    public static class Builder {
        private int coreSize;
        private int maxSize;
        private BlockingQueue<Runnable> queue;
        private int queueCapacity;
        private int keepAliveMillis;
        private String threadName;
        private int priority;
        private callback.TaskListener listener;

        private callback.TaskReporter reporter;

        /**
         * By default the pool keeps 3 core threads, grows to at most 5, and lets idle extra
         * threads die after 60000 ms.
         */
        public Builder() {
            coreSize = 3;
            maxSize = 5;
            queueCapacity = 128;
            keepAliveMillis = 60 * 1000;
            threadName = "cmn_thread";
            priority = Thread.NORM_PRIORITY;
        }

        public ContextThreadPool build() {
            // The priority is clamped to the range Thread.MIN_PRIORITY to Thread.MAX_PRIORITY, so
            // 15 becomes 10 and 0 becomes 1.
            priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
            // A null or empty name falls back to the default "cmn_thread".
            threadName = TextUtils.isEmpty(threadName) ? "cmn_thread" : threadName;
            // A queue given through setQueue is used as it is; otherwise a LinkedBlockingQueue
            // bounded by queueCapacity lets 128 tasks wait before threads beyond coreSize are
            // started.
            if (queue == null) {
                queue = new LinkedBlockingQueue<Runnable>(queueCapacity);
            }
            return new ContextThreadPool(coreSize, maxSize, keepAliveMillis,
                    TimeUnit.MILLISECONDS, queue, priority, threadName, listener, reporter);
        }

        public Builder setKeepAliveMillis(int ms) {
            keepAliveMillis = ms;
            return this;
        }

        public Builder setCoreSize(int size) {
            coreSize = size;
            return this;
        }

        public Builder setMaxSize(int size) {
            maxSize = size;
            return this;
        }

        public Builder setThreadName(String name) {
            threadName = name;
            return this;
        }

        public Builder setQueue(BlockingQueue<Runnable> queue) {
            this.queue = queue;
            return this;
        }
    }
}
