package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;

import com.nearme.play.R;

/**
 * The main screen's layout, and the app environment's hooks for the main screen while it lives.
 */
public class MainUiProvider {

    public int getMainLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The main screen was set up: it is handed to the app environment (the dev-mode helper in
     * host builds).
     */
    public void attach(Activity activity) {
        AppBusinessFacade.INSTANCE.getDevModeHelper().attach(activity);
    }

    /**
     * The main screen is going away.
     */
    public void clear() {
        AppBusinessFacade.INSTANCE.getDevModeHelper().clear();
    }
}
