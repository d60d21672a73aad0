// Stand-in for the X5 web view SDK's system-mode client bridge: hands the system WebView's page events to the X5 WebViewClient.
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * The system client that an X5 {@link WebView} sets on the view it holds.
 */
class SystemWebViewClient extends android.webkit.WebViewClient {

    private final WebView webView;
    private final WebViewClient client;

    SystemWebViewClient(WebView webView, WebViewClient client) {
        this.webView = webView;
        this.client = client;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return client.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
            String failingUrl) {
        client.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view,
            android.webkit.WebResourceRequest request, final android.webkit.WebResourceError error) {
        super.onReceivedError(view, request, error);
        client.onReceivedError(webView, toX5(request), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return error.getErrorCode();
            }

            @Override
            public CharSequence getDescription() {
                return error.getDescription();
            }
        });
    }

    @Override
    public void onReceivedHttpError(android.webkit.WebView view,
            android.webkit.WebResourceRequest request,
            android.webkit.WebResourceResponse errorResponse) {
        client.onReceivedHttpError(webView, toX5(request), new WebResourceResponse(
                errorResponse.getStatusCode(), errorResponse.getReasonPhrase()));
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view,
            final android.webkit.SslErrorHandler handler, final android.net.http.SslError error) {
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                handler.proceed();
            }

            @Override
            public void cancel() {
                handler.cancel();
            }
        }, new SslError() {
            @Override
            public int getPrimaryError() {
                return error.getPrimaryError();
            }
        });
    }

    private static WebResourceRequest toX5(final android.webkit.WebResourceRequest request) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }
        };
    }
}
