/*
 * Adapts a CacheStore built by CacheBuilder to the Cache interface, and get and put forward
 * straight to that store. The constructor chosen decides the store kind: one builds a disk-only
 * store, and the other builds a disk store with a memory layer in front. Boolean flags pick the
 * codec used for entries.
 */
package cachekit;

import android.text.TextUtils;

import com.nearme.cache.Cache;
import com.nearme.platform.cache.CacheBuilder;

import java.io.File;

import annotation.ApiMarker;

import app.util3.FileUtils;

import app.cache.codec.AbstractKeyConverter;
import app.cache.codec.BitmapCodec;
import app.cache.codec.ByteArrayCodec;
import app.cache.codec.ObjectCodec;

import cachestore.CacheStore;

public class ManagedCache implements Cache {
    @ApiMarker
    public static final int DEFAULT_MEMORY_CACHE = 1048576;
    @ApiMarker
    public static final int DEFAULT_DISK_CACHE = 15728640;
    /**
     * Built once in a constructor and shared through getCache, so callers reaching the store
     * directly see the same entries as get and put.
     */
    private final CacheStore cache;

    /**
     * isBitmap takes precedence over enableMask: (false, true) selects ByteArrayCodec, while
     * (true, either) selects BitmapCodec. Capacity is set to Integer.MAX_VALUE so the disk size,
     * not the entry count, bounds the store.
     */
    public ManagedCache(String filesDir, long diskSize, boolean isBitmap, boolean enableMask) {
        AbstractKeyConverter keyConverter = (isBitmap ? new BitmapCodec() : (enableMask ? new ByteArrayCodec() : new ObjectCodec()));
        CacheBuilder.Builder builder =
                CacheBuilder.newDiskBuilder()
                        .setCodec(keyConverter)
                        .setCapacity(Integer.MAX_VALUE)
                        .setDiskSize(diskSize);
        // setDirectory is called only for a non-empty path that already exists; otherwise the
        // builder is built without an explicit directory.
        if (!TextUtils.isEmpty(filesDir)) {
            if (FileUtils.exists(filesDir)) {
                builder.setDirectory(new File(filesDir));
            }
        }
        cache = builder.build();
    }

    /**
     * Same directory rule as the disk-only constructor, but there is no enableMask choice: only
     * BitmapCodec or ObjectCodec is used.
     */
    public ManagedCache(String filesDir, int memSize, long diskSize, boolean isBitmap) {
        AbstractKeyConverter keyConverter = (isBitmap ? new BitmapCodec() : new ObjectCodec());
        CacheBuilder.Builder builder =
                CacheBuilder.newDiskWithMemoryBuilder()
                        .setCodec(keyConverter)
                        .setMemorySize(memSize)
                        .setDiskSize(diskSize)
                        .setCapacity(Integer.MAX_VALUE);
        if (!TextUtils.isEmpty(filesDir)) {
            if (FileUtils.exists(filesDir)) {
                builder.setDirectory(new File(filesDir));
            }
        }
        cache = builder.build();
    }

    @Override
    public <K, V> V get(K k) {
        return cache.getEntry(k);
    }

    @Override
    public <K, V> void put(K k, V v) {
        cache.putEntry(k, v);
    }

    /**
     * The third argument is forwarded as the option to putEntryWithOption.
     */
    @Override
    public <K> void put(K k, K v, int memSize) {
        cache.putEntryWithOption(k, v, memSize);
    }

    @ApiMarker
    public CacheStore getCache() {
        return cache;
    }
}
