package com.heytap.nearx.theme1.com.color.support.widget.banner;

import android.content.Context;

/**
 * Stand-in for the theme1 kit's banner UIUtil: screen measures.
 */
public class UIUtil {

    private UIUtil() {
    }

    /**
     * Returns the height of the status bar in pixels, or 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
