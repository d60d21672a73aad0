package com.heytap.nearx.uikit.widget.panel;

import android.app.Activity;

/**
 * Stand-in for the nearx uikit's NearPanelMultiWindowUtils: multi-window checks for panels.
 */
public class NearPanelMultiWindowUtils {

    private NearPanelMultiWindowUtils() {
    }

    /**
     * Tells whether the activity is shown in multi-window mode; false for no activity.
     */
    public static boolean isInMultiWindowMode(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }
}
