/*
 * Singleton broker between the visible screen and OnlineStatusManager. bind makes the screen the
 * current observer and asks it for uids, which go to the manager together with this object's
 * listener. Status updates return through that listener and are forwarded to whichever observer is
 * current. An empty uid set is retried after a delay, and unbind clears the observer and resets
 * the manager.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import java.util.HashSet;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import app.util.ThreadUtils;
import log.Logger2;

/**
 * <p>
 *     Help OnlineStatusManager to deal with logic
 * </p>
 */
public class OnlineStatusHelper implements OnlineStatusObserver {

    /**
     * With retryCount starting at 0 and stopping at 3, an empty result gives at most three
     * retries, four attempts in all, 1500 ms apart.
     */
    private final int maxRetry = 3;
    private final int retryDelay = 1500;
    private volatile OnlineStatusObserver observer;
    /**
     * subscribed and lastClassName let bind skip a repeat call from the same screen class until
     * unbind clears the flag.
     */
    private boolean subscribed = false;
    private String lastClassName = "";

    private static OnlineStatusHelper instance;

    private OnlineStatusHelper() {
    }

    public static synchronized OnlineStatusHelper getInstance() {
        if (instance == null) {
            instance = new OnlineStatusHelper();
        }
        return instance;
    }

    private void startSubscribe(final OnlineStatusObserver lifecycler,final int retryCount) {
        HashSet<String> uids = OnlineStatusHelper.this.subscribe(lifecycler);
        if(uids == null || uids.isEmpty()) {
            if(retryCount < maxRetry) {
                // Retries wait on a worker thread, then subscribe and the observer's getSubscribeUids
                // are called back on the main thread.
                ThreadUtils.executeWork(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(retryDelay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // A retry whose observer has since been unbound or replaced does nothing.
                                if (observer != lifecycler) return;
                                Logger2.log("online_status", "startSubscribe , the uids id empty , retry time : " + (retryCount + 1));
                                startSubscribe(lifecycler, retryCount + 1);
                            }
                        });
                    }
                });
            }

        }
    }

    @Override
    public void onUsersOnlineStatusChange(List<UserOnlineStatus> data) {
        if(observer != null) {
            Logger2.log("online_status", "onUsersOnlineStatusChange , the lifecycler is "+ observer.getClass().getCanonicalName());
            observer.onUsersOnlineStatusChange(data);
        } else {
            Logger2.log("online_status", "onUsersOnlineStatusChange , the lifecycler is null");
        }
    }



    public void bind(OnlineStatusObserver lifecycler) {

        // Compared by class name, so a second instance of the same class binding while subscribed
        // is skipped, and the earlier instance stays the observer.
        if((!subscribed) || (!lastClassName.equals(lifecycler.getClass().getCanonicalName()))) {
            startSubscribe(lifecycler, 0);
            subscribed = true;
            lastClassName = lifecycler.getClass().getCanonicalName();
        }
    }

    @Override
    public HashSet<String> getSubscribeUids() {
        if(observer != null) {
            return observer.getSubscribeUids();
        } else {
            Logger2.log("online_status", "onComputeSubscribeUids , the lifecycler is null");
            return null;
        }
    }

    public HashSet<String> subscribe(OnlineStatusObserver lifecycler) {
        // Must be set before getSubscribeUids, which reads the uids through this field.
        this.observer = lifecycler;
        HashSet<String> uids = getSubscribeUids();
        // Called even for null or empty uids; the manager ignores those itself.
        OnlineStatusManager.getInstance().subscribe(uids, listener);
        return uids;
    }

    public void unbind(){
        this.observer = null;
        subscribed = false;
        // reset clears the manager's listener, so replies still in flight are dropped there.
        OnlineStatusManager.getInstance().reset();
    }

    OnlineStatusListener listener = new OnlineStatusListener() {
        @Override
        public void onStatusChanged(List<UserOnlineStatus> data) {
            if(data != null) {
                Logger2.log("online_status", "UserOnlineStatusChange  list:" + data);
            }

            OnlineStatusHelper.this.onUsersOnlineStatusChange(data);
        }
    };
}
