// Stand-in for the account SDK's UwsLifecycleObserver: pauses and resumes a container page's web view with the page and runs script in it.
package com.platform.usercenter.uws.view.observer;

import android.webkit.WebView;

import com.heytap.webview.extension.fragment.WebExtFragment;

public class UwsLifecycleObserver {

    private final WebExtFragment fragment;

    public UwsLifecycleObserver(WebExtFragment fragment) {
        this.fragment = fragment;
    }

    public void onResume(WebExtFragment page) {
        WebView webView = page.getWebView(WebView.class);
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause(WebExtFragment page) {
        WebView webView = page.getWebView(WebView.class);
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Runs script (a "javascript:" URL or plain script) in the page.
     */
    public void runJSMethod(String script) {
        WebView webView = fragment.getWebView(WebView.class);
        if (webView == null || script == null) {
            return;
        }
        String code = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        webView.evaluateJavascript(code, null);
    }
}
