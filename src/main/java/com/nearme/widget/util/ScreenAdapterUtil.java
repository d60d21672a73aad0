/*
 * Rescales the app's display metrics so the screen width spans 360 dp, and can restore the density
 * the metrics had before the first rescale. setCustomDensity records that original density in
 * sNonCompatDensity on its first call, and resetToDefaultDensity does nothing until then. Both
 * also push the resulting dpi into Bitmap's default density through reflection.
 */
package com.nearme.widget.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.reflect.Field;

public class ScreenAdapterUtil {

    private static final int DESIGN_WIDTH_IN_DP = 360;

    public static float sNonCompatDensity = -1;
    private static int sLastBitmapDensityDpi = -1;

    public static boolean isNeedAdapt(Context context) {
        return context instanceof IScreenAdapter
                && ((IScreenAdapter) context).isNeedAdaptScreen();
    }

    public static void resetToDefaultDensity(final Context context) {
        // With no original density recorded, nothing has been rescaled yet, so there is nothing to
        // restore.
        if (sNonCompatDensity <= 0) {
            return;
        }
        final Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        displayMetrics.density = sNonCompatDensity;
        displayMetrics.densityDpi = (int) (displayMetrics.density * DisplayMetrics.DENSITY_DEFAULT);
        setBitmapDefaultDensity(displayMetrics.densityDpi);
    }

    private static void setBitmapDefaultDensity(int density){
        // Skips reflection when this dpi was already applied. The cache is updated only after a
        // successful write, so a failed write is retried on the next call.
        if(sLastBitmapDensityDpi==density){
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.graphics.Bitmap");
            Field forNameField = clazz.getDeclaredField("sDefaultDensity");
            forNameField.setAccessible(true);
            forNameField.set(null, density);
            sLastBitmapDensityDpi = density;
            forNameField.setAccessible(false);
        } catch (Exception e) {
            Log.e("ScreenAdapterUtil",
                    "Failed to set default density for bitmap, exception: "
                            + e.getMessage());
        }
    }

    public static void setCustomDensity(final Context context) {
        if(context == null) return;
        final Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if(sNonCompatDensity<=0){
            sNonCompatDensity = displayMetrics.density;
        }
        final int width = displayMetrics.widthPixels;
        // For example, 1080 px wide gives density 3.0 and densityDpi 480, and 720 px gives 2.0 and
        // 320.
        final float targetDensity = (float) width / DESIGN_WIDTH_IN_DP;
        final int targetDensityDpi = (int) (160 * targetDensity);
        displayMetrics.density = targetDensity;
        displayMetrics.densityDpi = targetDensityDpi;
        setBitmapDefaultDensity(targetDensityDpi);
    }
}
