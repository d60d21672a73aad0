/*
 * Keeps statistics events in memory, keyed by an id the subclass derives, and periodically hands a
 * snapshot to the subclass to persist. record stores the event and, on the first successful
 * record, starts a timer whose task calls saveToCache each period. Entries that were saved are
 * then removed from memory. deleteRecord drops one entry by id. Subclasses supply the id rule, the
 * persistence and pollCache, which this class does not call itself.
 */
package com.nearme.stat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统计事件记录基类
 * 统计事件的唯一标识给出生成规则的地方。
 */
public abstract class BaseStatEventRecorder<T> {

    private static AtomicInteger mAutoSuffix = new AtomicInteger(0);

    /**
     * 存储在内存中
     */
    private final ConcurrentHashMap<String, T> mEventRecordMap = new ConcurrentHashMap<>();

    /**
     * Each recorder has one Timer thread; it is created with the instance but gets no task until
     * the first record.
     */
    private final Timer mAutoInsertTimer = new Timer();
    private MyTimerTask mAutoInsertTask;
    /**
     * True means no task has been scheduled yet; it flips to false once and is never reset, so the
     * task is scheduled at most once per instance.
     */
    private final AtomicBoolean mTimerTaskExist = new AtomicBoolean(true);
    /**
     * Both values are in milliseconds and are read only when the task is scheduled, so the setters
     * take effect only if called before the first successful record.
     */
    private int mAutoInsertPeriod = 1500;
    private int mAutoInsertDelay = 2000;

    public void setAutoInsertPeriod(int mAutoInsertPeriod) {
        this.mAutoInsertPeriod = mAutoInsertPeriod;
    }

    public void setAutoInsertDelay(int mAutoInsertDelay) {
        this.mAutoInsertDelay = mAutoInsertDelay;
    }

    private void startAutoInsertTimerIfNeed() {
        if (mTimerTaskExist.get()) {
            mAutoInsertTask = new MyTimerTask();
            mAutoInsertTimer.schedule(mAutoInsertTask, mAutoInsertDelay, mAutoInsertPeriod);
            mTimerTaskExist.set(false);
        }
    }

    /**
     * 记录统计事件
     */
    public String record(T statEvent) {
        // A null event, or an id that comes back empty, returns an empty string without storing
        // anything or starting the timer.
        String traceId = "";
        if (statEvent != null) {
            traceId = generateUniqueTraceId(statEvent);
            if (!TextUtils.isEmpty(traceId)) {
                mEventRecordMap.put(traceId, statEvent);
                startAutoInsertTimerIfNeed();
            }
        }
        return traceId;
    }

    /**
     * 生成该统计项的唯一标识
     */
    protected abstract String generateUniqueTraceId(T statEvent);

    /**
     * 获取缓存
     */
    protected abstract List<T> pollCache();

    /**
     * 将所有的内存记录存入缓存
     */
    protected abstract void saveToCache(Map<String, T> recordMap);

    /**
     * 采用该方法删除，仅仅只会删除内存，不会删除文件
     */
    protected boolean deleteRecordFromMemory(String traceId) {
        boolean success = false;
        if (!TextUtils.isEmpty(traceId) && mEventRecordMap.containsKey(traceId)) {
            mEventRecordMap.remove(traceId);
            success = true;
        }
        return success;
    }

    /**
     * 采用该方法删除，只会删除内存的事件
     */
    public void deleteRecord(final String traceId) {
        deleteRecordFromMemory(traceId);
    }

    //*****************************************TimerTask for auto insert************************************//
    private final class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            insertCacheToDb();
        }

        private void insertCacheToDb() {
            if (mEventRecordMap.isEmpty()) {
                return;
            }

            // Copying first lets saveToCache work on a stable map while record keeps adding to the
            // live one.
            Map<String, T> snapshot = new HashMap<>(mEventRecordMap);
            BaseStatEventRecorder.this.saveToCache(snapshot);
            for (Map.Entry<String, T> entry : snapshot.entrySet()) {
                // The two-argument remove deletes only an entry still mapped to the saved value,
                // so an event recorded under the same id during the save stays for the next run.
                mEventRecordMap.remove(entry.getKey(), entry.getValue());
            }
            mAutoSuffix.set(0);
        }
    }//******************* MyTimerTask for auto insert******************
}
