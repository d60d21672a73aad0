package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;
import android.content.Context;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;

/**
 * The context the hall's dialogs and pop-ups show in: the activity in front, or else the app.
 */
public class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        Activity activity = ActivityTracker.getCurrentActivity();
        return activity != null ? activity : BaseApp.getInstance();
    }
}
