// Stand-in for the X5 web view SDK's system-mode chrome bridge: hands the system WebView's chrome events to the X5 WebChromeClient.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

/**
 * The system chrome client that an X5 {@link WebView} sets on the view it holds.
 */
class SystemWebChromeClient extends android.webkit.WebChromeClient {

    private final WebView webView;
    private final WebChromeClient client;

    SystemWebChromeClient(WebView webView, WebChromeClient client) {
        this.webView = webView;
        this.client = client;
    }

    @Override
    public boolean onJsPrompt(android.webkit.WebView view, String url, String message,
            String defaultValue, final android.webkit.JsPromptResult result) {
        return client.onJsPrompt(webView, url, message, defaultValue, new JsPromptResult() {
            @Override
            public void confirm() {
                result.confirm();
            }

            @Override
            public void confirm(String value) {
                result.confirm(value);
            }
        });
    }
}
