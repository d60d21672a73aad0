/*
 * Builds the network cache setup for a context. The constructor creates an OkHttpEngine bound to
 * this provider, hands it an AddressLogInterceptor, attaches the context to a CacheManager, and
 * then creates three cache wrappers over memory-file caches named network, offline and
 * certificate.
 */
package app.network.cache;

import android.content.Context;

import app.callback.ResponseHandler;
import app.network.OkHttpEngine;
import app.network2.AddressLogInterceptor;

import cachekit.CacheManager;

import com.nearme.cache.Cache;
import com.nearme.network.cache.CacheProvider;
import com.nearme.network.cache.CacheWrapper;

public class NetConfig implements CacheProvider {

    private final ResponseHandler executor;
    private final CacheManager cacheFactory;
    private final Context context;
    private CacheWrapper networkCache;
    private CacheWrapper offlineCache;
    private CacheWrapper certificateCache;

    public NetConfig(Context context) {
        this.context = context;
        // The engine receives this provider before initCaches runs, so the three cache fields are
        // still null while the engine's constructor executes.
        this.executor = new OkHttpEngine(this);
        this.executor.onResponse(new AddressLogInterceptor());
        this.cacheFactory = new CacheManager();
        // initCaches runs last, after the context is attached to the manager that the caches are
        // fetched from.
        this.cacheFactory.attachContext(this.context);
        initCaches();
    }

    /**
     * The cache fetched under "certificate" is not passed to the returned empty CacheWrapper
     * subclass.
     */
    private static CacheWrapper createCertificateCache(CacheManager cacheManager) {
        Cache cache = cacheManager.getMemoryFileCache("certificate");
        return new CacheWrapper() {

        };
    }

    private static CacheWrapper createNetworkCache(CacheManager cacheManager) {
        Cache cache = cacheManager.getMemoryFileCache("network");
        return new CacheWrapper() {

        };
    }

    private static CacheWrapper createOfflineCache(CacheManager cacheManager) {
        Cache cache = cacheManager.getMemoryFileCache("offline");
        return new CacheWrapper() {

        };
    }

    /**
     * Each wrapper asks the manager for its own named cache, so the three use separate storage
     * names.
     */
    private void initCaches() {
        this.networkCache = createNetworkCache(this.cacheFactory);
        this.offlineCache = createOfflineCache(this.cacheFactory);
        this.certificateCache = createCertificateCache(this.cacheFactory);
    }
}
