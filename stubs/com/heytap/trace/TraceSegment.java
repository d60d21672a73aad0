package com.heytap.trace;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for the tracing SDK's segment: one traced call with its times, outcome and attachments.
public class TraceSegment {

    public String traceId;
    public String level;
    public String traceUrl;
    public String methodName;
    public String serverIp;
    public String status;
    public String errorMsg;
    public long startTime;
    public long endTime;
    private final Map<String, String> attachments = new LinkedHashMap<>();

    public void addAttachment(String key, String value) {
        attachments.put(key, value);
    }

    public Map<String, String> getAttachments() {
        return attachments;
    }

    @Override
    public String toString() {
        return "TraceSegment{traceId=" + traceId + ", url=" + traceUrl + ", status=" + status
                + ", cost=" + (endTime - startTime) + ", attachments=" + attachments + "}";
    }
}
