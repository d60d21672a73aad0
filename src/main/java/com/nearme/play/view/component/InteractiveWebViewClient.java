/*
 * Forwards WebView navigation and error callbacks to an InteractiveWebViewClientHelper, which logs
 * errors, handles SSL failures and decides where URLs load; for both error callbacks the default
 * handling runs before the helper's.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.net.http.SslError;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.heytap.tbl.webkit.WebResourceError;
import com.heytap.tbl.webkit.WebResourceRequest;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.heytap.tbl.webkit.WebView;
import com.heytap.tbl.webkit.WebViewClient;

public class InteractiveWebViewClient extends WebViewClient {
    /**
     * When false, shouldOverrideUrlLoading falls back to the default WebViewClient behaviour
     * instead of the helper.
     */
    private boolean mOverrideUrlLoading = true;
    private final InteractiveWebViewClientHelper mHelper;

    public InteractiveWebViewClient(Context context, boolean overrideUrlLoading) {
        mHelper = new InteractiveWebViewClientHelper(context);
        mOverrideUrlLoading = overrideUrlLoading;

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mHelper.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        mHelper.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super is not called, so proceeding or cancelling is left to the helper's handling of the
        // SslErrorHandler.
        mHelper.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mOverrideUrlLoading) {
            // A true result from the helper means the URL was dealt with elsewhere and this view
            // does not load it.
            return mHelper.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        mHelper.onReceivedError(view, request, error);
    }
}
