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

    /*
     * Callers read the trace id under these names too: as a session or page key, or as the trace
     * id they attach to each item they report.
     */

    public String getId() {
        return traceId;
    }

    public String getSessionId() {
        return traceId;
    }

    public String getRequestId() {
        return traceId;
    }

    public String getToken() {
        return traceId;
    }

    public String getUid() {
        return traceId;
    }

    public String getDetailGame() {
        return traceId;
    }
}
