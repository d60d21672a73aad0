package com.heytap.nearx.uikit.utils;

import android.os.Build;
import android.view.View;

/**
 * Stand-in for the nearx uikit's ViewUtils: view set-up helpers.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the view up for the kit: whether the system may force dark colours on it.
     */
    public static void initView(View view, boolean forceDarkAllowed) {
        setForceDarkAllowed(view, forceDarkAllowed);
    }

    /**
     * Sets whether the system may force dark colours on the view (Android 10 and later).
     */
    public static void setForceDarkAllowed(View view, boolean allowed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(allowed);
        }
    }
}
