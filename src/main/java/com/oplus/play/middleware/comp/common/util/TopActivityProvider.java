package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;
import android.content.Context;

import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;

/**
 * Hands jobs that run away from a screen the activity in front, for the dialogs they show.
 */
public class TopActivityProvider {

    private static final TopActivityProvider INSTANCE = new TopActivityProvider();

    public static TopActivityProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The activity in front, or null when none is open.
     */
    public Activity getTopActivity() {
        return ActivityTracker.getCurrentActivity();
    }

    /**
     * The context a request opens its captcha dialog in: the activity in front.
     */
    public Context getRequestContext() {
        return getTopActivity();
    }
}
