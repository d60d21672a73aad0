// Stand-in for the web view extension SDK's ViewReceiver: takes the views a page fragment builds.
package com.heytap.webview.extension.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A page fragment hands it its root view, the web view inside it and the layer for status views.
 */
public class ViewReceiver {

    View root;
    WebView webView;
    ViewGroup statusLayer;

    public ViewReceiver receiveRoot(View root) {
        this.root = root;
        return this;
    }

    public ViewReceiver receiveWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public ViewReceiver receiveStatusLayer(ViewGroup statusLayer) {
        this.statusLayer = statusLayer;
        return this;
    }
}
