package config;

/**
 * Settings applied to a running cache store: its size limit in bytes (0 keeps the current one).
 */
public class CacheConfig {

    private long maxSize;

    public long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }
}
