/*
 * Holds app settings (id, name, version and an Android Context) assembled through a nested
 * builder. Callers set values on the Builder, then call build, which copies them into a new config
 * and rejects it when no Context was set.
 */
package com.heytap.log.nx.obus;

import android.content.Context;

public class HlogConfig {
    private final String appId;
    private final Context context;
    private final String appName;
    private final String appVersion;

    /**
     * Copies each builder field once; the builder can be reused or changed afterwards without
     * affecting this config.
     */
    public HlogConfig(Builder builder) {
        this.appId = builder.appId;
        this.context = builder.context;
        this.appName = builder.appName;
        this.appVersion = builder.appVersion;
    }

    public Context getContext() {
        return this.context;
    }

    public static final class Builder {
        private String appId;
        private Context context;
        private String appName;
        private String appVersion;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Throws IllegalStateException when setContext was never called or was given null; id and
         * version may still be null.
         */
        public HlogConfig build() {
            HlogConfig config = new HlogConfig(this);
            if (config.getContext() == null) {
                throw new IllegalStateException("hlog: AppContext is not initialization");
            } else {
                return config;
            }
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;

        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }
    }
}
