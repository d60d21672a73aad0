package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;

import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;

/**
 * Closes open screens by their class, over the activities ActivityTracker keeps.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every open activity of exactly this class.
     */
    public void finishActivity(Class<? extends Activity> activityClass) {
        for (Activity activity : ActivityTracker.getActivities()) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
