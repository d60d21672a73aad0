// Stand-in for the cloud SDK's CloudHttpResponse: the status, headers and (lazily supplied) body of a cloud request's response.
package com.heytap.nearx.net;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public class CloudHttpResponse {

    private final int code;
    private final String message;
    private final Map<String, String> headers;
    private final Function0<byte[]> body;
    private final Function0<Long> contentLength;
    private final Map<String, Object> extras;

    public CloudHttpResponse(int code, String message, Map<String, String> headers, Function0<byte[]> body,
            Function0<Long> contentLength, Map<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.contentLength = contentLength;
        this.extras = extras;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] body() {
        return body.invoke();
    }

    public long contentLength() {
        Long length = contentLength.invoke();
        return length != null ? length : -1L;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
