package app.concurrent;

import java.util.concurrent.Executor;

/**
 * Direct Executor on the calling thread
 *
 */
public final class DirectExecutor implements Executor {

    @Override
    public void execute(Runnable runnable) {
        // Runs synchronously, so exceptions propagate to the caller of execute.
        runnable.run();
    }
}
