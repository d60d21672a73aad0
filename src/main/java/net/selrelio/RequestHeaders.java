/*
 * Builds the default header map for a request. It creates a throwaway Request, optionally adds an
 * Accept header, runs the header interceptor's preIntercept on it and returns the resulting
 * headers.
 */
package net.selrelio;

import android.text.TextUtils;

import com.nearme.network.internal.Request;
import com.nearme.stat.network.HeaderInitInterceptor;

import java.util.Map;

public class RequestHeaders {
    public static Map<String, String> buildHeaders(int method, String url,
                                                   String contentType) {
        HeaderInitInterceptor factory = new HeaderInitInterceptor();
        Request request = new Request(method, url);
        // A null or empty content type adds no Accept header.
        if (!TextUtils.isEmpty(contentType))
            request.addHeader("Accept", contentType);

        factory.preIntercept(request);
        return request.getHeaders();
    }
}
