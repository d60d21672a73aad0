package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;

import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;

/**
 * Closes the open screens of one class, among the screens ActivityTracker keeps.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void finishActivity(Class<? extends Activity> activityClass) {
        for (Activity activity : ActivityTracker.getActivities()) {
            if (activity != null && activity.getClass() == activityClass) {
                activity.finish();
                ActivityTracker.removeActivity(activity);
            }
        }
    }
}
