// Stand-in for the QUIC library's stream Handler: no native QUIC transport is present, so every stream operation fails with an IOException.
package com.heytap.nearx.net.quiche;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

public class Handler {

    /** Which half of a stream to shut. */
    public enum StreamDirection {
        READ,
        WRITE
    }

    private final Connection connection;

    public Handler(Connection connection) {
        this.connection = connection;
    }

    private static IOException unavailable() {
        return new IOException("QUIC transport is not available");
    }

    public void sendHeaders(Map<String, String> headers, boolean fin, long timeoutMillis) throws IOException {
        throw unavailable();
    }

    public Map<String, String> receiveHeaders(long timeoutMillis) throws IOException {
        throw unavailable();
    }

    public void sendBody(ByteBuffer buffer, boolean fin, long timeoutMillis) throws IOException {
        throw unavailable();
    }

    public long receiveBody(ByteBuffer buffer, long timeoutMillis) throws IOException {
        throw unavailable();
    }

    public void shutdown(StreamDirection direction) throws IOException {
        throw unavailable();
    }

    public void close() {
    }
}
