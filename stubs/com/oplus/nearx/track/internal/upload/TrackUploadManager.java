package com.oplus.nearx.track.internal.upload;

import com.oplus.nearx.track.internal.record.TrackBean;
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager;

import com.oplus.nearx.track.TrackApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// Stand-in for the tracking SDK's upload manager: keeps stored events in memory; uploads send nothing.
public class TrackUploadManager {

    private final long appId;
    private final List<TrackBean> beans = Collections.synchronizedList(new ArrayList<>());
    private final Scheduler scheduler = new Scheduler();

    public TrackUploadManager(long appId) {
        this.appId = appId;
    }

    /**
     * Stores the event.
     */
    public void a(TrackBean bean) {
        beans.add(bean);
    }

    /**
     * Nothing is sent, so a flush keeps the events.
     */
    public void e() {
    }

    /**
     * An upload of the given kind and channel; nothing is sent.
     */
    public void g(int uploadType, int channel) {
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    /**
     * The events stored so far, oldest first.
     */
    public List<TrackBean> getBeans() {
        return new ArrayList<>(beans);
    }

    /**
     * Runs config-product updates after a delay.
     */
    public final class Scheduler {

        private final Timer timer = new Timer("TrackUploadManager.Scheduler", true);

        public void schedule(int what, long delayMillis, String productId, int version) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    RemoteConfigManager manager = TrackApi.t(appId).getRemoteConfigManager();
                    manager.r(productId, version);
                }
            }, delayMillis);
        }
    }
}
