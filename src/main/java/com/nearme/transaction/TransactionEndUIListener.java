/*
 * Turns TransactionEndListener callbacks into main-thread callbacks: each success or failure is
 * wrapped in a Runnable, posted through ThreadUtils, and delivered to onTransactionSuccessUI or
 * onTransactionFailedUI, which do nothing unless a subclass overrides them.
 * setTransactionNotifyDelay sets separate delays for the two outcomes, and a delay of zero or less
 * posts without delay.
 */
package com.nearme.transaction;

import app.util.ThreadUtils;

import androidx.annotation.Keep;

@Keep
public abstract class TransactionEndUIListener<T> implements TransactionEndListener<T> {
    /**
     * Both start at 0, so until setTransactionNotifyDelay is called every notification is posted
     * without delay.
     */
    private long mSuccNotifyDelay;
    private long mFailedNotifyDelay;

    @Override
    public void onTransactionFailed(final int transactionId, final int errorCode, final int resultId,
                                    final Object failureCallback) {
        // The arguments are final so the posted Runnable can capture them; the delay is read when
        // the callback arrives, not when the UI method runs.
        if (mFailedNotifyDelay > 0) {
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                public void run() {
                    onTransactionFailedUI(transactionId, errorCode, resultId, failureCallback);
                }
            }, mFailedNotifyDelay);
        } else {
            ThreadUtils.postToMainThread(new Runnable() {
                public void run() {
                    onTransactionFailedUI(transactionId, errorCode, resultId, failureCallback);
                }
            });
        }
    }

    @Override
    public void onTransactionSuccess(final int transactionId, final int errorCode, final int resultId,
                                     final T result) {
        if (mSuccNotifyDelay > 0) {
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                public void run() {
                    onTransactionSuccessUI(transactionId, errorCode, resultId, result);
                }
            }, mSuccNotifyDelay);
        } else {
            ThreadUtils.postToMainThread(new Runnable() {
                public void run() {
                    onTransactionSuccessUI(transactionId, errorCode, resultId, result);
                }
            });
        }
    }

    /**
     * Changes affect only notifications that arrive afterwards; a value of zero or less selects
     * the undelayed post for that outcome.
     */
    protected void setTransactionNotifyDelay(long succDelay, long failDelay) {
        mSuccNotifyDelay = succDelay;
        mFailedNotifyDelay = failDelay;
    }

    /**
     * 任务执行成功，在主线程回调
     *
     * @param transactionId 事务ID
     * @param errorCode     错误码
     * @param resultId      事务的执行结果ID
     * @param result        事务的执行结果
     */
    protected void onTransactionSuccessUI(int transactionId, int errorCode, int resultId,
                                          T result) {
    }

    /**
     * 任务执行失败，在主线程回调
     *
     * @param transactionId   事务ID
     * @param errorCode       错误码
     * @param resultId        事务的执行结果ID
     */
    protected void onTransactionFailedUI(int transactionId, int errorCode, int resultId,
                                         Object failureCallback) {
    }
}
