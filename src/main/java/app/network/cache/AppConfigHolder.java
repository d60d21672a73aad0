/*
 * Process-wide holder for the current CacheConfig, created lazily with double-checked locking on a
 * volatile instance. The first config is built from Builder defaults, and setConfig replaces it.
 */
package app.network.cache;

public class AppConfigHolder {
    private CacheConfig config;
    private volatile static AppConfigHolder instance;

    private AppConfigHolder() {
        config = new CacheConfig.Builder().build();
    }

    public static AppConfigHolder getInstance() {
        if (instance == null) {                         // First check
            synchronized (AppConfigHolder.class) {
                if (instance == null)                   // Second check
                    instance = new AppConfigHolder();
            }
        }
        return instance;
    }

    public CacheConfig getConfig() {
        return config;
    }

    /**
     * A null argument is ignored, so getConfig keeps returning the last non-null config.
     */
    public void setConfig(CacheConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

}
