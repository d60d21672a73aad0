package com.garberex.appcompat.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Stand-in for the garberex appcompat kit's panel measuring helper, under the short name its
 * callers use.
 */
public class i_2 {
    private static final int LARGE_SCREEN_DP = 600;

    private i_2() {
    }

    /**
     * Tells whether the screen is a large one (smallest width of 600dp or more); a null
     * configuration means the context's own.
     */
    public static boolean q(Context context, Configuration configuration) {
        Configuration config = configuration != null ? configuration : context.getResources().getConfiguration();
        return config.smallestScreenWidthDp >= LARGE_SCREEN_DP;
    }

    /**
     * Returns the gap a panel keeps above itself: the status bar's height.
     */
    public static int e(Context context, Configuration configuration) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Returns the padding a panel adds below its content: the navigation bar's bottom inset, or 0
     * for a floating panel.
     */
    public static int f(Context context, Configuration configuration, WindowInsets insets, boolean floating) {
        if (floating || insets == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        }
        return insets.getSystemWindowInsetBottom();
    }
}
