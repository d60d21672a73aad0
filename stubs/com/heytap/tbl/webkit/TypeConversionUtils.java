// Stand-in for the TBL web view SDK's TypeConversionUtils: turns the platform's web view objects into their TBL forms and back.
package com.heytap.tbl.webkit;

import com.heytap.tbl.wrapper.WebBackForwardListWrapper;
import com.heytap.tbl.wrapper.WebResourceErrorWrapper;
import com.heytap.tbl.wrapper.WebResourceRequestWrapper;
import com.heytap.tbl.wrapper.WebSettingsWrapper;

/**
 * Conversions between the platform's web view types and the TBL ones. Each gives null for null.
 */
class TypeConversionUtils {

    static WebSettings toTblWebSettings(android.webkit.WebSettings settings) {
        if (settings == null || settings instanceof WebSettings) {
            return (WebSettings) settings;
        }
        return new WebSettingsWrapper(settings);
    }

    static WebBackForwardList toTblWebBackForwardList(android.webkit.WebBackForwardList list) {
        if (list == null || list instanceof WebBackForwardList) {
            return (WebBackForwardList) list;
        }
        return new WebBackForwardListWrapper(list);
    }

    /**
     * The client if it is a TBL client; a plain platform client has no TBL form, so null.
     */
    static WebChromeClient toTblWebChromeClient(android.webkit.WebChromeClient client) {
        return client instanceof WebChromeClient ? (WebChromeClient) client : null;
    }

    /**
     * The client if it is a TBL client; a plain platform client has no TBL form, so null.
     */
    static WebViewClient toTblWebViewClient(android.webkit.WebViewClient client) {
        return client instanceof WebViewClient ? (WebViewClient) client : null;
    }

    static WebResourceRequest toTblWebResourceRequest(android.webkit.WebResourceRequest request) {
        if (request == null || request instanceof WebResourceRequest) {
            return (WebResourceRequest) request;
        }
        return new WebResourceRequestWrapper(request);
    }

    static WebResourceError toTblWebResourceError(android.webkit.WebResourceError error) {
        if (error == null || error instanceof WebResourceError) {
            return (WebResourceError) error;
        }
        return new WebResourceErrorWrapper(error);
    }

    /**
     * A copy of the response under the TBL type; it reads from the same data stream.
     */
    static WebResourceResponse toTblWebResourceResponse(android.webkit.WebResourceResponse response) {
        if (response == null || response instanceof WebResourceResponse) {
            return (WebResourceResponse) response;
        }
        WebResourceResponse copy = new WebResourceResponse(response.getMimeType(),
                response.getEncoding(), response.getData());
        copy.setResponseHeaders(response.getResponseHeaders());
        String reason = response.getReasonPhrase();
        if (reason != null && !reason.isEmpty()) {
            copy.setStatusCodeAndReasonPhrase(response.getStatusCode(), reason);
        }
        return copy;
    }

    /**
     * A platform listener that passes each picture of a TBL web view on to the TBL listener.
     */
    @SuppressWarnings("deprecation")
    static android.webkit.WebView.PictureListener toSysPictureListener(
            final WebView.PictureListener listener) {
        if (listener == null) {
            return null;
        }
        return new android.webkit.WebView.PictureListener() {
            @Override
            public void onNewPicture(android.webkit.WebView view, android.graphics.Picture picture) {
                listener.onNewPicture((WebView) view, picture);
            }
        };
    }
}
