/*
 * Tints a drawable with a color state list or a single color and returns the DrawableCompat.c
 * result, not the drawable passed in.
 */
package com.calvofen.support.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import color.support.v4.graphics.drawable.DrawableCompat;

public class ColorTintUtil {
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        Drawable wrapped = DrawableCompat.c(drawable);
        // mutate() keeps the tint off state shared with other drawables.
        DrawableCompat.a(wrapped.mutate(), colorStateList);
        return wrapped;
    }

    public static Drawable tintDrawable(Drawable drawable, int tintColor) {
        Drawable wrapped = DrawableCompat.c(drawable);
        DrawableCompat.a(wrapped.mutate(), tintColor);
        return wrapped;
    }
}
