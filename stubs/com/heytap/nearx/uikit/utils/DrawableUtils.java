package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Stand-in for the nearx uikit's DrawableUtils: loads drawables from resources and styled
 * attributes.
 */
public class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /**
     * Returns the drawable at the index of the styled attributes, or null when it is not set.
     */
    public static Drawable getDrawable(Context context, TypedArray array, int index) {
        int resId = array.getResourceId(index, 0);
        return resId != 0 ? AppCompatResources.getDrawable(context, resId) : array.getDrawable(index);
    }

    /**
     * Returns the drawable at the index of the styled attributes, or null when it is not set.
     */
    public static Drawable getTypedArrayDrawable(Context context, TypedArray array, int index) {
        return getDrawable(context, array, index);
    }
}
