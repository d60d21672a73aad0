/*
 * A WebViewClient tied to one captcha view; its only override sends SSL errors straight to the
 * default WebViewClient handling.
 */
package com.dx.mobile.captcha;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DXCaptchaWebViewClient extends WebViewClient {
    public final DXCaptchaView captchaView;

    public DXCaptchaWebViewClient(DXCaptchaView captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load on any SSL error.
        super.onReceivedSslError(view, handler, error);
    }
}
