/*
 * Reads a boolean theme attribute from a context's theme and resolves a resource id through its
 * value.
 */
package com.calvofen.support.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import color.support.v7.appcompat.R;

public class ColorContextUtil {
    public static boolean isColorTheme(Context context) {
        boolean isOppoTheme = false;
        if (context != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(R.styleable.OppoTheme);
            isOppoTheme = a.getBoolean(R.styleable.OppoTheme_isOppoTheme, false);
            a.recycle();
        }
        return isOppoTheme;
    }

    public static int getResourceId(Context context, int resourceId) {
        TypedValue resValue = new TypedValue();
        // resolveRefs is true, so a resource that references another yields the id of the final
        // target.
        context.getResources().getValue(resourceId, resValue, true);
        return resValue.resourceId;
    }
}
