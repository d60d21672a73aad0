/*
 * Forwards success, error and completion events to three optional callbacks, running each one
 * through the executor given at construction, so the caller chooses the thread they land on. A
 * null callback turns its event into a no-op, and nothing is queued on the executor for it.
 */
package app.concurrent;

import callbacks.CompleteCallback;
import callbacks.ErrorCallback;
import app.net.request.SuccessCallback;

import java.util.concurrent.Executor;

/**
 * Callback Dispatcher.
 */
public final class CallbackDispatcher<T, K> implements SuccessCallback<T>, ErrorCallback<K>, CompleteCallback {

    private ErrorCallback<K> errorCallback;

    private SuccessCallback<T> successCallback;

    private CompleteCallback completeCallback;

    private Executor executor;

    /**
     * The executor must be non-null whenever any callback is non-null; each callback may be null
     * on its own.
     */
    public CallbackDispatcher(Executor executor, CompleteCallback completeCallback, SuccessCallback<T> successCallback, ErrorCallback<K> errorCallback) {
        this.executor = executor;
        this.completeCallback = completeCallback;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    /**
     * Dispatches onError on the executor.
     */
    @Override
    public void onError(final K k) {
        if (errorCallback != null) {
            // Argument k is final so the runnable can still pass it on when the executor runs it
            // later, possibly on another thread.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    errorCallback.onError(k);
                }
            });
        }

    }

    /**
     * Dispatches onSuccess on the executor.
     */
    @Override
    public void onSuccess(final T t) {
        if (successCallback != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    successCallback.onSuccess(t);
                }
            });
        }
    }

    /**
     * Dispatches onComplete on the executor.
     */
    @Override
    public void onComplete() {
        if (completeCallback != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    completeCallback.onComplete();
                }
            });
        }
    }
}
