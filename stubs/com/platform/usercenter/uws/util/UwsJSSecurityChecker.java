// Stand-in for the account SDK's UwsJSSecurityChecker: whether a domain may call the container's JavaScript APIs; the trusted list comes from the account server, so with none no domain may.
package com.platform.usercenter.uws.util;

public class UwsJSSecurityChecker {

    private static final UwsJSSecurityChecker INSTANCE = new UwsJSSecurityChecker();

    public static UwsJSSecurityChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAvailableDomain(String domain) {
        return false;
    }
}
