/*
 * Tracks the app's activities through one ActivityLifecycleCallbacks object that onCreate
 * registers on the application. It turns start and stop counts into app-level foreground and
 * background calls for subclasses. Each framework callback logs, updates ActivityTracker or the
 * video config, then calls an overridable hook ending in 2 that does nothing here. It also
 * switches the application theme to a translucent one while an activity whose class name ends with
 * AudienceNetworkActivity is being created, then puts QGTheme back later. The inBackground flag is
 * only read here; only subclasses write it.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.host.HostLifecycle;

import log.Logger2;

import video.VideoConfigFactory;

public abstract class BaseAppRuntime implements HostLifecycle {
    protected boolean inBackground;
    /**
     * Number of activities started and not yet stopped.
     */
    protected int openedActivityCount = 0;
    private final App app;
    /**
     * True while the translucent theme is on the application, so later callbacks know a restore is
     * due.
     */
    private boolean themeOverridden;

    protected BaseAppRuntime(App app) {
        this.app = app;
    }

    @Override
    public void attach(Context base) {
        // Installs MultiDex on the application object, not on the base context passed in.
        MultiDex.install(app);
    }

    @Override
    public boolean isInBackground() {
        return inBackground;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onCreate() {
        // A failure to register is only printed. The runtime keeps going, but no lifecycle
        // callback arrives, so no foreground or background call is made either.
        try {
            app.registerActivityLifecycleCallbacks(activityCallbacks);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detach() {
    }

    protected abstract void onAppBackground(Activity activity);

    protected abstract void onAppForeground(Activity activity);


    /**
     * Although it is written after the constructor, this field initializer runs before the
     * constructor body. It reads app only when a callback fires, by which time app is set.
     */
    private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        // This callback is a default method that Android only delivers on API 29 and later.
        @Override
        public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            Logger2.info("BaseAppRuntime", activity.getLocalClassName() + " onPreCreated");
            // A null app skips the theme handling only; the log line above still runs.
            if (app == null) return;
            String activityClassName = activity.getClass().getName();
            // AudienceNetworkActivity is created under a translucent app theme; the app theme is restored afterwards
            if (activityClassName.endsWith("AudienceNetworkActivity")) {
                app.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
                themeOverridden = true;
                Logger2.info("BaseAppRuntime", "set theme noTitleBar for app when AudienceNetworkActivity pre-create");
            } else if (themeOverridden) {
                app.setTheme(R.style.QGTheme);
                themeOverridden = false;
                Logger2.info("BaseAppRuntime", "restore set QGTheme for app when other pre-create");
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Logger2.info("BaseAppRuntime", activity.getLocalClassName() + " onCreate");
            ActivityTracker.addActivity(activity);
            onActivityCreated2(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger2.info("BaseAppRuntime", activity.getLocalClassName() + " onDestroy");
            ActivityTracker.removeActivity(activity);
            onActivityDestroyed2(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pause turns the dev-mode flag on and resume turns it off, so it is off only while
            // some activity is resumed.
            AppBusinessFacade.INSTANCE.setDevModeEnabled(true);
            Logger2.info("BaseAppRuntime", activity.getLocalClassName() + " stopSubscribe");
            onActivityPaused2(activity);
            VideoConfigFactory.pause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logger2.info("BaseAppRuntime", activity.getLocalClassName() + " startSubscribe");
            AppBusinessFacade.INSTANCE.setDevModeEnabled(false);
            onActivityResumed2(activity);
            // The current activity is recorded after the subclass hook runs, and the video config
            // resumes last with that activity.
            ActivityTracker.setCurrentActivity(activity);
            VideoConfigFactory.resume(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Logger2.info("BaseAppRuntime", activity.getLocalClassName() + " onActivitySaveInstanceState");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The count goes up before the hook and the check. The first start after zero sees 1
            // and reports foreground; a second activity starting while one is already started
            // makes 2 and reports nothing.
            openedActivityCount++;
            Logger2.info("BaseAppRuntime", activity.getLocalClassName() + " onStart");
            Logger2.info("BaseAppRuntime", "mOpenedActivityCount:" + openedActivityCount);
            onActivityStarted2(activity);
            if (openedActivityCount == 1) {
                onAppForeground(activity);
            }
            if (app == null) return;
            String activityClassName = activity.getClass().getName();
            // On start the application theme goes back to QGTheme, but themeOverridden stays true.
            // The next pre-create of a different activity restores it again, and only then clears
            // the flag.
            if (activityClassName.endsWith("AudienceNetworkActivity")) {
                app.setTheme(R.style.QGTheme);
                Logger2.info("BaseAppRuntime", "restore set QGTheme for app when AudienceNetworkActivity started");
            } else if (themeOverridden) {
                app.setTheme(R.style.QGTheme);
                Logger2.info("BaseAppRuntime", "restore set QGTheme for app when other started");
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Logger2.info("BaseAppRuntime", activity.getLocalClassName() + " onStop");
            Logger2.info("BaseAppRuntime", "mOpenedActivityCount:" + openedActivityCount);
            // The log above shows the count before it drops. Only a change from 1 to 0 reports
            // background, after the subclass hook: A and B started (2), B stopped (1, nothing), A
            // stopped (0, background).
            openedActivityCount--;
            onActivityStopped2(activity);
            if (openedActivityCount == 0) {
                Logger2.info("BaseAppRuntime", "app paused");
                onAppBackground(activity);
            }
        }
    };

    /**
     * Empty hooks for subclasses, each called from the matching callback after its logging and
     * tracking.
     */
    protected void onActivityCreated2(Activity activity) {
    }

    protected void onActivityDestroyed2(Activity activity) {
    }

    protected void onActivityPaused2(Activity activity) {
    }

    protected void onActivityResumed2(Activity activity) {
    }

    protected void onActivityStarted2(Activity activity) {
    }

    protected void onActivityStopped2(Activity activity) {
    }
}
