// Stand-in for the cloud SDK's CloudHttpRequest: an HTTP GET that the cloud SDK asks its host's client to make.
package com.heytap.nearx.net;

import java.util.HashMap;
import java.util.Map;

public class CloudHttpRequest {

    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Map<String, Object> extras = new HashMap<>();

    public CloudHttpRequest(String url, Map<String, String> headers, Map<String, String> params) {
        this.url = url;
        this.headers = headers != null ? headers : new HashMap<String, String>();
        this.params = params != null ? params : new HashMap<String, String>();
    }

    public String url() {
        return url;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public Map<String, String> params() {
        return params;
    }

    /**
     * Facts the client adds while making the request (for example the target ip).
     */
    public Map<String, Object> extras() {
        return extras;
    }
}
