package com.oplus.play.middleware.comp.common.util;

import android.content.Context;

/**
 * Navigation bar metrics.
 */
public class NavBarUtil {

    /**
     * Height of the system navigation bar in pixels, from the framework's navigation_bar_height
     * dimension; 0 when the framework has none.
     */
    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
