package com.oplus.play.middleware.comp.common.util;

import android.view.View;

import log.Logger2;

/**
 * 点击上报
 */
public class ClickReporter {

    private static final String TAG = "ClickReporter";

    /**
     * Records a tap on the view in the local log; nothing is sent anywhere.
     */
    public static void report(View view) {
        if (view == null) {
            return;
        }
        Logger2.debug(TAG, "click " + view.getClass().getSimpleName() + " id=" + view.getId());
    }

    public static void reportClick(View view) {
        report(view);
    }
}
