/*
 * Fetches a URL synchronously as an unparsed HttpResponse through the engine from
 * BaseNetTransaction, and tells an optional listener about the outcome. The transaction is built
 * with tag 1011 and normal priority, but getWebviewData runs the request itself on the caller's
 * thread.
 */
package com.nearme.play.view.component.webview;

import com.nearme.network.exception.BaseDALException;
import com.nearme.transaction.BaseTransaction;
import com.nearme.transaction.TransactionListener;

import netcache.CacheStrategy;

import netbase.HttpResponse;

import netrequest.HttpResponseRequest;

public class WebViewDataTranscation extends BaseNetTransaction<HttpResponse> {
    private String mUrl;
    private TransactionListener listener;

    public WebViewDataTranscation(String url, TransactionListener listener) {
        super(1011, BaseTransaction.Priority.NORMAL);
        this.mUrl = url;
        this.listener = listener;
    }

    /**
     * The anonymous request hands back the response as it is; unlike DomainApi.getWebViewData, it
     * adds no Host header.
     */
    public HttpResponse getWebviewData() {
        HttpResponseRequest request = new HttpResponseRequest<HttpResponse>(0, mUrl) {

            @Override
            public HttpResponse parseNetworkResponse(HttpResponse response) {
                return response;
            }
        };
        request.setEnableGzip(false);
        request.setCacheStragegy(CacheStrategy.NO_CACHE);
        try {
            HttpResponse result = getNetRequestEngine().request(request);
            if (listener != null) {
                // Listener callbacks pass zeros for all ids; only BaseDALException is caught, and
                // after it the listener gets null and the method returns null.
                listener.onTransactionSucess(0, 0, 0, result);
            }
            return result;
        } catch (BaseDALException e) {
            if (listener != null) {
                listener.onTransactionFailed(0, 0, 0, null);
            }
        }
        return null;
    }

}
