/*
 * Process-wide singleton key-value store over a file cache named webview, which is created lazily
 * by the first get or put.
 */
package com.nearme.play.view.component.webview;

import android.content.Context;

import com.nearme.cache.Cache;

import cachekit.CacheManager;

import store.KeyValueStore;

public class WebCache implements KeyValueStore {

    private static WebCache sIns;
    private final Context mContext;
    private Cache mCache = null;
    private static final String WELFARE_DETAIL = "welfareDetail";

    private WebCache(Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls build a single cache.
     */
    private synchronized void ensureCache() {
        if (mCache == null) {
            CacheManager cacheManager = new CacheManager();
            mCache = cacheManager.getFileCache("webview", 20971520, false, false);
        }
    }

    /**
     * The first caller's context creates the instance; contexts passed later are ignored.
     */
    public static synchronized WebCache getInstance(Context context) {
        if (sIns == null) {
            sIns = new WebCache(context);
        }
        return sIns;
    }

    @Override
    public <K, V> V get(K key) {
        ensureCache();
        return mCache.get(key);
    }

    @Override
    public <K> void put(K key, K value, int expires) {
        ensureCache();
        mCache.put(key, value, expires);
    }

    public <K> void remove(K key) {
    }

    public <K, V> void put(K key, V value) {
        ensureCache();
        mCache.put(key, value);
    }
}
