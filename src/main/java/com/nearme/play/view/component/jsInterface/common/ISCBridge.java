/*
 * Process-wide holder that attaches a CommonNativeApiProxy to a WebView under the JavaScript name
 * __ISCbridge__. bindWebView fills the API registry, stores the view and installs the proxy, in
 * that order. unbind only drops the stored reference.
 */
package com.nearme.play.view.component.jsInterface.common;

import android.content.Context;
import android.webkit.WebView;

public class ISCBridge {

    private static final String TAG = "ISCBridge";

    private WebView mWebView;

    public static final class INSTANCE {
        public static final ISCBridge IS_BRIDGE = new ISCBridge();
    }

    public static ISCBridge getInstance() {
        return INSTANCE.IS_BRIDGE;
    }

    private void addJavaScriptInterface(Context context) {
        mWebView.addJavascriptInterface(new CommonNativeApiProxy(mWebView, context), "__ISCbridge__");
    }

    public final void bindWebView(WebView webView, Context context) {
        CommonJsApiRegistry.init();
        mWebView = webView;
        addJavaScriptInterface(context);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public final void unbind() {
        mWebView = null;
    }
}
