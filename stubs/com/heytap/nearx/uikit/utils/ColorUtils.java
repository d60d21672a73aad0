package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Stand-in for the nearx uikit's ColorUtils: reads colours from the theme.
 */
public class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Returns the colour the theme gives the attribute, or the default colour.
     */
    public static int getAttrColor(Context context, int attr, int defaultColor) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        int color = array.getColor(0, defaultColor);
        array.recycle();
        return color;
    }
}
