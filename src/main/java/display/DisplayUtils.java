/*
 * Computes screen and view rectangles in pixels, reports whether the screen is on and converts
 * scaled pixels to pixels; only getScreenRect keeps state, a rectangle cached across calls.
 */
package display;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Method;

public class DisplayUtils {
    /**
     * Filled on the first successful getScreenRect call and returned to every later call, whatever
     * context they pass.
     */
    private static Rect cachedScreenRect;

    public static Rect getScreenRect(Context context) {
        try {
            // While the cache is still null each call retries, so a failed lookup returns null now
            // but a later call can still succeed.
            if (cachedScreenRect == null) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                if (dm != null) {
                    int width = dm.widthPixels;
                    int height = dm.heightPixels;
                    cachedScreenRect = new Rect(0, 0, width, height);
                }
            }
        } catch (Exception e) {
        }
        return cachedScreenRect;
    }

    public static Rect getViewRect(View view) {
        // The placeholder values are overwritten by getLocationInWindow; coordinates are relative
        // to the window, so a 100x50 view at (10, 20) gives Rect(10, 20, 110, 70).
        int[] location = {Integer.MAX_VALUE, Integer.MAX_VALUE};
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        return new Rect(left, top, left + width, top + height);
    }

    public static boolean isScreenOn(View view) {
        try {
            PowerManager pm = (PowerManager) view.getContext().getSystemService("power");
            Method isScreenOnMethod = pm.getClass().getMethod("isScreenOn");
            return (Boolean) isScreenOnMethod.invoke(pm);
        } catch (Throwable t) {
            // Any failure, including a missing service or method, reports the screen as on.
            return true;
        }
    }

    /**
     * Scaled pixels to pixels, by the system's display metrics.
     */
    public static int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
