package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;

/**
 * The main screen's business hooks. The game hall binds nothing more to its main screen and
 * counts its launches through the launch report, so both hooks are empty here.
 */
public class MainBusinessProvider {

    public void bindMainActivity(int type, Activity activity) {
    }

    public void reportLaunchFrom(int pageId) {
    }
}
