/*
 * Immutable settings for the HTTP DNS client, put together through the nested Builder and passed
 * to HttpDnsFacade.buildHeyCenter by HttpDnsClient.init. The constructor copies each builder value
 * once, and only persistent can still change after build.
 */
package com.heytap.httpdns.webkit.extension.api;

import com.heytap.httpdns.webkit.extension.util.DnsEnv;
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel;
import zennorix.AccountManager;
import zennorix.HttpCallFactory;
import zennorix.Logger2;

public class DnsConfig {

    public final String appId;
    public final String clientVersion;
    public final String region;
    public final HttpCallFactory reporter;
    public final boolean enabled;
    public final DnsEnv env;
    public final Logger2 interceptor;
    public final DnsLogLevel logLevel;
    /**
     * This is a boxed Boolean and not final, so it can be changed after build. Builder starts it
     * at false.
     */
    public Boolean persistent;

    private DnsConfig (Builder builder) {
        appId = builder.appId;
        clientVersion = builder.clientVersion;
        region = builder.region;
        AccountManager ext = builder.ext;
        reporter = builder.reporter;
        enabled = builder.enabled;
        env = builder.env;
        interceptor = builder.interceptor;
        logLevel = builder.logLevel;
        persistent = builder.persistent;
    }

    public static class Builder {
        private String appId;
        private String clientVersion;
        private String region;
        private AccountManager ext;
        private HttpCallFactory reporter;
        private boolean enabled;
        private DnsEnv env;
        private Logger2 interceptor;
        private DnsLogLevel logLevel;
        private Boolean persistent = false;

        /**
         * clientVersion starts as an empty string instead of null. appId, region, reporter, env,
         * interceptor and logLevel start null, and enabled starts false, until something sets
         * them.
         */
        public Builder () {
            clientVersion = "";
        }

        /**
         * Each call makes a new DnsConfig from the builder's current values, so the same builder
         * can be changed and built again.
         */
        public DnsConfig build() {
            return new DnsConfig(this);
        }

        public Builder setEnv(DnsEnv env) {
            this.env = env;
            return this;
        }

        public Builder setInterceptor(Logger2 interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setLogLevel(DnsLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setReporter(HttpCallFactory reporter) {
            this.reporter = reporter;
            return this;
        }
    }
}
