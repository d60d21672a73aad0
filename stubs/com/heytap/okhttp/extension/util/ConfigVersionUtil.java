// Stand-in for the network SDK's ConfigVersionUtil: keeps the cloud-config version header ("productId:version") of requests and responses in step.
package com.heytap.okhttp.extension.util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public final class ConfigVersionUtil {

    private static final String HEADER = "TAP-APP-CONF-VER";

    private ConfigVersionUtil() {
    }

    /**
     * The header value to send: the new "productId:version" entry joined with the request's own
     * entries of other products, comma-separated.
     */
    public static String fixConfigVersionInHeader(String value, List<String> rawHeaderValues) {
        String product = value.split(":")[0];
        List<String> entries = new ArrayList<>();
        entries.add(value);
        for (String raw : rawHeaderValues) {
            for (String entry : raw.split(",")) {
                String trimmed = entry.trim();
                if (!trimmed.isEmpty() && !trimmed.split(":")[0].equals(product)) {
                    entries.add(trimmed);
                }
            }
        }
        return android.text.TextUtils.join(",", entries);
    }

    /** The response with the version that was sent, when the server did not answer one. */
    public static Response updateConfigVersionInfo(Response response, String configVersion) {
        if (configVersion == null || configVersion.isEmpty() || response.header(HEADER) != null) {
            return response;
        }
        return response.newBuilder().header(HEADER, configVersion).build();
    }
}
