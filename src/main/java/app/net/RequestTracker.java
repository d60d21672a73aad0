package app.net;

/**
 * Timeouts, in seconds, for one request that must not use the client's defaults.
 */
public class RequestTracker {

    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;

    public RequestTracker(int connectTimeout, int readTimeout, int writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }
}
