/*
 * Holds the memory count and file size thresholds that trigger stat writes and uploads.
 */
package com.nearme.stat;

public class StatConfig {
    //内存里面缓存的最多事件个数
    public static final int MAX_CACHE_IN_MEMORYLENGTH = 1;
    //记录文件的大小上限，1024B == 1K
    public static final int MAX_CACHESIZE_IN_DISK = 1024;
}
