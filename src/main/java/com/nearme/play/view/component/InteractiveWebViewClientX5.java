/*
 * Passes X5 WebView load and HTTP errors to an InteractiveWebViewClientHelper after the base
 * client has handled them, and lets a constructor flag decide who answers URL-loading requests.
 * With the flag set, the helper's return value decides whether the WebView loads a URL itself;
 * otherwise the base client answers. Certificate errors cancel the load every time.
 */
package com.nearme.play.view.component;

import android.content.Context;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class InteractiveWebViewClientX5 extends WebViewClient {

    private InteractiveWebViewClientHelper mHelper;
    /**
     * Fixed at construction; the field default is always replaced by the constructor argument.
     */
    private boolean mOverrideUrlLoading = true;


    public InteractiveWebViewClientX5(Context context,
                                      boolean overrideUrlLoading) {
        mHelper = new InteractiveWebViewClientHelper(context);
        mOverrideUrlLoading = overrideUrlLoading;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The base handler runs first, so the helper acts after any default error handling.
        super.onReceivedError(view, errorCode, description, failingUrl);
        mHelper.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        mHelper.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        mHelper.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Example: a client built with (context, true) returns the helper's answer for every URL,
        // while one built with false never consults the helper.
        if (mOverrideUrlLoading) {
            return mHelper.shouldOverrideUrlLoading(view, url);

        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Reject pages whose certificate cannot be verified
        handler.cancel();
    }
}
