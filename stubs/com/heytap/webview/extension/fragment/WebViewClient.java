// Stand-in for the web view extension SDK's WebViewClient: the page client of a WebExtFragment's web view.
package com.heytap.webview.extension.fragment;

/**
 * The platform WebViewClient, made for one page fragment.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    private final WebExtFragment fragment;

    public WebViewClient(WebExtFragment fragment) {
        this.fragment = fragment;
    }
}
