/*
 * Static lookup of shared instances through a single InstanceCache that init builds.
 */
package app.instance;

import androidx.annotation.NonNull;

import instancecache.InstanceCache;
import instancecache.InstanceProvider;

/**
 *  ServiceLocator
 */
public final class ServiceLocator {
    /**
     * Null until init runs; each later init replaces it with a new cache.
     */
    private static InstanceCache instanceCache;

    /**
     * 返回实例
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T getInstance(@NonNull final Class<T> clazz) {
        // Before init this returns null instead of throwing, so callers must check the result.
        if (null != instanceCache) {
            return instanceCache.getInstance(clazz);
        }
        return null;
    }

    public static <T> T get(@NonNull final Class<T> clazz) {
        return getInstance(clazz);
    }

    /**
     * InstanceProvider
     * @return
     */
    public static InstanceProvider getCache() {
        // Null before init, otherwise the provider the cache holds.
        return instanceCache == null ? null : instanceCache.getProvider();
    }

    /**
     * 初始化
      * @param config
     */
    public static void init(final InstanceProvider config) {
        instanceCache = new InstanceCache(config);
    }
}
