package com.heytap.nearx.cloudconfig.observable;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Stand-in for the cloud-config SDK's schedulers: where an Observable delivers its values.
public class Scheduler {

    private static final Scheduler IO = new Scheduler(Executors.newCachedThreadPool());

    private final Executor executor;

    private Scheduler(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * A background thread pool.
     */
    public static Scheduler io() {
        return IO;
    }

    void execute(Runnable task) {
        executor.execute(task);
    }
}
