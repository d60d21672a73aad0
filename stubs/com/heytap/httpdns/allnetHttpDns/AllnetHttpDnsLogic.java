// Stand-in for the HTTP DNS SDK's AllnetHttpDnsLogic: the all-network HTTP DNS; no such service is configured, so it answers nothing and sends every host to the system resolver.
package com.heytap.httpdns.allnetHttpDns;

import java.util.Collections;
import java.util.List;

import okhttp3.httpdns.IpInfo;

public final class AllnetHttpDnsLogic {

    private AllnetHttpDnsLogic() {
    }

    public static List<IpInfo> getLowerHttpdns(String host, String url, boolean firstAttempt) {
        return Collections.emptyList();
    }

    public static boolean isInWhiteList(String appId, String host, int type, String url) {
        return true;
    }
}
