/*
 * Serves GET requests of safe pages from WebResourceCache, a shared singleton that the constructor
 * sets up with cache mode 0, the key-value store and a WebPlusManager over the given network
 * engine. Every other request, and any cache lookup that returns null, goes to the default
 * WebViewClient handling.
 */
package com.oplus.play.middleware.comp.common.webplus.webview;

import com.heytap.tbl.webkit.WebResourceRequest;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.heytap.tbl.webkit.WebView;
import com.heytap.tbl.webkit.WebViewClient;
import com.nearme.play.view.component.webview.HybridApp;
import com.oplus.play.middleware.comp.common.webplus.cache.WebResourceCache;

import java.util.HashMap;

import app.webcache.NetEngine;
import app.webcache.WebPlusManager;
import store.KeyValueStore;

/**
 * 页面客户端：安全页面的静态资源从网页资源缓存读取，未缓存时经网络引擎下载并存入缓存
 */
public class PlusWebViewClient extends WebViewClient {

    /**
     * 缓存模式：0 为启用，2 为不缓存
     */
    private static final int CACHE_MODE_DEFAULT = 0;

    private Boolean mIsSafeUrl;

    public PlusWebViewClient(HybridApp hybridApp, KeyValueStore cache, NetEngine netEngine) {
        // Each new client calls init on the same singleton, so all clients work with one cache.
        WebResourceCache.INSTANCE.init(CACHE_MODE_DEFAULT, cache, new WebPlusManager(netEngine, null));
    }

    /**
     * Null until the first page load has checked the URL; only a safe page uses the cache.
     */
    public void setIsSafeUrl(Boolean isSafeUrl) {
        this.mIsSafeUrl = isSafeUrl;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (Boolean.TRUE.equals(mIsSafeUrl) && "GET".equalsIgnoreCase(request.getMethod())
                && WebResourceCache.INSTANCE.isCacheEnable(url)) {
            WebResourceResponse response = WebResourceCache.INSTANCE.getWebResponse(url,
                    new HashMap<>(request.getRequestHeaders()));
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }
}
