package com.heytap.nearx.uikit.utils;

import android.content.res.ColorStateList;

/**
 * Stand-in for the nearx uikit's ColorStateListUtils: builds colour state lists.
 */
public class ColorStateListUtils {

    private ColorStateListUtils() {
    }

    /**
     * Returns a list of the normal colour, and the disabled colour for disabled views.
     */
    public static ColorStateList create(int normalColor, int disabledColor) {
        return new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]},
                new int[]{disabledColor, normalColor});
    }
}
