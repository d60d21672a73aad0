// Stand-in for the platform cache library's ICacheManagerInner: hands out named caches and releases memory.
package com.nearme.cache;

public interface ICacheManagerInner {

    Cache getFileCache(String cacheName, int diskSize, boolean isBitmap, boolean useReference);

    Cache getMemoryFileCache(String cacheName);

    Cache getMemoryFileCache(String cacheName, int memSize, int diskSize);

    Cache getMemoryFileCache(String cacheName, int memSize, int diskSize, boolean isBitmap);

    void trimMemory(int level);

    void tryRelease();
}
