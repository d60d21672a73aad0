// Stand-in for the web view extension SDK's ThemeObject: tells a web page whether the app is in night mode.
package com.heytap.webview.extension.theme;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.heytap.webview.extension.protocol.ThemeConst;

import java.lang.ref.WeakReference;

/**
 * The page reads the mode from it, and is told by script when the mode changes.
 */
public class ThemeObject {

    private final WeakReference<WebView> webView;
    private final Context context;
    private volatile boolean nightMode;

    ThemeObject(WebView webView, boolean nightMode) {
        this.webView = new WeakReference<>(webView);
        this.context = webView.getContext();
        this.nightMode = nightMode;
    }

    Context getContext() {
        return context;
    }

    @JavascriptInterface
    public boolean isNightMode() {
        return nightMode;
    }

    void onThemeChanged(boolean nightMode) {
        this.nightMode = nightMode;
        WebView view = webView.get();
        if (view != null) {
            view.evaluateJavascript(nightMode
                    ? ThemeConst.Function.JS_TEMPLATE_NOTIFY_NIGHT_MODE
                    : ThemeConst.Function.JS_TEMPLATE_NOTIFY_DAY_MODE, null);
        }
    }
}
