/*
 * Holds the JavaScript object name for theme state and the javascript: URLs that switch a page
 * between night and day styling.
 */
package com.heytap.webview.extension.protocol;

public interface ThemeConst
{
    interface ObjectName
    {
        String JS_INTERFACE_THEME = "HeytapTheme";
    }

    interface Function
    {
        /**
         * 通知H5当前是否是夜间模式
         */
        String JS_TEMPLATE_NOTIFY_NIGHT_MODE = "javascript:if(window.applyNightMode){window.applyNightMode();}";
        /**
         * Calls window.removeNightMode only if the page defines it, so pages without it run
         * nothing.
         */
        String JS_TEMPLATE_NOTIFY_DAY_MODE = "javascript:if(window.removeNightMode){window.removeNightMode();}";
    }
}
