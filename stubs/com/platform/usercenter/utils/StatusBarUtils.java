// Stand-in for the account SDK's StatusBarUtils: the status bar's height, immersive mode and the colour of its icons.
package com.platform.usercenter.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /** Light icons, for a dark status bar. */
    public static final int STYLE_LIGHT_ICONS = 0;
    /** Dark icons, for a light status bar. */
    public static final int STYLE_DARK_ICONS = 1;

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Sets the colour of the status bar's icons (STYLE_LIGHT_ICONS or STYLE_DARK_ICONS).
     */
    public static void applyStatusBarStyle(Window window, int style) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (style == STYLE_DARK_ICONS) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Lets the activity's content draw under a transparent status bar.
     */
    public static void setImmersiveStatusBar(Activity activity) {
        setImmersive(activity.getWindow());
    }

    public static void setImmersive(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Sets the status bar's icon colour from mode (a STYLE_ constant).
     */
    public static void setStatusBarMode(Activity activity, int mode) {
        applyStatusBarStyle(activity.getWindow(), mode);
    }
}
