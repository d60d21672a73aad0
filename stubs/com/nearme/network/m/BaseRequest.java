// Stand-in for the network library's BaseRequest: an HTTP request (method 0 GET, 1 POST) whose response the request itself parses.
package com.nearme.network.m;

import com.nearme.network.internal.NetworkResponse;

import okhttp3.RequestBody;

public abstract class BaseRequest<T> {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private final int method;
    private final String url;
    private RequestBody requestBody;
    private boolean enableGzip;

    public BaseRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public boolean isEnableGzip() {
        return enableGzip;
    }

    /**
     * Whether the body is sent gzip-compressed.
     */
    public void setEnableGzip(boolean enableGzip) {
        this.enableGzip = enableGzip;
    }

    public abstract T parseNetworkResponse(NetworkResponse response);
}
