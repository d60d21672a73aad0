// Stand-in for the HTTP DNS SDK's AllNetDnsHelper: decides which hosts must use the system resolver; no all-network DNS service is configured, so every host does.
package com.heytap.httpdns.allnetHttpDns;

public class AllNetDnsHelper {

    public boolean isInWhiteList(String appId, String host, int type, String url) {
        return true;
    }
}
