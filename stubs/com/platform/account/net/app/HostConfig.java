// Stand-in for the account network library's HostConfig: the server host to use per region, as fetched from the dynamic-host service.
package com.platform.account.net.app;

import android.text.TextUtils;

import java.util.Map;

public class HostConfig {

    /**
     * Key of the host used for regions the mapping does not name.
     */
    public static final String DEFAULT_REGION = "default";

    private final Map<String, String> hostMap;
    private final long refreshInterval;
    private final long preSuccessTime;

    /**
     * @param hostMap         host by region code
     * @param refreshInterval minutes the mapping stays fresh
     * @param preSuccessTime  when the mapping was fetched, in milliseconds
     */
    public HostConfig(Map<String, String> hostMap, long refreshInterval, long preSuccessTime) {
        this.hostMap = hostMap;
        this.refreshInterval = refreshInterval;
        this.preSuccessTime = preSuccessTime;
    }

    public String getDefaultHost() {
        return hostMap.get(DEFAULT_REGION);
    }

    public String getHostByRegion(String region) {
        String host = hostMap.get(region);
        return TextUtils.isEmpty(host) ? getDefaultHost() : host;
    }

    /**
     * The region's host; for a region the mapping does not name, routeHost when given, else the
     * default host.
     */
    public String getHostByRegion(String region, String routeHost) {
        String host = hostMap.get(region);
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        return TextUtils.isEmpty(routeHost) ? getDefaultHost() : routeHost;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public long getPreSuccessTime() {
        return preSuccessTime;
    }
}
