/*
 * An immutable response built through its nested Builder: callers chain the setters and call
 * build, which hands the builder to the private constructor to copy each value. Any field left
 * unset keeps the Java default of 0 or null, except the content length, which starts at -1. The
 * headers map and the stream are kept as references, so later changes to the map that was passed
 * in show through getHeaders.
 */
package http;

import java.io.InputStream;
import java.util.Map;

/**
 * The answer to an HTTP request: status, headers and the body stream, which the caller closes.
 */
public class HttpResponse {
    private final int statusCode;
    private final String statusMessage;
    private final long contentLength;
    private final Map<String, String> headers;
    private final InputStream inputStream;

    /**
     * The values are read once here, so setters called on the builder afterwards do not change
     * this response.
     */
    private HttpResponse(Builder builder) {
        this.statusCode = builder.statusCode;
        this.statusMessage = builder.statusMessage;
        this.contentLength = builder.contentLength;
        this.headers = builder.headers;
        this.inputStream = builder.inputStream;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * -1 when the server gave no length.
     */
    public long getContentLength() {
        return contentLength;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public static class Builder {
        private int statusCode;
        private String statusMessage;
        /**
         * Starts at -1 so a response built without a contentLength call reports an unknown length
         * rather than an empty body.
         */
        private long contentLength = -1L;
        private Map<String, String> headers;
        private InputStream inputStream;

        public Builder statusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder statusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
            return this;
        }

        public Builder contentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder inputStream(InputStream inputStream) {
            this.inputStream = inputStream;
            return this;
        }

        /**
         * Each call makes a new response from the builder's current values, so two responses from
         * one builder share the same headers map and stream.
         */
        public HttpResponse build() {
            return new HttpResponse(this);
        }
    }
}
