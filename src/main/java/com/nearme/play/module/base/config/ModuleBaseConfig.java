package com.nearme.play.module.base.config;

import android.content.pm.ApplicationInfo;

import com.nearme.play.app.BaseApp;

/**
 * How the app was built and started: debug mode on, and whether this is a release (not
 * debuggable) build. Web views allow remote debugging unless both say otherwise.
 */
public class ModuleBaseConfig {

    public static boolean isDebug() {
        return BaseApp.getInstance().isDebugMode();
    }

    public static boolean isRelease() {
        return (BaseApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
