package app.network.cache;

import android.content.Context;

import app.util3.AppContext;

/**
 * Values are fixed at build time. enableCache and retryCount are not final, but nothing here
 * changes them.
 */
public class CacheConfig {
    private final Context context;
    private final boolean forceRefresh;
    private final boolean enableHttps;
    private final boolean enableNetworkCache;
    private final boolean enableDebug;
    private boolean enableCache;
    private final boolean enableCompress;
    private final boolean ignoreCache;
    private final String channel;
    private final String appKey;
    private final String country;
    private final String contentType;
    /**
     * Copied from the Builder, but no getter exposes it.
     */
    private int retryCount;

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public Context getContext() {
        return context;
    }

    public String getCountry() {
        return country;
    }

    public boolean getIgnoreCache() {
        return ignoreCache;
    }

    public boolean getEnableHttps() {
        return enableHttps;
    }

    public boolean getForceRefresh() {
        return forceRefresh;
    }

    public boolean getEnableCache() {
        return enableCache;
    }

    public boolean getEnableNetworkCache() {
        return enableNetworkCache;
    }

    public boolean getEnableDebug() {
        return enableDebug;
    }

    public boolean getEnableCompress() {
        return enableCompress;
    }

    /**
     * Every Builder field is copied, so later Builder changes don't affect a built config.
     */
    public CacheConfig(Builder builder) {
        this.context = builder.context;
        this.appKey = builder.appKey;
        this.channel = builder.channel;
        this.enableNetworkCache = builder.enableNetworkCache;
        this.enableDebug = builder.enableDebug;
        this.enableCache = builder.enableCache;
        this.enableCompress = builder.enableCompress;
        this.enableHttps = builder.enableHttps;
        this.retryCount = builder.retryCount;
        this.contentType = builder.contentType;
        this.country = builder.country;
        this.forceRefresh = builder.forceRefresh;
        this.ignoreCache = builder.ignoreCache;
    }

    /**
     * Fields without setters here always keep their defaults: debug, cache, compress, https, retry
     * count, content type and country.
     */
    public static class Builder {
        private Context context = null;
        private String appKey = null;
        private String channel = null;
        private boolean enableNetworkCache = true;
        /**
         * Read when the Builder is created, not at build().
         */
        private boolean enableDebug = AppContext.isDebuggable();
        private boolean enableCache = true;
        private boolean enableCompress = true;
        private boolean enableHttps = false;
        private int retryCount = 0;
        private String contentType = "application/x2-protostuff; charset=UTF-8";
        private String country = "CN";
        private boolean forceRefresh = false;
        private boolean ignoreCache = false;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        public Builder setIgnoreCache(boolean ignoreCache) {
            this.ignoreCache = ignoreCache;
            return this;
        }

        /**
         * Despite the parameter name, only enableNetworkCache changes. enableCache stays true.
         */
        public Builder setEnableNetworkCache(boolean enableCache) {
            this.enableNetworkCache = enableCache;
            return this;
        }
    }
}
