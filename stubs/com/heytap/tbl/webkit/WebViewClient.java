// Stand-in for the TBL web view SDK's WebViewClient: a platform WebViewClient that hands its events on with the TBL types.
package com.heytap.tbl.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;

/**
 * Page events of a TBL {@link WebView}. Subclasses override the methods that take the TBL types;
 * the platform's calls reach them through this class. Events of a view that is not a TBL web view
 * keep the platform behaviour.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    /**
     * Each platform callback goes to the TBL-typed overload when the view is a TBL WebView, with
     * the request, error and response converted through TypeConversionUtils. For any other view it
     * goes to the platform default. The TBL-typed overloads in turn call the platform defaults. So
     * an event a subclass does not override behaves as in android.webkit.WebViewClient, including
     * cancelling the load on a certificate error.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return TypeConversionUtils.toTblWebResourceResponse(super.shouldInterceptRequest(view, request));
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request,
            WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            return shouldOverrideUrlLoading((WebView) view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        if (view instanceof WebView) {
            onPageStarted((WebView) view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            onPageFinished((WebView) view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onLoadResource(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            onLoadResource((WebView) view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
            android.webkit.WebResourceRequest request) {
        if (view instanceof WebView) {
            return shouldInterceptRequest((WebView) view,
                    TypeConversionUtils.toTblWebResourceRequest(request));
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
            String failingUrl) {
        if (view instanceof WebView) {
            onReceivedError((WebView) view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
            android.webkit.WebResourceError error) {
        if (view instanceof WebView) {
            onReceivedError((WebView) view, TypeConversionUtils.toTblWebResourceRequest(request),
                    TypeConversionUtils.toTblWebResourceError(error));
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(android.webkit.WebView view,
            android.webkit.WebResourceRequest request,
            android.webkit.WebResourceResponse errorResponse) {
        if (view instanceof WebView) {
            onReceivedHttpError((WebView) view, TypeConversionUtils.toTblWebResourceRequest(request),
                    TypeConversionUtils.toTblWebResourceResponse(errorResponse));
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view,
            android.webkit.SslErrorHandler handler, SslError error) {
        if (view instanceof WebView) {
            onReceivedSslError((WebView) view, new SslErrorHandler(handler), error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }
}
