/*
 * Runs the main process's app runtime. It starts the launch task chains, decides when the app
 * counts as backgrounded or foregrounded, and holds back a forced-offline event until the user
 * returns. The base class's start and stop counting calls onAppForeground and onAppBackground.
 * scheduleBackgroundCheck adds a 500 ms delayed check, which any activity start cancels.
 * inBackground joins these paths: onAppBackground sets it only when the game state allows,
 * onAppForeground clears it, and onForceOffLineEvent reads it to choose between handling an event
 * now and queueing it.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.task.CnTaskLauncher;
import com.nearme.play.feature.timedrefresh.TimedRefreshManager;
import com.nearme.play.module.dialog.exitguide.ExitGuideAdSortManager;
import com.nearme.play.module.video.TBLVideoManager;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

import ability.AbilityUtil;

import account.UserService;

import app.event.FlagEvent;
import app.event.ForceOfflineEvent;

import gameview.GameStateSource;

import app.ui.styles.EventBusSubscriberIndex;

import app.context.QgipcManager;

import log.Logger2;

import app.offline.ForceOfflineManager;

import app.permission2.PrivacyPermissionHelper;

import app.push.PushDispatcher;

import app.service.ServiceLocator;

import signin2.SignInNotifier;

import app.stat2.OnlineTimer;
import app.stat2.StatReporter;

import app.util.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainAppRuntime extends BaseAppRuntime {

    /**
     * True while a force-offline event that arrived in background is still unhandled; only the
     * latest event is kept in forceOfflineEvent.
     */
    private boolean forceOfflinePending = false;
    private ForceOfflineEvent forceOfflineEvent;

    @Override
    public void attach(Context base) {
        super.attach(base);
    }


    @Override
    public boolean isInBackground() {
        return this.inBackground;
    }

    @Override
    public void refresh() {
        CnTaskLauncher.Companion.startProcessWhenAgree();
    }

    Runnable backgroundCheckTask;

    public MainAppRuntime(App app) {
        super(app);
        // One Runnable is kept for the life of the runtime, so removeCallbacks can find and drop a
        // posted copy of it.
        backgroundCheckTask = () -> onDelayedBackgroundCheck();
    }

    private void onDelayedBackgroundCheck() {
        // Reports background only if no activity started during the delay. It passes null, so
        // onAppBackground leaves the online timer running.
        if (this.openedActivityCount == 0) {
            this.onAppBackground(null);
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void checkState(FutureCallback<Boolean> callback) {
        // Always reports success once the video manager and the post-permission tasks have been
        // started; a null callback is allowed.
        TBLVideoManager.init();
        CnTaskLauncher.Companion.startMainProcessAfterPermissionPass();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    protected void onActivityStarted2(Activity activity) {
        // Runs before the base class checks for foreground, so an activity starting within the 500
        // ms window drops the pending background check.
        ThreadUtils.removeCallbacks(backgroundCheckTask);
    }

    @Override
    protected void onActivityStopped2(Activity activity) {
        super.onActivityStopped2(activity);
    }

    @Override
    protected void onActivityResumed2(Activity activity) {
    }

    @Override
    protected void onActivityPaused2(Activity activity) {
    }

    @Override
    protected void onAppBackground(Activity activity) {
        // Starts as true. Only when the IPC link is bound does the game launch state decide, and a
        // null answer leaves it true. For example, bound with isGameLaunched false leaves
        // inBackground unchanged, while the stats pause and the data-provider update below still
        // run.
        boolean subBackground = true;
        if (QgipcManager.isBound()) {
            Boolean me = ServiceLocator.getService(GameStateSource.class).isGameLaunched();
            if (me != null) {
                subBackground = me;
            }
        }
        Logger2.debug("MainAppRuntime", "onAppBackground subBackground=" + subBackground);

        if (subBackground) {
            inBackground = true;
            EventBusHelper.post(new FlagEvent(true));
        }
        if (activity != null) {
            OnlineTimer.onAppStop();
        }
        StatReporter.markPause();
        AppBusinessFacade.INSTANCE.getDataProvider().setBackgroundState(true);
        TimedRefreshManager.INSTANCE.onAppBackground();
        ExitGuideAdSortManager.Companion.getInstance().pauseCountdown();
    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The default EventBus must be installed with the generated index before any subscriber
        // registers, because EventBus throws if a default instance already exists.
        EventBus.builder().addIndex(new EventBusSubscriberIndex()).installDefaultEventBus();
        EventBusHelper.register(App.getInstance2());
        // Registering this runtime is what delivers ForceOfflineEvent to onForceOffLineEvent on
        // the main thread.
        EventBusHelper.register(this);
        // The agreement flag is read with false as the default, so a fresh install takes the
        // without-agreement launch path.
        if (PreferenceProvider.getDefaultPreference().getBoolean(PrivacyPermissionHelper.getAgreeProtocolKey(),false)) {
            CnTaskLauncher.Companion.startMainProcess();
        } else {
            CnTaskLauncher.Companion.startMainProcessWithoutAgree();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceOffLineEvent(ForceOfflineEvent event) {
        try {
            // The event is stored and marked pending first. In the foreground the flag is cleared
            // at once and the event handled; otherwise onAppForeground handles it when the app
            // returns.
            forceOfflineEvent = event;
            forceOfflinePending = true;
            if (!inBackground) {
                forceOfflinePending = false;
                ForceOfflineManager.handleForceOffline(event);
            }
        } catch (Exception e) {
            Logger2.error("ForceOfflineManager", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onAppForeground(Activity activity) {
        Logger2.debug("MainAppRuntime", "onAppForeground pushId=" + StatReporter.traceId);
        // A queued force-offline is handled before inBackground is cleared and before any other
        // foreground work.
        if (forceOfflinePending) {
            forceOfflinePending = false;
            ForceOfflineManager.handleForceOffline(forceOfflineEvent);
        }
        inBackground = false;
        // The remaining foreground work, including the FlagEvent(false) post, goes through
        // ThreadUtils.executeWork rather than running inline.
        ThreadUtils.executeWork(() ->  runForegroundTasks(activity));
        AppBusinessFacade.INSTANCE.getDataProvider().setBackgroundState(false);
        TimedRefreshManager.INSTANCE.onAppForeground();
        SignInNotifier.notifyAppForeground(activity);
        ExitGuideAdSortManager.Companion.getInstance().onAppForeground();
    }

    private static void runForegroundTasks(Activity activity) {
        EventBusHelper.post(new FlagEvent(false));
        // The service is looked up twice; a null lookup skips the login check.
        if (app.instance.ServiceLocator.getInstance(UserService.class) != null) {
            app.instance.ServiceLocator.getInstance(UserService.class).checkUCenterLoginAsync();
        }
        if (activity != null) {
            OnlineTimer.onAppResume();
        }
        ForceOfflineManager.reconnectIfNeeded();
        StatReporter.onResume();
        QuickGamePrefs.setIsPushMessage(App.getInstance2().getApplicationContext(), "0");
        PushDispatcher.dispatch(App.getInstance2().getApplicationContext(), null);

        // The logger is set up again only once privacy has been agreed.
        if (BaseApp.getInstance().isPrivacyAgreed()) {
            Logger2.init(App.getInstance2(), NotificationHelper.isAssertEnabled(), AbilityUtil.getLogPath());
        }
    }

    public void scheduleBackgroundCheck() {
        // Removing first keeps at most one check pending. Two calls 300 ms apart fire once, 500 ms
        // after the second call.
        ThreadUtils.removeCallbacks(backgroundCheckTask);
        ThreadUtils.postToMainThreadDelayed(backgroundCheckTask, 500L);
    }

    public void cancelBackgroundCheck() {
        ThreadUtils.removeCallbacks(backgroundCheckTask);
        // If the app was already marked background, cancelling reports foreground with a null
        // activity, which skips OnlineTimer.onAppResume in runForegroundTasks.
        if (inBackground) {
            onAppForeground(null);
        }
    }
}
