/*
 * Runs the launcher's splash as a race between a 3-second java.util.Timer and the splash plugin's
 * callbacks. start either dismisses at once or arms the timer and then asks SplashPluginLoader to
 * load, passing this manager as its SplashCallback. onEvent hands the plugin's view to the
 * launcher, onFailure passes the plugin's code on, and the timer's task dismisses the splash
 * itself. All three share the timer field: each one that finds it set cancels it and clears it.
 */
package com.nearme.play.feature.splash;

import android.view.View;

import com.nearme.play.module.others.launcher.LauncherActivity;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.plugin.PluginHelper;
import app.plugin.SplashCallback;
import app.plugin.SplashPluginLoader;
import app.util.ThreadUtils;
import log.Logger2;

/**
 * The launcher's splash: loads the splash plugin, hands its view to the launcher and tells the
 * launcher when the splash is over. Without a splash within 3 seconds the launcher moves on.
 */
public class SplashManager implements SplashCallback {
    private LauncherActivity activity;
    private SplashPluginLoader splashAd;
    /**
     * Set only when onEvent arrives while the timer is still armed. A timer task already queued on
     * the main thread then sees it and does not dismiss a splash that is showing.
     */
    private boolean adShown = false;
    private Timer timer;

    public SplashManager(LauncherActivity activity) {
        this.activity = activity;
        splashAd = new SplashPluginLoader();
    }

    public void start() {
        // With the plugin helper enabled, the launcher is told at once with event 4, and neither
        // the timer nor the plugin is started.
        if (PluginHelper.isEnabled() && activity != null) {
            PluginHelper.logEvent(4, null);
            activity.onSplashDismissed(4, null);
            return;
        }
        Logger2.debug(PluginHelper.getCurrentKey(), "初始化闪屏 开始计时3秒");
        // The Timer runs its task on its own thread. The task therefore posts to the main thread
        // before it touches the timer field or the launcher.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnMainThread(() -> {
                    // The check is needed because onEvent or onFailure may already have cancelled
                    // and cleared the timer after this task was queued.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (!adShown && activity != null) {
                        Logger2.debug(PluginHelper.getCurrentKey(), "跳过闪屏");
                        PluginHelper.logEvent(5, null);
                        activity.onSplashDismissed(5, null);
                    }
                });
            }
        }, 3000L);
        // The timer is armed before init, so a plugin that never calls back still leads to a
        // dismissal after 3000 ms.
        if (activity != null) {
            splashAd.init(activity, this);
        }
    }

    @Override
    public boolean onEvent(View view, Map<String, String> params) {
        if (timer != null) {
            timer.cancel();
            timer = null;
            adShown = true;
        }
        // The result is the launcher's answer, and it is false once onFailure has dropped the
        // activity.
        return activity != null && activity.showSplash(view, params);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int eventCode, String extra) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (activity != null) {
            activity.onSplashDismissed(eventCode, extra);
        }
        // With the activity dropped, later callbacks and a queued timer task no longer reach the
        // launcher.
        adShown = false;
        activity = null;
        splashAd = null;
    }
}
