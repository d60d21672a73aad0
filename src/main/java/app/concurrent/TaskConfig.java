/*
 * Mutable holder of one task's work and callbacks, read once by TaskRunnable's constructor;
 * runnable wins over callable, and callOn picks the callback thread.
 */
package app.concurrent;

import callbacks.CompleteCallback;
import callbacks.ErrorCallback;
import app.net.request.SuccessCallback;

import com.ixtavio.cmn.an.tp.callback.CallOn;

import java.util.concurrent.Callable;

/**
 * Task execute config
 *
 */
public final class TaskConfig<T, K> {

    public CallOn callOn;

    public Runnable runnable;

    public Callable<T> callable;

    public CompleteCallback completeCallback;

    public SuccessCallback<T> successCallback;

    public ErrorCallback<K> errorCallback;

}
