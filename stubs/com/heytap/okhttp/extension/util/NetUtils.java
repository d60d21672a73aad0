// Stand-in for the network SDK's NetUtils: resolves a request's host through the system resolver.
package com.heytap.okhttp.extension.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

import okhttp3.Request;

public final class NetUtils {

    private NetUtils() {
    }

    /** The first address of the request's host, or null when it does not resolve. */
    public static String resolveIp(Request request) {
        try {
            return InetAddress.getByName(request.url().host()).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
