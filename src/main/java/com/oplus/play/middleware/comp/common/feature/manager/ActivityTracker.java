/*
 * Static registry of the app's activities: a concurrent set of live activities, the recorded main
 * activity and the current one. addActivity fills the set, and removeActivity or the finish
 * methods empty it. registerActivity decides whether a starting activity must go to home and
 * records the main activity, and unregisterMainActivity clears that record.
 */
package com.oplus.play.middleware.comp.common.feature.manager;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityTracker {

    private static BaseMainActivity mainActivity;

    private static Activity currentActivity;

    /**
     * Copy-on-write set: loops here iterate over a snapshot, so removing inside
     * finishNonMainActivities cannot throw ConcurrentModificationException. Adding the same
     * activity twice keeps one entry.
     */
    protected static Set<Activity> activities = new CopyOnWriteArraySet<>();

    public static void addActivity(Activity context) {
        activities.add(context);
    }

    /**
     * Returns false only when a main activity is already recorded and the given one is also a
     * BaseMainActivity, and the record is then left alone. Otherwise it returns true, and a
     * BaseMainActivity becomes the main one. Example: the first main activity gives true and is
     * recorded, a second one gives false, and any other activity gives true.
     */
    public static boolean registerActivity(Activity context) {
        boolean needJumpToHome = false;
        if (mainActivity != null && isMainActivityRunning(context)) { //主界面已存在，不再登记
        } else {
            needJumpToHome = true;
            if (context instanceof BaseMainActivity) {
                mainActivity = (BaseMainActivity) context;
            }
        }
        return needJumpToHome;
    }

    public static void unregisterMainActivity(Activity context) {
        if (context == mainActivity) {
            mainActivity = null;
        }
    }

    /**
     * requestExit goes to the recorded main activity, not necessarily the one found in the set,
     * before each BaseMainActivity is finished. Above API level 33 (TIRAMISU) the process is then
     * ended with System.exit.
     */
    public static void finishAll() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    if (activity instanceof BaseMainActivity && mainActivity != null) {
                        //关闭主Activity前先通知其退出
                        mainActivity.requestExit();
                    }
                    activity.finish();
                }
            }
            activities.clear();

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                System.exit(0);
            }
        }
    }

    public static void finishNonMainActivities() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    if (!(activity instanceof BaseMainActivity)) { //不是主界面，直接销毁
                        activity.finish();
                        activities.remove(activity);
                    }
                }
            }
        }
    }

    public static Set<Activity> getActivities() {
        return activities;
    }

    public static BaseMainActivity getMainActivity() {
        return mainActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Matches by simple class name only, so classes with the same name in different packages count
     * as a match.
     */
    public static boolean hasActivity(String activityName) {
        if (!TextUtils.isEmpty(activityName) && activities != null) {
            for (Activity activity : activities) {
                if (activity != null && activity.getClass().getSimpleName().equals(activityName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 主Activity已存在且传入的也是主Activity
     */
    private static Boolean isMainActivityRunning(Activity activityContext) {
        return mainActivity != null && activityContext instanceof BaseMainActivity;
    }

    public static Boolean isMainActivity(Activity activityContext) {
        return mainActivity != null && activityContext == mainActivity;
    }

    /**
     * Leaves the main-activity record untouched; unregisterMainActivity clears that.
     */
    public static void removeActivity(Activity context) {
        activities.remove(context);

        if (context == currentActivity) {
            currentActivity = null;
        }
    }

    public static void setCurrentActivity(Activity currentActivity) {
        ActivityTracker.currentActivity = currentActivity;
    }

    /**
     * Finishes the given activity only when a main activity is recorded, the given one is a
     * BaseMainActivity and it is still alive.
     */
    public static void finishMainActivity(Activity activityContext) {
        if (isMainActivityRunning(activityContext)) { //如果已启动，则关闭当前Activity

            if (!com.oplus.play.middleware.comp.common.util.ActivityStateUtil.isActivityAlive(activityContext)) {
                return;
            }

            activityContext.finish();
        }
    }
}
