/*
 * Runs queued tasks one at a time on a HandlerThread and quits itself after an idle period. start
 * creates the Handler on the thread's looper, so start must be called before addTask. addTask
 * queues non-null, non-duplicate items and posts one MSG_NEW_TASK, whose handling drains the whole
 * queue through onTask. When the queue empties, MSG_IDEL is scheduled after getIdelMillis; a new
 * task cancels it, and otherwise exit marks the thread finished, quits the looper and calls
 * onFinishThread. After that addTask throws, so owners must create a new instance.
 */
package com.oppo.statistics.upload.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.support.compat.android.runtime.error.handling.ExceptionReporter;

import java.util.LinkedList;
import java.util.Queue;

public abstract class TaskThread<T> extends HandlerThread {

    private Object mTaskLock = new Object();
    private Queue<T> mTaskQueue = new LinkedList<T>();
    private static final int MSG_IDEL = 100;
    private static final int MSG_NEW_TASK = 101;
    private Object mStateLock = new Object();
    private volatile boolean isFinished;
    /** 
     * 空闲超时后，关闭线程以节约内存占用.
     * 
     * @return 空闲的超时毫秒
     */
    protected abstract long getIdelMillis();

    protected TaskThread(String name) {
        super(name);
    }

    private Handler mHandler;

    @Override
    public void start() {
        super.start();
        // getLooper blocks until the started thread has prepared its looper, so mHandler is never
        // built on a null looper.
        Looper looper = getLooper();
        mHandler = new Handler(looper, mCallback);
    }

    public synchronized void addTask(T data, long delay) {
        if (isFinished()) {
            // This is a non-normal case
            throw new IllegalThreadStateException("Thread has died.");
        }
        if (addTask(data)) {
            // Removing the pending idle message keeps the thread alive for the new task. Only one
            // MSG_NEW_TASK is kept pending because one handling drains every queued item, so a
            // later delay is ignored while one is pending.
            if (mHandler.hasMessages(MSG_IDEL)) {
                mHandler.removeMessages(MSG_IDEL);
            }
            if (!mHandler.hasMessages(MSG_NEW_TASK)) {
                mHandler.sendEmptyMessageDelayed(MSG_NEW_TASK, delay);
            }
        }
    }

    private boolean addTask(T data) {
        synchronized (mTaskLock) {
            boolean flag = false;
            // contains uses equals, so an item equal to one still queued is dropped and false is
            // returned.
            if (data != null && !mTaskQueue.contains(data)) {
                flag = mTaskQueue.offer(data);
            }
            return flag;
        }
    }

    private boolean hasTask() {
        synchronized (mTaskLock) {
            return mTaskQueue != null && !mTaskQueue.isEmpty();
        }
    }

    protected abstract void onTask(T data);

    private T pollTask() {
        synchronized (mTaskLock) {
            T data = null;
            if (mTaskQueue != null && !mTaskQueue.isEmpty()) {
                data = mTaskQueue.poll();
            }
            return data;
        }
    }

    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_NEW_TASK:
                while (hasTask()) {
                    T data = null;
                    try {
                        data = pollTask();
                    } catch (Exception e) {
                        ExceptionReporter.report(e);
                    }
                    if (data != null) {
                        onTask(data);
                    }
                    // The idle timer starts only once the queue is empty after a task.
                    if (!hasTask()) {
                        long idelTime = getIdelMillis();
                        mHandler.sendEmptyMessageDelayed(MSG_IDEL, idelTime);
                    }
                }
                return true;
            case MSG_IDEL:
                exit();
                return true;
            default:
                break;
            }
            return false;
        }
    };

    private synchronized void exit() {
        // Rechecks under the same lock as addTask. A task added after the idle message fired keeps
        // the thread running, and one added after finishing is rejected with
        // IllegalThreadStateException.
        if (!isFinished() && !hasTask()) {
            // Normal case
            Looper looper = getLooper();
            if (looper != null) {
                // Finished is set before the looper quits, so isFinished reports the thread as
                // dead at once.
                setFinished(true);
                looper.quit();
                onFinishThread();
            }
        }
    }

    protected void onFinishThread() {

    }

    private void setFinished(boolean finished) {
        synchronized (mStateLock) {
            isFinished = finished;
        }
    }

    public boolean isFinished() {
        synchronized (mStateLock) {
            return isFinished;
        }
    }
}
