package com.garberex.appcompat.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Stand-in for the garberex appcompat kit's panel width helper, under the short name its callers
 * use: a panel is at most 480dp wide and centred, leaving equal margins at its sides.
 */
public class c_2 {
    private static final int PANEL_MAX_WIDTH_DP = 480;

    private c_2() {
    }

    /**
     * Returns the margin each side of a centred panel of the largest width, or 0 when the screen
     * is narrower than that.
     */
    public static int a(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int panelWidth = (int) (PANEL_MAX_WIDTH_DP * metrics.density);
        return Math.max(0, (metrics.widthPixels - panelWidth) / 2);
    }

    /**
     * Tells whether the screen is in landscape.
     */
    public static boolean c(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
