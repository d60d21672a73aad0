/*
 * Entry points for fetching web content. There is an instance supplied through a Singleton, a
 * static GET that parses into H5Dto, and two ways to get a raw HttpResponse for a URL: an
 * asynchronous one through CdoNetworkEngine and a blocking one through WebViewDataTranscation.
 */
package com.nearme.play.view.component.webview;

import android.content.Context;
import android.net.Uri;

import com.nearme.network.util.Singleton;
import com.nearme.stat.network.CdoNetworkEngine;
import com.nearme.transaction.ITagable;
import com.nearme.transaction.TransactionListener;

import netcache.CacheStrategy;

import netbase.HttpResponse;

import netrequest.HttpResponseRequest;

public class DomainApi {

    private DomainApi(Context context) {

    }

    /**
     * Supplies the instance returned by getInstance; the constructor receives the Context but
     * keeps nothing from it.
     */
    private static Singleton<DomainApi, Context> mSingleTon = new Singleton<DomainApi, Context>() {
        @Override
        protected DomainApi create(Context param) {
            return new DomainApi(param);
        }
    };

    public static DomainApi getInstance(Context context) {
        return mSingleTon.getInstance(context);
    }

    public static void getHtml5Data(ITagable tag, String url, TransactionListener listener) {
        // The tag argument is not passed on; the listener receives the result parsed as H5Dto.
        CdoNetworkEngine.getInstance().execGetRequest(H5Dto.class, url, null, true, listener);
    }

    public static void getWebViewData(String url, TransactionListener<HttpResponse> listener) {
        HttpResponseRequest request = new HttpResponseRequest<HttpResponse>(0, url) {
            @Override
            public HttpResponse parseNetworkResponse(HttpResponse response) {
                return response;
            }
        };
        request.setEnableGzip(false);
        request.setCacheStragegy(CacheStrategy.NO_CACHE);
        request.addHeader("Host", Uri.parse(url).getHost());
        CdoNetworkEngine.getInstance().execRequest(request, listener);
    }

    /**
     * Blocks the calling thread until the request ends and returns null on a BaseDALException; the
     * context argument is unused.
     */
    public HttpResponse getWebViewData(Context context, String url) {
        final WebViewDataTranscation transcation = new WebViewDataTranscation(url, null);
        return transcation.getWebviewData();
    }
}
