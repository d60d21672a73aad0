// Stand-in for the network SDK's HeaderUtils: converts between OkHttp headers and plain maps.
package com.heytap.okhttp.extension.util;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

public final class HeaderUtils {

    private HeaderUtils() {
    }

    public static Headers toHeaders(Map<String, String> map) {
        Headers.Builder builder = new Headers.Builder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    /** A repeated header keeps its last value. */
    public static Map<String, String> toMap(Headers headers) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }
        return map;
    }
}
