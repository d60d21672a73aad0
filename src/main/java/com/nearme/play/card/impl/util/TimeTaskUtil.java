/*
 * Moves a time field forward, about once a second, on registered activity items, on the main
 * thread. addObj registers an item and starts the loop if it is not running; addObj's work and the
 * tick both run on the main looper. Each tick adds the real time elapsed since the previous tick
 * to every item's startTime, then reschedules itself. stopTimer ends the loop and drops all items,
 * and a later addObj starts it again.
 */
package com.nearme.play.card.impl.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.ResourceItemDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动专区的计时器：活动条目的 startTime 是服务器给的“当前时间”（EventListCardItem 的倒计时读它），
 * 登记后的条目每秒按流逝的时间前移，倒计时才会走。
 */
public class TimeTaskUtil {
    private static final long INTERVAL = 1000L;
    private static TimeTaskUtil instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ResourceItemDto> items = new ArrayList<>();
    private long lastTick;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            // Adding the measured elapsed time instead of a fixed 1000 keeps the times accurate
            // when a tick runs late; a 1003 ms gap adds 1003.
            long passed = now - lastTick;
            lastTick = now;
            for (ResourceItemDto item : items) {
                item.setStartTime(item.getStartTime() + passed);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized TimeTaskUtil getInstance() {
        if (instance == null) {
            instance = new TimeTaskUtil();
        }
        return instance;
    }

    /**
     * 只有活动条目（ResourceItemDto）带“当前时间”。
     */
    public boolean isSupport(ResourceDto dto) {
        return dto instanceof ResourceItemDto;
    }

    public void addObj(ResourceDto dto) {
        if (!isSupport(dto)) {
            return;
        }
        // The add is posted so the list changes on the main thread, where the tick also iterates
        // over it; adding the same object twice puts it in twice, so it advances twice per tick.
        handler.post(() -> {
            items.add((ResourceItemDto) dto);
            if (!running) {
                running = true;
                // lastTick is reset when the loop starts, so the first tick adds no time from
                // before registration.
                lastTick = SystemClock.elapsedRealtime();
                handler.postDelayed(tick, INTERVAL);
            }
        });
    }

    public void stopTimer() {
        // Removes the pending tick and any addObj posts that have not run yet, so those items are
        // never added.
        handler.removeCallbacksAndMessages(null);
        items.clear();
        running = false;
    }
}
