// Stand-in for the network SDK's address helper: tells IPv4 literals apart.
package com.heytap.common.util;

public final class AuthResString {

    private AuthResString() {
    }

    public static boolean isIpv4(String ip) {
        return IpUtil.isIpv4(ip);
    }
}
