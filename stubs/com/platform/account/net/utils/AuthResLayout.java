// Stand-in for the account network library's helper that gives the authentication headers of its requests; with no account server, there are none.
package com.platform.account.net.utils;

import java.util.HashMap;
import java.util.Map;

public class AuthResLayout {

    /**
     * The authentication headers for requests made with the given dynamic config.
     */
    public static Map<String, String> getHeaders(Object dynamicConfig) {
        return new HashMap<>();
    }
}
