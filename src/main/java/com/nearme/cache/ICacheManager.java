package com.nearme.cache;

import memcache.MemoryCache;

import keep.KeepAnnotation;

/**
 * Adds image memory cache access to the inner cache manager contract.
 */
@KeepAnnotation
public interface ICacheManager extends ICacheManagerInner {
    MemoryCache getImageMemoryCache();
}
