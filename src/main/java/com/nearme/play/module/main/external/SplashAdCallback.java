/*
 * Connects the splash ad plugin to SplashController with a three-second timeout. startSplash
 * either skips at once or starts the timer and initialises the plugin loader with this callback.
 * If onEvent arrives while the timer is running, it cancels the timer and asks the controller to
 * show the ad view. If the timer fires first with no ad shown, launch is skipped on the main
 * thread. onFailure hands the event to controller.finishSplash and drops its references.
 */
package com.nearme.play.module.main.external;

import android.view.View;

import com.nearme.play.module.personalpolicy.PersonalPolicyManager;
import com.nearme.play.module.personalpolicy.PersonalPolicyObserver;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import log.Logger2;
import app.plugin.PluginHelper;
import app.plugin.SplashCallback;
import app.plugin.SplashPluginLoader;
import app.util.ThreadUtils;

public class SplashAdCallback implements SplashCallback {
    private SplashController controller;
    private SplashPluginLoader splashAd = null;
    /**
     * Set only when onEvent arrives while the timer is still pending.
     */
    private boolean adShown = false;
    private Timer timer;

    public SplashAdCallback(SplashController controller) {
        this.controller = controller;
        splashAd = new SplashPluginLoader();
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
        if (controller != null) {
            controller.finishSplash(eventCode, extra);
        }
        adShown = false;
        // With these cleared, a later callback or timeout finds no controller and does nothing.
        controller = null;
        splashAd = null;
    }

    @Override
    public boolean onEvent(View view, Map<String, String> params) {
        if (timer != null) {
            timer.cancel();
            timer = null;
            adShown = true;
        }
        return controller != null ? controller.showSplash(view, params) : false;
    }

    public void startSplash() {
        // When the plugin helper reports enabled, the splash is skipped without starting a timer
        // or an ad.
        if (PluginHelper.isEnabled() && controller != null) {
            PluginHelper.logEvent(4, null);
            controller.skipLaunch();
            return;
        }
        Logger2.debug(PluginHelper.getCurrentKey(), "初始化闪屏 开始计时3秒");
        timer = new Timer();
        final Timer splashTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The captured local still refers to this timer even if the field is cleared. The
                // skip decision runs on the main thread.
                splashTimer.cancel();
                ThreadUtils.runOnMainThread(() -> {
                    Logger2.debug(PluginHelper.getCurrentKey(), "3秒时间到");
                    if (!adShown && controller != null) {
                        Logger2.debug(PluginHelper.getCurrentKey(), "跳过闪屏");
                        PluginHelper.logEvent(5, null);
                        controller.skipLaunch();
                    }
                });
            }
        }, 3000L);
        if (controller != null && controller.getActivity() != null) {
            splashAd.init(controller.getActivity(), this);
        }
        PersonalPolicyManager.INSTANCE.notifyEvent(PersonalPolicyObserver.Event.SplashScreenStarted);
    }
}
