package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.nearme.widget.util.NumberFormatUtil;

/**
 * Converts dp to pixels and adapts a screen's density to the design width.
 */
public class DensityUtils {

    /**
     * The screen width, in dp, that the layouts are drawn for.
     */
    private static final float DESIGN_WIDTH_DP = 360f;

    public static int dpToPx(Resources resources, float dp) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }

    /**
     * Uses the system density, so it needs no context.
     */
    public static int dpToPx(float dp) {
        return dpToPx(Resources.getSystem(), dp);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Resources resources, float dp) {
        return dpToPx(resources, dp);
    }

    public static int dip2px(Resources resources, float dp) {
        return dpToPx(resources, dp);
    }

    /**
     * Lets the activity's window lay out into the display cutout (notch) on its short edges, or
     * leaves the system's default.
     */
    public static void setNotchAdaptation(Activity activity, boolean intoCutout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = intoCutout
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            activity.getWindow().setAttributes(params);
        }
    }

    public static boolean isNightMode(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * A like or view count in the units of the system language, such as "1.2万" or "1.5K".
     */
    public static String formatCount(long count) {
        return NumberFormatUtil.formatNumber(count);
    }

    /**
     * The color a fraction of the way from start to end, channel by channel.
     */
    public static int blendColor(float fraction, int startColor, int endColor) {
        int startA = (startColor >>> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;
        int endA = (endColor >>> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;
        return (Math.round(startA + (endA - startA) * fraction) << 24)
                | (Math.round(startR + (endR - startR) * fraction) << 16)
                | (Math.round(startG + (endG - startG) * fraction) << 8)
                | Math.round(startB + (endB - startB) * fraction);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * White status bar text on a dark page, dark text otherwise.
     */
    public static void applyStatusBarFont(Activity activity, boolean whiteFont) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (whiteFont) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Scales the activity's density so that the screen is the design width wide; the font scale
     * the user chose is kept. Views inflated until {@link #restoreDensity} use it.
     */
    public static void applyDensity(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = system.widthPixels / DESIGN_WIDTH_DP;
        metrics.density = density;
        metrics.scaledDensity = density * (system.scaledDensity / system.density);
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Puts the system's density back on the activity.
     */
    public static void restoreDensity(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = system.density;
        metrics.scaledDensity = system.scaledDensity;
        metrics.densityDpi = system.densityDpi;
    }
}
