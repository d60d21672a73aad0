package app.render;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;

import theme.DarkModeHelper;

/**
 * Theme queries for views and screens: dark mode, and the status bar style the screen's theme
 * asks for.
 */
public class ThemeUtil {

    private ThemeUtil() {
    }

    public static boolean isDarkMode(Context context) {
        return DarkModeHelper.isDarkMode(context);
    }

    public static boolean isDarkTheme(Context context) {
        return isDarkMode(context);
    }

    /**
     * Whether the screen's theme asks for dark status bar icons (windowLightStatusBar).
     */
    public static boolean isDarkStatusBar(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowLightStatusBar});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }
}
