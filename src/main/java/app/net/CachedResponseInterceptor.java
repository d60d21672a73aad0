/*
 * Consumes a one-time timeout setting that OkHttpEngine keeps per Request: a matching
 * RequestTracker sets the chain's three timeouts for this call, and other requests pass through
 * untouched.
 */
package app.net;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.network.OkHttpEngine;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 对登记过超时配置的请求，按其配置（秒）设置超时后再继续请求
 */
public class CachedResponseInterceptor implements Interceptor {
    private final OkHttpEngine dataSource;

    public CachedResponseInterceptor(OkHttpEngine dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Map<Request, RequestTracker> tagMap = dataSource.getRequestTags();
        if (tagMap != null && tagMap.size() > 0 && tagMap.get(request) != null) {
            // Removing the entry makes the setting apply once; a later interception of the same
            // request uses the client's defaults.
            RequestTracker tag = tagMap.remove(request);
            // If another thread removed the entry after the get, remove gives null and the request
            // proceeds with default timeouts.
            if (tag != null) {
                return chain
                        .withConnectTimeout(tag.getConnectTimeout(), TimeUnit.SECONDS)
                        .withReadTimeout(tag.getReadTimeout(), TimeUnit.SECONDS)
                        .withWriteTimeout(tag.getWriteTimeout(), TimeUnit.SECONDS)
                        .proceed(request);
            }
        }
        return chain.proceed(request);
    }
}
