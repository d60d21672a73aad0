/*
 * Adjusts an activity's status and navigation bars: system UI visibility flags, bar colors, and
 * top padding for the status bar height, chosen per API level and per navigation mode. The
 * navigation mode comes from the secure setting navigation_mode, read by isGestureNavigation and
 * isButtonNavigation, and the S-and-later branches of the style methods split on it. The light and
 * dark style methods also call two reflective setters that act only where the reflected fields and
 * methods exist. Each setSystemUiVisibility call replaces the whole flag set, so the last style
 * method applied to a window wins.
 */
package com.oplus.play.middleware.comp.common.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.util.AndroidVersionUtil;
import app.res.ids.AttrIds;
import com.nearme.play.R;
import theme.DarkModeHelper;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemBarUtil {
    private static final int uiFlagOne = R.id.ui_flag_one;

    private static final int uiFlagTwo = R.id.ui_flag_two;

    public static void applyCouiTheme(Context context) {
        try {
            // Exceptions from this call are printed and dropped, so they don't reach the caller.
            com.garberex.appcompat.theme.b_2.i().b(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setWindowUiFlags(Window w){
        // Sticky immersive mode: the navigation bar is hidden and the layout extends under it, and
        // a swipe shows the bar temporarily.
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the dimension up by name in the framework package; if it is not found the id is 0
        // and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static boolean isGestureNavigation(Context context) {
        // Values 2 and 3 count as gesture and 0 as buttons; 1 or any other value matches neither,
        // and the S-and-later branches below then leave the navigation bar alone. The setting
        // defaults to 0 when absent.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2 || Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 3;
    }

    public static boolean isHideNavigationBarEnabled(Context context) {
        // Reads a setting separate from navigation_mode; 2 and 3 count as enabled, and the default
        // is 0.
        int hideNavBarSetting = Settings.Secure.getInt(context.getContentResolver(), "hide_navigationbar_enable", 0);
        return hideNavBarSetting == 2 || hideNavBarSetting == 3;
    }

    public static boolean isButtonNavigation(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 0;
    }

    public static void applyAppBarPadding(Activity activity) {
        // The layout must contain R.id.app_bar_layout, otherwise this throws NullPointerException.
        // The top padding equals the status bar height and the other three sides are set to 0,
        // replacing any earlier padding.
        AppBarLayout appBarLayout = activity.findViewById(R.id.app_bar_layout);
        appBarLayout.setPadding(0, SystemBarUtil.getStatusBarHeight(activity), 0,0);
    }

    /**
     * 导航栏使用页面的导航栏颜色
     */
    public static void applyNavigationBarStyle(Activity activity) {
        // No-op below Lollipop, where the window has no navigation bar color API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.navigation_bar_color));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBarStyle(Activity activity) {
        // Both reflective setters run first on every API level; when isLollipopOrLater() is false
        // they are the only effect.
        setMiuiStatusBarDarkMode(activity, false);
        setMeizuStatusBarDarkMode(activity, false);
        if (AndroidVersionUtil.isLollipopOrLater() && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            // Without SYSTEM_UI_FLAG_LIGHT_STATUS_BAR the status bar icons stay light; content is
            // laid out under the status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // On S and later, gesture navigation lays content under a transparent navigation bar,
            // and button navigation gets an opaque color from R.color.nav_bar_color_dark.
            if (isGestureNavigation(activity)) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            } else if (isButtonNavigation(activity)) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().setNavigationBarColor(activity.getColor(R.color.nav_bar_color_dark));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setDarkStatusBarStyle(Activity activity) {
        setMiuiStatusBarDarkMode(activity, true);
        setMeizuStatusBarDarkMode(activity, true);
        if (AndroidVersionUtil.isLollipopOrLater() && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            // Same branches as setLightStatusBarStyle, with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR added
            // to each flag set so the status bar shows dark icons.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (isGestureNavigation(activity)) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            } else if (isButtonNavigation(activity)) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().setNavigationBarColor(activity.getColor(R.color.nav_bar_color_dark));
            }
        }
    }

    /**
     * 模仿沉浸式模式的android.view.MiuiWindowManager.LayoutParams反射修改
     */
    private static void setMiuiStatusBarDarkMode(@NonNull Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // Any missing class, field or method throws, and the empty catch turns the call into a
            // no-op.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");

            Field darkModeField = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

            int darkModeFlag = darkModeField.getInt(layoutParams);

            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            // setExtraFlags takes the value and then the mask; passing the flag itself as the mask
            // changes only that bit, setting it when darkmode is true and clearing it otherwise.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            //ignore
        }
    }


    /**
     * 通过修改meizuFlags来修改Flyme沉浸式模式的状态栏深色文字模式
     */
    private static void setMeizuStatusBarDarkMode(@NonNull Activity activity, boolean darkmode) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

            // Both fields are looked up on the platform LayoutParams class; where they don't
            // exist, NoSuchFieldException makes the whole method a no-op.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");

            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");

            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);

            // The bit is a static constant, so null is passed as the instance.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkmode) {
                //修改位值 将其值设定为1
                value |= bit;
            } else {
                //修改位值 将其值设定为0
                value &= ~bit;
            }

            meizuFlags.setInt(lp, value);

            // Changing the field alone has no effect until the attributes are set back on the
            // window.
            activity.getWindow().setAttributes(lp);

        } catch (Exception e) {
            //ignore
        }


    }

    @SuppressLint("NewApi")
    public static void setTransparentStatusBarLegacy(Activity activity, boolean isDarkStatusIcon, boolean isDarkNavIcon) {
        // Acts only on API levels 21 and 22; on other levels the method returns without change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int systemUiVis = isDarkStatusIcon ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0x190000;

            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(systemUiVis | (isDarkNavIcon ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0) | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Lets the window draw the system bar backgrounds, so bar colors set on the window
            // take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public static void setTransparentStatusBar(Activity activity, boolean darkStatusBarIcon) {
        // Passes true, so on S and later with button navigation the navigation color comes from
        // the theme attribute.
        applyStatusBarLayout(activity, darkStatusBarIcon, true);
    }

    public static void applyStatusBarLayout(Activity activity, boolean darkStatusBarIcon, boolean isChangeNavBgColor) {
        // A null activity returns at once.
        if (activity == null) return;

        if (AndroidVersionUtil.isLollipopOrLater() && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is added only when darkStatusBarIcon is false and
            // DarkModeHelper.isDarkMode reports false; otherwise it is left out.
            if (!darkStatusBarIcon && !DarkModeHelper.isDarkMode(activity)) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (AndroidVersionUtil.supportsTranslucentNav() && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            // ORs this literal bit into the window flags and keeps the others. This branch is
            // reached only when the first branch's condition fails and the SDK is below S.
            int bits = 0x04000000;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (!darkStatusBarIcon && !DarkModeHelper.isDarkMode(activity)) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            // Only gesture and button modes get decor flags. In any other mode
            // setSystemUiVisibility is not called here, so only the window flag and the
            // transparent status bar below apply.
            if (isGestureNavigation(activity)) {
                decorView.setSystemUiVisibility(visibility | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            } else if (isButtonNavigation(activity)) {
                decorView.setSystemUiVisibility(visibility);
                int navigationBarColor = 0;
                if (isChangeNavBgColor) {
                    // Reads a color from the theme attribute AttrIds.dimenMargin; getColor falls
                    // back to 0, fully transparent, when the attribute is missing, and recycle
                    // returns the array to the shared pool.
                    TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[]{
                            AttrIds.dimenMargin
                    });
                    navigationBarColor = typedArray.getColor(0, 0);
                    typedArray.recycle();
                }else {
                    navigationBarColor = activity.getResources().getColor(R.color.nav_bar_color_default);
                }

                activity.getWindow().setNavigationBarColor(navigationBarColor);
            }

            // Applies on S and later in every navigation mode.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
