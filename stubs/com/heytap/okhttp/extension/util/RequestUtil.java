// Stand-in for the network SDK's RequestUtil: questions about a request and a count of failed requests per host.
package com.heytap.okhttp.extension.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public final class RequestUtil {

    /** The header that marks a call to the SDK's own configuration servers. */
    private static final String CONFIG_VERSION_HEADER = "TAP-APP-CONF-VER";

    private static final Map<String, Integer> FAILURES = new ConcurrentHashMap<>();

    private RequestUtil() {
    }

    public static boolean isSecure(Request request) {
        return request.isHttps();
    }

    /** Whether the request goes to the SDK's own configuration servers. */
    public static boolean isSpecialCall(Request request) {
        return request.header(CONFIG_VERSION_HEADER) != null;
    }

    public static void onRequestFailed(Request request) {
        String host = request.url().host();
        Integer count = FAILURES.get(host);
        FAILURES.put(host, count == null ? 1 : count + 1);
    }

    public static int getFailureCount(String host) {
        Integer count = FAILURES.get(host);
        return count == null ? 0 : count;
    }
}
