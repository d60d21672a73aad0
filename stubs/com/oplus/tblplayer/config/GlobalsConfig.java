// Stand-in for the TBL player SDK's GlobalsConfig: the player's process-wide settings.
package com.oplus.tblplayer.config;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Settings given once to the player SDK; made with {@link Builder}.
 */
public class GlobalsConfig {

    public final boolean debug;
    public final boolean okhttpEnable;
    public final OkHttpClient.Builder okhttpClientBuilder;
    public final boolean preCacheEnable;
    public final String preCacheDir;

    private GlobalsConfig(Builder builder) {
        debug = builder.debug;
        okhttpEnable = builder.okhttpEnable;
        okhttpClientBuilder = builder.okhttpClientBuilder;
        preCacheEnable = builder.preCacheEnable;
        preCacheDir = builder.preCacheDir;
    }

    public static class Builder {
        private boolean debug;
        private boolean okhttpEnable;
        private OkHttpClient.Builder okhttpClientBuilder;
        private boolean preCacheEnable;
        private String preCacheDir;

        public Builder(Context context) {
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setOkhttpEnable(boolean enable) {
            this.okhttpEnable = enable;
            return this;
        }

        public Builder setOkhttpClientBuilder(OkHttpClient.Builder builder) {
            this.okhttpClientBuilder = builder;
            return this;
        }

        public Builder setPreCacheEnable(boolean enable) {
            this.preCacheEnable = enable;
            return this;
        }

        public Builder setPreCacheDir(String dir) {
            this.preCacheDir = dir;
            return this;
        }

        public GlobalsConfig build() {
            return new GlobalsConfig(this);
        }
    }
}
