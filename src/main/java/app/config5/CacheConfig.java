/*
 * Holds the disk cache limits and file. A fresh instance allows 10 MiB, sets the trim size to half
 * of that, and starts the count, fail and retry figures at zero. Setters can replace the file,
 * byte cap, trim size and count cap.
 */
package app.config5;

import java.io.File;

/**
 * 磁盘配置文件
 */
public class CacheConfig {
    private File file;
    // 限制大小
    private long maxCacheBytes;
    private long trimBytes;
    private int maxCacheCount;
    /**
     * failCount and retryCount have no setters, so they keep the constructor's zero.
     */
    private int failCount;
    private int retryCount;

    public CacheConfig() {
        this.maxCacheBytes = 10 * 1024 * 1024;
        // The trim size is derived once from the default cap: 10485760 / 2 = 5242880 bytes. A
        // later setMaxCacheBytes call does not change it.
        this.trimBytes = this.maxCacheBytes / 2;
        this.maxCacheCount = 0;
        this.failCount = 0;
        this.retryCount = 0;
    }

    public File getFile() {
        return file;
    }

    public long getMaxCacheBytes() {
        return maxCacheBytes;
    }

    public long getTrimBytes() {
        return trimBytes;
    }

    public int getMaxCacheCount() {
        return maxCacheCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 磁盘设置
     */
    public void setFile(File file) {
        this.file = file;
    }

    public void setMaxCacheBytes(long maxCacheBytes) {
        this.maxCacheBytes = maxCacheBytes;
    }

    public void setTrimBytes(long trimBytes) {
        this.trimBytes = trimBytes;
    }

    public void setMaxCacheCount(int maxCacheCount) {
        this.maxCacheCount = maxCacheCount;
    }


}
