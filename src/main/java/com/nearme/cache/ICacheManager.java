/*
 * Extends the inner cache manager contract with access to an image MemoryCache.
 */
package com.nearme.cache;

import memcache.MemoryCache;

import androidx.annotation.Keep;

@Keep
public interface ICacheManager extends ICacheManagerInner {
    MemoryCache getImageMemoryCache();
}
