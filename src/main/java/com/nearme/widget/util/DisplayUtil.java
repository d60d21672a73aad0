/*
 * Helpers that tint drawables and return Resources whose text ignores the user's font scale, sized
 * against the density recorded in ScreenAdapterUtil.
 */
package com.nearme.widget.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

public class DisplayUtil {

    public static void changeDrawableColor(Drawable aDrawable, int aColor) {
        if (aDrawable != null) {
            // mutate gives this drawable its own state, so the SRC_ATOP filter does not tint other
            // drawables loaded from the same resource.
            aDrawable.mutate().setColorFilter(aColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static Resources getFontNoScaleResource(Context context, Resources resources) {
        try {
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // The saved original density is used once ScreenAdapterUtil has recorded one, so text
            // follows the system density rather than the width-based one. For example, original
            // density 2.75 with fontScale 1.15 gives fontScale 1 and scaledDensity 2.75.
            float targetDensity = (ScreenAdapterUtil.sNonCompatDensity > 0) ? ScreenAdapterUtil.sNonCompatDensity : dm.density;
            if ((dm != null) && ((config.fontScale != 1) || (dm.scaledDensity != targetDensity))) {
                config.fontScale = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // On API 17+ the resources come from a new configuration context; the shared
                    // configuration keeps the fontScale set above, so later calls skip this branch.
                    final Context configurationContext = context.createConfigurationContext(config);
                    // The new context's resources are switched to the width-based density before
                    // they are returned.
                    ScreenAdapterUtil.setCustomDensity(configurationContext);
                    resources = configurationContext.getResources();
                    dm.scaledDensity = config.fontScale * targetDensity;
                } else {
                    dm.scaledDensity = targetDensity;
                    //config和dm必须与当前Resource相同；
                    resources.updateConfiguration(config, dm);
                }
            }
        } catch (Exception ex) {
            // Failures are logged only when they carry a message; the caller then gets the input
            // resources back.
            if (!TextUtils.isEmpty(ex.getMessage())) {
                Log.w("FontNoScale", ex.getMessage());
            }
        }
        return resources;
    }
}
