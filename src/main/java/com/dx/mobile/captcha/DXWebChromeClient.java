/*
 * A WebChromeClient that hands every JavaScript prompt from the captcha view to the bridge, which
 * decides the result.
 */
package com.dx.mobile.captcha;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.security.inner.bridge.CaptchaBridge;

class DXWebChromeClient extends WebChromeClient {
    public final DXCaptchaView captchaView;

    public DXWebChromeClient(DXCaptchaView captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        // True means the prompt is handled and result must be confirmed or cancelled; false lets
        // WebView show its default dialog.
        return CaptchaBridge.invokeBoolean(2, this, view, url, message, defaultValue, result);
    }
}
