/*
 * Builds a cache store. A Builder is made for one storage type and collects size, capacity and
 * directory options. setCodec chooses the store class that fits the type, and build applies the
 * options and initialises the store. setCodec must be called before build, because build acts on
 * the store that setCodec creates.
 */
package com.nearme.platform.cache;

import java.io.File;

import cacheoption.CacheOptions;

import diskcache.DiskCache;
import diskcache.DiskWithMemoryCache;

import app.cache.SizeLimitedCache;

import cachestore.CacheEntryMapper;
import cachestore.CacheStore;

public final class CacheBuilder {

  public static enum Type {
    DISK,
    MEMORY,
    DISK_WITH_MEMORY;
  }

  public static class Builder {
    /**
     * This default is always replaced, since the only constructor sets the type.
     */
    private Type type = Type.DISK_WITH_MEMORY;

    private CacheOptions options = new CacheOptions();
    private CacheStore cache = null;

    public Builder(Type type) {
      this.type = type;
    }

    /**
     * Options are applied before initialize, so initialisation sees the sizes and directory
     * already set.
     */
    public CacheStore build() {
      cache.setOptions(options);
      cache.initialize();
      return cache;
    }

    public Builder setCapacity(int maxCapacity) {
      options.setCapacity(maxCapacity);
      return this;
    }

    public Builder setMemorySize(long memorySize) {
      options.setMemorySize(memorySize);
      return this;
    }

    public Builder setDiskSize(long diskSize) {
      options.setDiskSize(diskSize);
      return this;
    }

    public Builder setDirectory(File directory) {
      options.setDirectory(directory);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setCodec(CacheEntryMapper<?, ?> codec) {
      // Each call makes a new store, so the last codec given wins.
      switch (type) {
      case DISK_WITH_MEMORY:
        cache = new DiskWithMemoryCache(codec);
        break;

      case MEMORY:
        cache = new SizeLimitedCache(codec);
        break;

      case DISK:
        cache = new DiskCache(codec);
        break;

      default:
        break;
      }
      return this;
    }
  }

  /**
   * The factory methods shown here cover only the disk-with-memory and disk types.
   */
  public static Builder newDiskWithMemoryBuilder() {
    return new Builder(Type.DISK_WITH_MEMORY);
  }

  public static Builder newDiskBuilder() {
    return new Builder(Type.DISK);
  }
}
