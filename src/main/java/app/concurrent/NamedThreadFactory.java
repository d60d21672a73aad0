/*
 * Creates unstarted threads named prefix_1, prefix_2 and so on, each with the priority given at
 * construction.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named Thread Factory
 *
 */
public final class NamedThreadFactory implements ThreadFactory {

    private AtomicInteger threadCounter;

    private String namePrefix;

    private int priority;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        threadCounter = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet makes the first suffix 1 and gives concurrent callers distinct numbers.
        Thread thread = new Thread(runnable, namePrefix + "_" + threadCounter.incrementAndGet());
        // The priority must lie within Thread.MIN_PRIORITY..MAX_PRIORITY, or this throws.
        thread.setPriority(priority);
        return thread;
    }
}
