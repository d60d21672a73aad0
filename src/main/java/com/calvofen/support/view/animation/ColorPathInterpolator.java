/*
 * Supplies a factory for the widget library's standard animation interpolator, built from four
 * fixed curve parameters.
 */
package com.calvofen.support.view.animation;

import android.view.animation.Interpolator;

import color.support.v4.view.animation.PathInterpolatorCompat;

public class ColorPathInterpolator {
    public static Interpolator createStandardInterpolator() {
        return PathInterpolatorCompat.a(0.133f, 0.0f, 0.3f, 1.0f);
    }
}
