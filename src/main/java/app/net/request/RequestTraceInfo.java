package app.net.request;

/**
 * 网络请求相关的信息
 */
public class RequestTraceInfo {
    /**
     * This is the trace id of one request; response callbacks overwrite it with the id plus the
     * server timestamp.
     */
    private String traceId;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
