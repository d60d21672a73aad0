/*
 * Converts between dp, sp and pixels using the display metrics' density values, reads screen size
 * and orientation, blends two ARGB colours, and sets window flags for autofill and the status bar.
 * All methods are static and keep no state; each reads the current Resources, WindowManager or
 * Window when called, so results follow configuration changes such as rotation.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import log.Logger2;

public class DisplayUtils {


    public static int getScreenWidthDivided(Context context, int divided) {
        DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
        // Float division truncated toward zero: a 1080-pixel width divided by 3 gives 360, and
        // divided by 7 gives 154.
        return (int) (localDisplayMetrics.widthPixels * 1.0F / divided + 0.0F);
    }


    public static int dpToPxByContext(Context context, float dp) {
        return dpToPxByResources(context.getResources(), dp);
    }

    public static void excludeAutofill(final Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From API 26 the decor view and all its descendants are hidden from autofill; older
            // versions leave the window untouched.
            activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPxByResources(context.getResources(), dp);
    }

    public static int dpToPx(Resources resources, float dp) {
        return dpToPxByResources(resources, dp);
    }

    /**
     * Scaled pixels to pixels, following the user's font size.
     */
    public static float spToPx(Resources resources, float sp) {
        // No rounding, so the result can be fractional; sp 14 with scaledDensity 3.0 gives 42.0.
        return resources.getDisplayMetrics().scaledDensity * sp;
    }

    public static int dpToPxByResources(Resources resources, float dp) {
        // Null resources give 0 instead of throwing; the other dp helpers all route through here.
        if (resources == null) {
            return 0;
        }
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds half up for positive values: 10 dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dp * scale + 0.5);
    }

    public static int blendColors(float ratio, int colorStart, int colorEnd) {
        // The ratio is stretched by 1.2 and capped at 1, so the end colour is reached once ratio
        // is about 0.833; ratio 0.5 gives fraction 0.6.
        float fraction = Math.min(ratio * 1.2f, 1f);


        int redStart = Color.red(colorStart);
        int blueStart = Color.blue(colorStart);
        int greenStart = Color.green(colorStart);
        int alphaStart = Color.alpha(colorStart);

        int redEnd = Color.red(colorEnd);
        int blueEnd = Color.blue(colorEnd);
        int greenEnd = Color.green(colorEnd);
        int alphaEnd = Color.alpha(colorEnd);


        int redDifference = redEnd - redStart;
        int blueDifference = blueEnd - blueStart;
        int greenDifference = greenEnd - greenStart;
        int alphaDifference = alphaEnd - alphaStart;


        // Each channel moves linearly from its start to its end value and is truncated: red going
        // from 0 to 200 at fraction 0.6 gives 120.
        int redCurrent = (int) (redStart + fraction * redDifference);
        int blueCurrent = (int) (blueStart + fraction * blueDifference);
        int greenCurrent = (int) (greenStart + fraction * greenDifference);
        Logger2.log("alphaDifference", "fraction=" + fraction + " redCurrent=" + redCurrent + " greenCurrent=" + greenCurrent + " blueCurrent=" + blueCurrent);
        int alphaCurrent = (int) (alphaStart + fraction * alphaDifference);
        return Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent);

    }

    /**
     * Returns {width, height}, starting from the getMetrics values and replacing them with the
     * full physical size when the platform call succeeds.
     */
    public static int[] getRealScreenSize(Context mContext) {

        int[] size = new int[2];

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        d.getMetrics(metrics);

        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        try {
            // Before API 17 getRawWidth/getRawHeight are looked up reflectively; if either lookup
            // fails, the metrics values from getMetrics() are kept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(d);
                heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(d);
            } else {
                // From API 17 getRealSize fills the Point with the full display size; the
                // reflective call that follows writes into the same Point.
                Point screenSize = new Point();
                d.getRealSize(screenSize);
                Display.class.getMethod("getRealSize", new Class[]{Point.class})
                        .invoke(d, new Object[]{screenSize});
                widthPixels = screenSize.x;
                heightPixels = screenSize.y;
            }
        } catch (Exception e) {
            // Any failure is logged, and the getMetrics values read earlier are returned.
            Logger2.log("uiuril", e.getMessage());
        }

        size[0] = widthPixels;
        size[1] = heightPixels;

        return size;
    }

    /**
     * Reads the same getMetrics source that getRealScreenSize uses as its fallback, without the
     * real-size lookup.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        d.getMetrics(metric);
        return metric.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        d.getMetrics(metric);
        return metric.widthPixels;
    }

    public static boolean isPortrait(Context context) {
        // Only ORIENTATION_PORTRAIT returns true, so landscape and undefined orientations both
        // give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int pxToDp(Resources resources, float px) {
        final float scale = resources.getDisplayMetrics().density;
        // Inverse of dpToPx with the same half-up rounding: 100 px at density 3 is 33.3, giving
        // 33.
        return (int) (px / scale + 0.5);
    }

    public static void setTransparentStatusBar(Activity activity) {

        // On API 23 and up, content is laid out under the status bar, the bar's icons are drawn
        // dark, and the bar is painted transparent; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 默认显示黑色字体
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // API 19 to 22 use the translucent flag, merged into the existing layout flags; below
            // API 19 nothing changes.
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(lp);
        }
    }


}
