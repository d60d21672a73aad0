// Stand-in for the web view extension SDK's WebChromeClient: the chrome client of a WebExtFragment's web view, which hands page titles to the fragment.
package com.heytap.webview.extension.fragment;

import android.webkit.WebView;

/**
 * The platform WebChromeClient, made for one page fragment.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    private final WebExtFragment fragment;

    public WebChromeClient(WebExtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        fragment.onReceivedTitle(title);
    }
}
