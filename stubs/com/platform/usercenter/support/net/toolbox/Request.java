// Stand-in for the account SDK network toolbox's Request: an HTTP request that the queue (NetworkInitializer) sends, parsing and delivering its response.
package com.platform.usercenter.support.net.toolbox;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class Request {

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final String method;
    private final String url;
    private final Response.Listener<String> listener;
    private final Response.ResponseListener responseListener;
    private Object tag;
    private boolean shouldCache = true;
    private volatile boolean canceled;

    public Request(String method, String url, Response.Listener<String> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.responseListener = null;
    }

    public Request(String method, String url, Response.ResponseListener listener) {
        this.method = method;
        this.url = url;
        this.listener = null;
        this.responseListener = listener;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    /**
     * The body to send, or null for none.
     */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    /**
     * Reads the body as text, in the charset the response names (UTF-8 otherwise).
     */
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String charset = DEFAULT_PARAMS_ENCODING;
        String contentType = response.headers == null ? null : response.headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    charset = pair[1];
                }
            }
        }
        byte[] data = response.data == null ? new byte[0] : response.data;
        try {
            return Response.success(new String(data, charset));
        } catch (UnsupportedEncodingException e) {
            return Response.success(new String(data));
        }
    }

    protected void deliverResponse(Object response) {
        if (listener != null) {
            listener.onResponse((String) response);
        } else if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    public void deliverError(PerformError error) {
        if (responseListener != null) {
            responseListener.onErrorResponse(error);
        }
    }

    /**
     * Hands a response or error to the listener; the queue calls this on the main thread.
     */
    void deliver(Response<String> response) {
        if (response.isSuccess()) {
            deliverResponse(response.result);
        } else {
            deliverError(response.error);
        }
    }
}
