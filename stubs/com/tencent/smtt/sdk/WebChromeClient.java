// Stand-in for the X5 web view SDK's WebChromeClient: the chrome events of an X5 WebView.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

/**
 * Chrome events of an X5 {@link WebView}; the web view hands the system WebView's events to it.
 */
public class WebChromeClient {

    /**
     * Return true when the prompt was answered through the result.
     */
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        return false;
    }
}
