/*
 * Carries network and cache settings, filled by a nested Builder that starts each field at a
 * default and exposes setters for only some of them. build passes the builder to the constructor,
 * which copies every builder field into the config, so later setter calls on the same builder do
 * not change configs already built. Defaults for the debug flag and app version are read from
 * AppContext when a Builder is created.
 */
package app.network.cache;

import android.content.Context;

import app.util3.AppContext;

public class CacheConfig {
    /**
     * Null unless setContext was called on the builder.
     */
    private final Context context;
    private final boolean forceRefresh;
    private final boolean enableHttps;
    private final boolean enableNetworkCache;
    private final boolean enableDebug;
    /**
     * Not final, but nothing shown here changes it after construction.
     */
    private boolean enableCache;
    private final boolean enableCompress;
    private final boolean ignoreCache;
    private final String channel;
    private final String appKey;
    private final String country;
    private final String contentType;
    private final String appVersion;
    private final boolean usePublicDns;
    private final boolean useCrp;
    private final boolean distLs13;
    /**
     * Not final and has no getter here; it keeps the builder's value of 0.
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

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isUsePublicDns() {
        return usePublicDns;
    }

    public boolean isUseCrp() {
        return useCrp;
    }

    public boolean isDistLs13() {
        return distLs13;
    }

    /**
     * Reads the builder's private fields directly, so every field must be set here for a value to
     * reach the config.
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
        this.appVersion = builder.appVersion;
        this.usePublicDns = builder.usePublicDns;
        this.useCrp = builder.useCrp;
        this.distLs13 = builder.distLs13;
    }

    /**
     * Fields without setters here always keep their defaults: debug, cache, compress, https, retry
     * count, content type, country, app version and the DNS and TLS flags.
     */
    public static class Builder {
        /**
         * Context, app key and channel default to null until set.
         */
        private Context context = null;
        private String appKey = null;
        private String channel = null;
        /**
         * Network caching is on unless setEnableNetworkCache(false) is called.
         */
        private boolean enableNetworkCache = true;
        /**
         * Evaluated once per Builder, so a builder created before the debuggable state is known
         * keeps that early value.
         */
        private boolean enableDebug = AppContext.isDebuggable();
        private boolean enableCache = true;
        private boolean enableCompress = true;
        private boolean enableHttps = false;
        private int retryCount = 0;
        /**
         * Default request content type; there is no setter for it here.
         */
        private String contentType = "application/x2-protostuff; charset=UTF-8";
        private String country = "CN";
        private boolean forceRefresh = false;
        private boolean ignoreCache = false;
        /**
         * Read when the Builder is created, like enableDebug.
         */
        private String appVersion = AppContext.getAppVersion(AppContext.getContext());
        private boolean usePublicDns = false;
        private boolean useCrp = false;
        private boolean distLs13 = false;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Each call returns a new config, so one builder can produce several configs with
         * different settings.
         */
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
         * Sets only the network cache flag; enableCache stays at its default of true whatever is
         * passed.
         */
        public Builder setEnableNetworkCache(boolean enableCache) {
            this.enableNetworkCache = enableCache;
            return this;
        }
    }
}
