// Stand-in for the HTTP DNS SDK's all-network DNS config: whether the external (all-network) HTTP DNS is on, and its app id.
package com.heytap.httpdns.allnetHttpDns;

public class AllnetDnsConfig {

    private final boolean enabled;
    private final String appId;

    public AllnetDnsConfig(boolean enabled, String appId) {
        this.enabled = enabled;
        this.appId = appId;
    }

    public boolean isExtDnsEnabled() {
        return enabled;
    }

    public String getAppId() {
        return appId;
    }
}
