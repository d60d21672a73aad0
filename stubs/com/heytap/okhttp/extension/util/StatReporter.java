// Stand-in for the network SDK's StatReporter: counts connections and response codes per host in memory; nothing is uploaded.
package com.heytap.okhttp.extension.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public final class StatReporter {

    private static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();

    private StatReporter() {
    }

    private static void count(String key) {
        Integer count = COUNTS.get(key);
        COUNTS.put(key, count == null ? 1 : count + 1);
    }

    public static void reportConnection(Request request, String ip) {
        count(request.url().host() + "#connect#" + ip);
    }

    public static void reportResponse(Request request, int code) {
        count(request.url().host() + "#code#" + code);
    }

    public static int getCount(String key) {
        Integer count = COUNTS.get(key);
        return count == null ? 0 : count;
    }
}
