// Stand-in for the network library's NetworkResponse: status, headers and body stream of one HTTP response.
package com.nearme.network.internal;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class NetworkResponse implements Closeable {

    public String protocol;
    public boolean notModified;
    public int statusCode;
    public String statusMsg;
    public Map<String, String> headers;

    private String url;
    private long receivedResponseAtMillis;
    private long sentTimeMillis;
    private InputStream inputStream;
    private byte[] data;

    public int getCode() {
        return statusCode;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getReceivedResponseAtMillis() {
        return receivedResponseAtMillis;
    }

    public void setReceivedResponseAtMillis(long millis) {
        this.receivedResponseAtMillis = millis;
    }

    public long getSentTimeMillis() {
        return sentTimeMillis;
    }

    public void setSentTimeMillis(long millis) {
        this.sentTimeMillis = millis;
    }

    /**
     * Sets the body stream; the body is read from it on the first {@link #getData()}.
     */
    public void updateInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        this.data = null;
    }

    public InputStream getInputStrem() {
        return inputStream;
    }

    /**
     * The whole body, read once from the body stream (which is then closed); null without a body.
     */
    public byte[] getData() throws IOException {
        if (data == null && inputStream != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            } finally {
                close();
            }
        }
        return data;
    }

    /**
     * The response's status, e.g. "NetworkResponse{status 404 Not Found}".
     */
    @Override
    public String toString() {
        return "NetworkResponse{status " + statusCode + (statusMsg == null || statusMsg.isEmpty() ? "" : " " + statusMsg) + "}";
    }

    @Override
    public void close() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
            inputStream = null;
        }
    }
}
