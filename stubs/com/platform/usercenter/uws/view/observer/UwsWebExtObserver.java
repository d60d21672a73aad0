// Stand-in for the account SDK's UwsWebExtObserver: looks after a container page's web view (its settings, dark mode, its end).
package com.platform.usercenter.uws.view.observer;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.heytap.webview.extension.fragment.WebExtFragment;

public class UwsWebExtObserver {

    /**
     * The settings of the page's web view, when the page already has one.
     */
    public WebSettings mWebSettings;

    public UwsWebExtObserver(WebExtFragment fragment) {
        WebView webView = fragment.getWebView(WebView.class);
        mWebSettings = webView == null ? null : webView.getSettings();
    }

    /**
     * Applies the page's dark-mode setting ("dark", "light"; anything else follows the system).
     *
     * @return whether the web view could take it
     */
    @SuppressWarnings("deprecation")
    public boolean initDarkMode(WebView webView, String value) {
        if (webView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        int mode = "dark".equalsIgnoreCase(value) ? WebSettings.FORCE_DARK_ON
                : "light".equalsIgnoreCase(value) ? WebSettings.FORCE_DARK_OFF : WebSettings.FORCE_DARK_AUTO;
        webView.getSettings().setForceDark(mode);
        return true;
    }

    @SuppressWarnings("deprecation")
    public void setForkDark(WebView webView, boolean forceDark) {
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.getSettings().setForceDark(forceDark ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }
    }

    /**
     * Stops the web view and takes it out of its parent; the page fragment destroys it.
     */
    public void onDestroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }
}
