// Stand-in for the network SDK's RetryUtil: keeps the retry count of each request while the request lives.
package com.heytap.okhttp.extension.util;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Request;

public final class RetryUtil {

    private static final Map<Request, Integer> COUNTS = new WeakHashMap<>();

    private RetryUtil() {
    }

    public static synchronized int getRetryCount(Request request) {
        Integer count = COUNTS.get(request);
        return count == null ? 0 : count;
    }

    public static synchronized void setRetryCount(Request request, int count) {
        COUNTS.put(request, count);
    }

    /** Logs that the request is being sent again. */
    public static void notifyRetry(Request request) {
        android.util.Log.d("RetryUtil", "retry " + getRetryCount(request) + " of " + request.url());
    }
}
