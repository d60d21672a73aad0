package com.nearme.play.module.devmode;

import android.content.Context;
import android.content.SharedPreferences;

import com.nearme.play.app.BaseApp;

import app.env.DefaultAppEnvironment;

/**
 * The host app's environment: the default one, plus the developer settings kept in the "dev_mode"
 * preferences. The settings are read on every call, so a change takes effect on the next request
 * without a restart.
 */
public class DevModeHelper extends DefaultAppEnvironment {

    public static final String PREFS_NAME = "dev_mode";
    /**
     * Dev mode on: debug data files, test pages and debug logging.
     */
    public static final String KEY_DEV_MODE = "dev_mode_enabled";
    public static final String KEY_CUSTOM_HOST_ENABLED = "custom_host_enabled";
    /**
     * The server to use instead of the default one, such as "http://127.0.0.1:8080", with no
     * trailing slash.
     */
    public static final String KEY_CUSTOM_HOST = "custom_host";

    private SharedPreferences getPrefs() {
        return BaseApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether dev mode is on.
     */
    @Override
    public boolean isReady() {
        return getPrefs().getBoolean(KEY_DEV_MODE, false);
    }

    /**
     * Whether the custom host is switched on.
     */
    @Override
    public boolean isAvailable() {
        return getPrefs().getBoolean(KEY_CUSTOM_HOST_ENABLED, false);
    }

    /**
     * The custom host, or "" when none is set.
     */
    @Override
    public String getScene() {
        return getPrefs().getString(KEY_CUSTOM_HOST, "");
    }
}
