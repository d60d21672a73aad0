// Stand-in for the platform widget library's UIUtil: unit conversion and screen facts from the display metrics.
package com.nearme.widget.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

public final class UIUtil {

    /** Size of a standard app icon, in dp. */
    private static final float LOAD_ICON_SIZE_DP = 60f;

    /** Corner radius of a standard app icon, in dp. */
    private static final float LOAD_ICON_CORNER_RADIUS_DP = 14f;

    private UIUtil() {
    }

    public static int dip2px(Context context, float dip) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, res.getDisplayMetrics()) + 0.5f);
    }

    public static float px2dip2(Context context, float px) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return px / res.getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isBlurringEnable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static void setTextBoldStyle(Paint paint, boolean bold) {
        paint.setFakeBoldText(bold);
    }

    /**
     * The standard icon size in px.
     */
    public static int getLoadIconWidthHeight() {
        return dip2px(null, LOAD_ICON_SIZE_DP);
    }

    /**
     * The standard icon corner radius in dp.
     */
    public static float getLoadIconCornerRadius() {
        return LOAD_ICON_CORNER_RADIUS_DP;
    }

    /**
     * The corner radius for an icon of {@code size} px, scaled from the standard one.
     */
    public static int getCornerRadiusByIconScale(int standardSize, int standardCornerRadius, int size) {
        if (standardSize <= 0) {
            return standardCornerRadius;
        }
        return Math.round((float) standardCornerRadius * size / standardSize);
    }
}
