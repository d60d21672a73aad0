// Stand-in for the kit's banner UIUtil: the status bar height and a colour with a given opacity.
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.graphics.Color;

public class UIUtil {

    private UIUtil() {
    }

    /**
     * The height of the status bar in pixels, or 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The colour with its alpha set to the given fraction (0 transparent, 1 opaque).
     */
    public static int applyAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
