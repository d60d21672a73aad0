// Stand-in for the platform base library's BaseTransaction: a unit of background work that runs its task and reports the result to its listener.
package com.nearme.transaction;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseTransaction<T> implements Runnable {

    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int type;
    private final int id = NEXT_ID.getAndIncrement();
    private final Priority priority;
    private TransactionListener<T> listener;

    public BaseTransaction(int type, Priority priority) {
        this.type = type;
        this.priority = priority;
    }

    public int getType() {
        return type;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setListener(TransactionListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        onTask();
    }

    protected abstract T onTask();

    protected void notifySuccess(T result, int code) {
        if (listener != null) {
            listener.onTransactionSucess(type, id, code, result);
        }
    }

    protected void notifyFailed(int code, Object failedReason) {
        if (listener != null) {
            listener.onTransactionFailed(type, id, code, failedReason);
        }
    }
}
