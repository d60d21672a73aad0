/*
 * Runs the application runtime for a secondary process and ends that process once it has no
 * activities left. Activity create and destroy callbacks, plus service wake-ups, arm or cancel a
 * delayed self-kill message on a main-looper Handler. When that message fires, handleMessage
 * unbinds the IPC service and then posts a second message that kills the process. A force-offline
 * event from the event bus kills the process at once, without the delay.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.context.QgipcManager;
import app.event.ForceOfflineEvent;
import app.service.ServiceLocator;
import app.stat2.StatManager;
import com.nearme.play.app.task.CnTaskLauncher;
import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.util.SystemInfoUtil;
import game.view.GameActionListener;
import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubProcessApplication extends BaseAppRuntime implements Handler.Callback {
    private static final String TAG = "SubAppRuntime";
    // First step of the self-kill: unbind the IPC service, then post the actual kill
    private static final int MSG_CHECK_KILL_SELF = 30;
    private static final int MSG_DO_KILL_PROCESS = 40;

    /**
     * The Handler is bound to the main looper with this object as its callback, so both kill
     * messages are handled on the main thread in handleMessage.
     */
    private final Handler handler;

    public SubProcessApplication(App app) {
        super(app);
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void onCreate() {
        CnTaskLauncher.Companion.startSubProcess();
        Logger2.debug(TAG, "onCreate");
        super.onCreate();
        checkState(new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Logger2.debug(TAG, "onSuccess " + result);
            }

            @Override
            public void onFailure(Throwable t) {
                Logger2.debug(TAG, "onFailure " + t.getMessage());
            }
        });
    }

    @Override
    public void detach() {
        Logger2.debug(TAG, "onTerminate");
        super.detach();
    }

    @Override
    public void checkState(FutureCallback<Boolean> callback) {
        Logger2.debug(TAG, "initWhenPermissionPass");
        BaseApp.setSystemSetup(true);
        StatManager.getInstance().initialize();
        CnTaskLauncher.Companion.startSubProcessAfterPermissionPass();
    }

    public void onServiceWakeUp() {
        int count = ActivityTracker.getActivities().size();
        Logger2.debug(TAG, "onServiceWakeUp created=" + count);
        // A wake-up with no live activities schedules the self-kill after 30 seconds. Removing any
        // pending check first keeps a single countdown, restarted from now.
        if (0 == count) {
            Logger2.debug(TAG, "send kill process msg delay=30000");
            handler.removeMessages(MSG_CHECK_KILL_SELF);
            handler.sendEmptyMessageDelayed(MSG_CHECK_KILL_SELF, 30000L);
        }

    }

    @Override
    public void onTrimMemory(int level) {
        Logger2.debug(TAG, "onTrimMemory");
    }

    @Override
    protected void onAppForeground(Activity activity) {
        Logger2.info(TAG, "sub-process foreground");
        // inBackground comes from the base runtime; the foreground and background callbacks flip
        // it and notify the GameActionListener singleton.
        inBackground = false;

        GameActionListener singleton = ServiceLocator.getSingleton(GameActionListener.class);
        singleton.onClose();
    }

    @Override
    protected void onAppBackground(Activity activity) {
        Logger2.info(TAG, "sub-process background");
        inBackground = true;

        GameActionListener singleton = ServiceLocator.getSingleton(GameActionListener.class);
        singleton.onRefresh();
    }

    @Override
    protected void onActivityCreated2(Activity activity) {
        int count = ActivityTracker.getActivities().size();
        Logger2.debug(TAG, "onActivityCreated created=" + count);
        // Any new activity cancels a pending self-kill check, but a MSG_DO_KILL_PROCESS that is
        // already posted is not removed.
        handler.removeMessages(MSG_CHECK_KILL_SELF);

    }

    @Override
    protected void onActivityDestroyed2(Activity activity) {
        int count = ActivityTracker.getActivities().size();
        Logger2.debug(TAG, "onActivityDestroyed created=" + count);
        // When the last activity is destroyed, the shorter 4-second delay applies. For example, a
        // wake-up's pending 30-second countdown is replaced by this 4-second one.
        if (0 == count) {
            Logger2.debug(TAG, "send kill process msg delay=4000");
            handler.removeMessages(MSG_CHECK_KILL_SELF);
            handler.sendEmptyMessageDelayed(MSG_CHECK_KILL_SELF, 4000L);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_KILL_SELF:
                Logger2.debug(TAG, "handleMessage MSG_CHECK_KILL_SELF");

                // The unbind runs first, and the kill is queued as a separate message instead of
                // being called inline, so it runs on a later turn of the main looper after the
                // unbind call has returned.
                QgipcManager.unbindService(App.getInstance());
                handler.sendEmptyMessage(MSG_DO_KILL_PROCESS);
                break;
            case MSG_DO_KILL_PROCESS:
                Logger2.debug(TAG, "handleMessage MSG_DO_KILL_PROCESS");
                SystemInfoUtil.killCurrentProcess();
                break;
        }
        // Returns true for every message, including unknown what values, so the Handler treats all
        // of them as handled.
        return true;
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread; the kill here skips both the delay and the
     * IPC unbind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceOffLineEvent(ForceOfflineEvent event) {
        Logger2.warn(TAG, "onForceOffLineEvent, kill sub-process");
        SystemInfoUtil.killCurrentProcess();
    }
}
