/*
 * Hands out named caches and keeps one ManagedCache per name in each map, so repeated requests
 * share an instance. Disk-only caches live in fileCaches and memory-plus-disk caches live in
 * memoryFileCaches, each stored in a per-name subdirectory. Once attachContext registers this
 * object with Android, low-memory and trim callbacks reach tryRelease and trimMemory. Those
 * methods either drop the memory-backed maps or halve the size limit of CacheStore entries in
 * memoryCaches; fileCaches is never cleared.
 */
package cachekit;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.nearme.cache.Cache;
import com.nearme.cache.ICacheManagerInner;
import com.nearme.common.util.DeviceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.util3.AppContext;

import cachestore.CacheStore;
import cachestore.SizeLimitedCache;

public class CacheManager implements ICacheManagerInner, ComponentCallbacks2 {
    private final HashMap<String, Cache> memoryCaches = new HashMap<>();
    private final HashMap<String, Cache> memoryFileCaches = new HashMap<>();
    private final HashMap<String, Cache> fileCaches = new HashMap<>();
    private Context context;

    /**
     * A zero disk size means the 15728640-byte default, the same value as
     * ManagedCache.DEFAULT_DISK_CACHE; any other value, including a negative one, passes through
     * unchanged.
     */
    private Cache createFileCache(String filesDir, int diskSize, boolean isBitmap, boolean enableMask) {
        if (diskSize == 0) diskSize = 15728640;
        return new ManagedCache(filesDir, diskSize, isBitmap, enableMask);
    }

    /**
     * Zero sizes fall back to the ManagedCache defaults, 1048576 bytes of memory and 15728640
     * bytes of disk.
     */
    private Cache createMemoryFileCache(String filesDir, int memSize, int diskSize, boolean isBitmap) {
        if (memSize == 0) memSize = 1048576;
        if (diskSize == 0) diskSize = 15728640;
        return new ManagedCache(filesDir, memSize, diskSize, isBitmap);
    }

    /**
     * Creates the base directory from DeviceUtil.e if it is absent, then a child named after the
     * cache. If mkdir fails, the base directory itself is returned, so two caches can end up
     * sharing one directory.
     */
    private String getCacheDirectory(String cacheName) {
        File dataDir = DeviceUtil.e(AppContext.getContext(), false);
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }

        File cacheDir = new File(dataDir, cacheName);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdir()) {
                cacheDir = dataDir;
            }
        }

        return cacheDir.getAbsolutePath();
    }

    /**
     * Must be called for memory pressure to release anything automatically, because registration
     * is what routes onTrimMemory and onLowMemory here.
     */
    public void attachContext(Context context) {
        this.context = context;
        context.registerComponentCallbacks(this);
    }

    /**
     * A null or empty name returns null. The first call for a name fixes the size and flags, and
     * later calls with other arguments get that same instance back unchanged.
     */
    @Override
    public Cache getFileCache(String cacheName, int diskSize, boolean isBitmap, boolean useReference) {
        if (TextUtils.isEmpty(cacheName)) {
            return null;
        }
        Cache cache = fileCaches.get(cacheName);
        if (cache == null) {
            cache = createFileCache(getCacheDirectory(cacheName), diskSize, isBitmap, useReference);
            fileCaches.put(cacheName, cache);
        }

        return cache;
    }

    @Override
    public Cache getMemoryFileCache(String cacheName) {
        return getMemoryFileCache(cacheName, 1048576, 15728640);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        tryRelease();
    }

    @Override
    public void onTrimMemory(int level) {
        trimMemory(level);
    }

    /**
     * The levels are compared with ComponentCallbacks2 constants: 40 (TRIM_MEMORY_BACKGROUND) and
     * above drops the memory-backed maps entirely. From 20 (TRIM_MEMORY_UI_HIDDEN) up to 39, each
     * CacheStore's limit is cut to half its current size, for example a store holding 800000 bytes
     * gets an 400000-byte limit.
     */
    @Override
    public void trimMemory(int level) {
        if (level >= 40) {
            tryRelease();
        } else if (level >= 20) {
            Set<Map.Entry<String, Cache>> entrySet = memoryCaches.entrySet();
            for (Map.Entry<String, Cache> entry : entrySet) {
                Cache cache = entry.getValue();
                if (cache instanceof CacheStore) {
                    SizeLimitedCache sizeLimitedCache = (CacheStore) cache;
                    sizeLimitedCache.setSizeLimit(sizeLimitedCache.getCurrentSize() / 2);
                }
            }
        }
    }

    /**
     * Only removes map references; a later getMemoryFileCache for the same name builds a fresh
     * ManagedCache over the same directory.
     */
    @Override
    public void tryRelease() {
        memoryCaches.clear();
        memoryFileCaches.clear();
    }

    @Override
    public Cache getMemoryFileCache(String cacheName, int memSize, int diskSize) {
        return getMemoryFileCache(cacheName, memSize, diskSize, false);
    }

    /**
     * Memoized by name like getFileCache, but in its own map, so the same name can have both a
     * file cache and a memory-file cache.
     */
    @Override
    public Cache getMemoryFileCache(String cacheName, int memSize, int diskSize, boolean isBitmap) {
        if (TextUtils.isEmpty(cacheName)) {
            return null;
        }
        Cache cache = memoryFileCaches.get(cacheName);
        if (cache == null) {
            cache = createMemoryFileCache(getCacheDirectory(cacheName), memSize, diskSize, isBitmap);
            memoryFileCaches.put(cacheName, cache);
        }

        return cache;
    }
}
