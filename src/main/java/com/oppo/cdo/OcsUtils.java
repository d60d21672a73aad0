/*
 * Builds request headers without sending anything: a throwaway Request gets the optional Accept
 * header, runs through HeaderInitInterceptor.preIntercept, and its header map is returned.
 */
package com.oppo.cdo;

import android.text.TextUtils;

import com.nearme.network.internal.Request;
import com.nearme.stat.network.HeaderInitInterceptor;

import java.util.Map;

public class OcsUtils {
    public static Map<String, String> genOcsHeaders(int method, String url, String accept) {
        HeaderInitInterceptor header = new HeaderInitInterceptor();
        Request request = new Request(method, url);
        if (!TextUtils.isEmpty(accept)) {
            request.addHeader("Accept", accept);
        }
        header.preIntercept(request);
        return request.getHeaders();
    }
}
