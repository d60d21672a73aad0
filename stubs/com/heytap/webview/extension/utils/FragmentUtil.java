// Stand-in for the web view extension SDK's FragmentUtil: finds the page fragment of a style and styles the host window.
package com.heytap.webview.extension.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.activity.Style;
import com.heytap.webview.extension.fragment.WebExtFragment;

/**
 * Page styles are the {@link Style} names of the extension's own style fragments.
 */
public class FragmentUtil {

    /** The extension's style fragments; the first is the default one. */
    private static final String[] STYLE_FRAGMENTS = {
            "com.heytap.webview.extension.activity.DefaultStyleFragment",
            "com.heytap.webview.extension.activity.DebugStyleFragment",
    };

    /**
     * The fragment class of the style, or null when no style fragment has that name.
     */
    public static Class<? extends WebExtFragment> findFragmentClass(String style) {
        if (style == null) {
            return null;
        }
        for (String name : STYLE_FRAGMENTS) {
            Class<? extends WebExtFragment> clazz = loadFragmentClass(name);
            if (clazz != null) {
                Style annotation = clazz.getAnnotation(Style.class);
                if (annotation != null && style.equals(annotation.name())) {
                    return clazz;
                }
            }
        }
        return null;
    }

    /**
     * The fragment class of the default style, or null when it is not in the app.
     */
    public static Class<? extends WebExtFragment> defaultFragmentClass() {
        return loadFragmentClass(STYLE_FRAGMENTS[0]);
    }

    /**
     * The fragment class of the name, or null when there is no such page fragment.
     */
    public static Class<? extends WebExtFragment> loadFragmentClass(String className) {
        if (className == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            return WebExtFragment.class.isAssignableFrom(clazz)
                    ? clazz.asSubclass(WebExtFragment.class) : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The activity a fragment class must be shown in; no style asks for one of its own, so null,
     * which lets any host show it.
     */
    public static Class<? extends FragmentActivity> getActivityClass(Class<? extends WebExtFragment> clazz) {
        return null;
    }

    /**
     * Dark status bar icons when isDark, light ones otherwise.
     */
    public static void setStatusBarModel(Activity activity, boolean isDark) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * The drawable the context's theme gives the attribute, or null.
     */
    public static Drawable getAttrDrawable(Context context, int attr) {
        if (context == null) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }
}
