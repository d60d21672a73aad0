// Stand-in for the HTTP DNS SDK's HttpDnsConfig: whether HTTP DNS is on, for which region, with which app secret and switches.
package com.heytap.httpdns.env;

import java.util.Locale;

public class HttpDnsConfig {

    private final boolean enableHttpDns;
    private final String region;
    private final String appSecret;
    private final boolean enableDomainUnit;
    private final boolean persistent;

    public HttpDnsConfig(boolean enableHttpDns, String region, String appSecret, boolean enableDomainUnit,
            boolean persistent) {
        this.enableHttpDns = enableHttpDns;
        this.region = region != null ? region : "";
        this.appSecret = appSecret != null ? appSecret : "";
        this.enableDomainUnit = enableDomainUnit;
        this.persistent = persistent;
    }

    public boolean getEnableHttpDns() {
        return enableHttpDns;
    }

    public String getRegionUpper() {
        return region.toUpperCase(Locale.ROOT);
    }

    public String getAppSecret() {
        return appSecret;
    }

    public boolean getEnableDomainUnit() {
        return enableDomainUnit;
    }

    public boolean getPersistent() {
        return persistent;
    }

    /** The app's upgrade group that DNS answers are kept apart by; empty when none is set. */
    public String aug() {
        return "";
    }
}
