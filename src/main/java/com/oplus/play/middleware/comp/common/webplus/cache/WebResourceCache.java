/*
 * Serves web resources from a key-value cache, downloading and storing them on a miss, and wraps
 * the bytes as a WebResourceResponse for a web view. init must be called first to supply the cache
 * mode, the store and the network manager, and isCacheEnable reports false until then or while the
 * mode is 2. getWebResponse accepts only http or https URLs that have a file extension. It looks
 * the URL up, falls back to a fetch that carries the page cookies and stores the result, and
 * returns null when neither step yields data.
 */
package com.oplus.play.middleware.comp.common.webplus.cache;

import android.os.Build;
import android.text.TextUtils;

import com.heytap.tbl.webkit.CookieManager;
import com.heytap.tbl.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.Map;

import log.Logger2;

import store.KeyValueStore;

import urlutil.UrlUtils;

import app.webcache.WebPlusManager;
import app.webcache.WebResponse;

/**
 * Single-instance enum, so the state set by init is shared by every caller of getSingleton.
 */
public enum WebResourceCache {
    INSTANCE;
    
    private static final String TAG = "WebResourceCache";
    private boolean isInit;
    private KeyValueStore mCache;
    /**
     * Only the value 2 is checked here; it makes isCacheEnable return false.
     */
    private int mCacheMode;
    private WebPlusManager mNetManager;

    /**
     * Wraps the fetched body, content type and headers in a CacheInfo and stores it under the URL,
     * using the response's cache age cast to int as its lifetime. A null response returns null and
     * stores nothing.
     */
    private CacheInfo downloadAndCacheResource(String url, Map<String, String> requestHeaders) {
        String cookies = CookieManager.getInstance().getCookie(url);
        // Cookies are added only when there is a header map and the cookie string is non-empty;
        // the caller's map is changed in place.
        if (!(requestHeaders == null || TextUtils.isEmpty(cookies))) {
            requestHeaders.put("Cookie", cookies);
        }
        WebResponse response = this.mNetManager.fetch(url, requestHeaders);
        if (response == null) {
            return null;
        }
        CacheInfo cacheInfo = new CacheInfo();
        cacheInfo.setData(response.getBody());
        cacheInfo.setMimeType(response.getContentType());
        Logger2.log(TAG, "downloadAndCacheResource_mime_type:" + response.getContentType());
        cacheInfo.setResponseHeader(response.getHeaders());
        this.mCache.put(url, cacheInfo, (int) response.getCacheAge());
        return cacheInfo;
    }

    private CacheInfo getCacheFileInfo(String url) {
        KeyValueStore keyValueStore = this.mCache;
        if (keyValueStore == null) {
            return null;
        }
        return (CacheInfo) keyValueStore.get(url);
    }

    public static WebResourceCache getSingleton() {
        return INSTANCE;
    }

    private boolean validResource(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if ((url.startsWith("http://") || url.startsWith("https://")) && !TextUtils.isEmpty(UrlUtils.getFileExtension(url))) {
            return true;
        }
        return false;
    }

    public void clearCache() {
    }

    public WebResourceResponse getWebResponse(String url, Map<String, String> requestHeaders) {
        if (!validResource(url)) {
            return null;
        }
        CacheInfo cacheFileInfo = getCacheFileInfo(url);
        if (cacheFileInfo == null) {
            cacheFileInfo = downloadAndCacheResource(url, requestHeaders);
        }
        if (cacheFileInfo == null) {
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cacheFileInfo.getData());
        // Below API 21 the result is null even when data was found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each served response reports status 200 "ok" with utf-8 encoding, whatever the
            // stored headers contain.
            return new WebResourceResponse(cacheFileInfo.getMimeType(), "utf-8", 200, "ok", cacheFileInfo.getResponseHeader(), byteArrayInputStream);
        }
        return null;
    }

    public void init(int cacheMode, KeyValueStore cache, WebPlusManager netEngine) {
        this.mCacheMode = cacheMode;
        this.mCache = cache;
        this.mNetManager = netEngine;
        this.isInit = true;
    }

    public boolean isCacheEnable(String url) {
        return this.isInit && this.mCacheMode != 2 && validResource(url);
    }
}
