/*
 * Static entry points linking WebViews to night-mode handling. initTheme exposes a ThemeObject to
 * page scripts under the theme interface name and registers it with the shared WebExtThemeManager.
 * The notify methods pass an Activity's theme change to that manager, which reaches only the
 * observers tied to that Activity.
 */
package com.heytap.webview.extension.theme;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.heytap.webview.extension.protocol.ThemeConst;

public class H5ThemeHelper
{
    /**
     * 注入Theme提供给前端使用
     * 
     * @param isNightMode 是否是夜间模式
     */
    public static void initTheme(WebView webView, boolean isNightMode)
    {
        ThemeObject obj = new ThemeObject(webView, isNightMode);
        webView.addJavascriptInterface(obj, ThemeConst.ObjectName.JS_INTERFACE_THEME);
        // setForceDarkAllowed exists only from API 29 (Q), so older devices skip it. Turning it
        // off stops the system from darkening the page over the page's own night styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            webView.setForceDarkAllowed(false);
        }
        WebExtThemeManager.instance().putThemeObserver(obj);
    }

    /**
     * 当前是否是夜间模式
     */
    public static boolean isNightMode(Configuration configuration)
    {
        // Masking keeps only the night bits of uiMode. For example, UI_MODE_NIGHT_YES |
        // UI_MODE_TYPE_NORMAL masks to UI_MODE_NIGHT_YES and returns true, while
        // UI_MODE_NIGHT_UNDEFINED counts as day.
        int uimode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return Configuration.UI_MODE_NIGHT_YES == uimode;
    }

    /**
     * 当前夜间模式发生改变
     */
    public static void notifyThemeChanged(Activity activity, boolean isNightMode)
    {
        WebExtThemeManager.instance().notifyThemeChanged(activity, isNightMode);
    }

    /**
     * 当前夜间模式发生改变
     * 
     * @param configuration System回调过来的系统主题变化信息
     */
    public static void notifyThemeChanged(Activity activity, Configuration configuration)
    {
        WebExtThemeManager.instance().notifyThemeChanged(activity, configuration);
    }
}
