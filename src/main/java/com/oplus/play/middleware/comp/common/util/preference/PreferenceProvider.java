/*
 * Picks the store name for the app's preferences and appends "_debug" while the dev-mode
 * environment is present and ready, so that mode reads and writes a separate store.
 * getDefaultPreference goes through the shared singleton, so the name chosen on its first call
 * stays even if the dev-mode state later changes. getPreference builds a new store object on each
 * call.
 */
package com.oplus.play.middleware.comp.common.util.preference;

import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.env.AppEnvironment;

/**
 * Preference Provider
 */
public class PreferenceProvider {

    public static IPreference getDefaultPreference() {
        AppEnvironment appEnv = AppBusinessFacade.INSTANCE.getDevModeHelper();
        String db = "shared_preferences";
        if (appEnv != null && appEnv.isReady()) {
            db += "_debug";
        }

        return IPreference.MmkvPreference.getInstance(db);
    }

    public static IPreference getPreference(String db) {
        AppEnvironment appEnv = AppBusinessFacade.INSTANCE.getDevModeHelper();
        if (appEnv != null && appEnv.isReady()) {
            db += "_debug";
        }

        return IPreference.PreferenceFactory.create(db);
    }
}
