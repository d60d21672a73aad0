/*
 * Runs the configured runnable or, when it is null, the callable, then reports through a
 * CallbackDispatcher whose executor is the main thread for CallOn.MAIN and the running thread
 * otherwise.
 */
package app.concurrent;

import com.ixtavio.cmn.an.tp.callback.CallOn;

import httplog.Logger2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskRunnable<T> implements Runnable {

    private static final MainThreadExecutor MAIN_EXECUTOR = new MainThreadExecutor();
    private static final DirectExecutor DIRECT_EXECUTOR = new DirectExecutor();

    private CallbackDispatcher<T, Throwable> dispatcher;
    private Runnable runnable;
    private Callable<T> callable;

    public TaskRunnable(TaskConfig<T, Throwable> taskConfig) {
        runnable = taskConfig.runnable;
        callable = taskConfig.callable;
        Executor callbackExecutor = taskConfig.callOn == CallOn.MAIN ? MAIN_EXECUTOR : DIRECT_EXECUTOR;
        dispatcher = new CallbackDispatcher<T, Throwable>(callbackExecutor, taskConfig.completeCallback, taskConfig.successCallback, taskConfig.errorCallback);
    }

    @Override
    public void run() {
        try {
            if (runnable != null) {
                // calling when pure runnable
                runnable.run();
            } else if (callable != null) {
                T result = callable.call();
                // Success is reported only for a callable; if dispatching it throws, as can happen
                // with the direct executor, the catch below also reports an error.
                dispatcher.onSuccess(result);
            }
        } catch (Throwable throwable) {
            Logger2.warn("RunnableWrapper", "threadpool execute error:", throwable);
            dispatcher.onError(throwable);
        }
        // Completion is dispatched after success or error, even when nothing ran.
        dispatcher.onComplete();
    }
}
