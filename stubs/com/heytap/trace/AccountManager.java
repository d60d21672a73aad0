package com.heytap.trace;

import java.util.Random;
import java.util.UUID;

// Stand-in for the tracing SDK's segment factory: builds trace URLs and starts sampled segments.
public class AccountManager {

    private static final Random RANDOM = new Random();

    /**
     * The method and URL, with the Host header when one is set.
     */
    public static String buildTraceUrl(String url, String method, String host) {
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(' ').append(url);
        if (host != null && !host.isEmpty()) {
            sb.append(" host=").append(host);
        }
        return sb.toString();
    }

    /**
     * A new segment when the request falls inside the sampling ratio (percent), else null.
     */
    public static TraceSegment createSegment(String traceUrl, Integer sampleRatio) {
        if (sampleRatio == null || RANDOM.nextInt(100) >= sampleRatio) {
            return null;
        }
        TraceSegment segment = new TraceSegment();
        segment.traceId = UUID.randomUUID().toString().replace("-", "");
        segment.level = String.valueOf(TraceLevel.DEFAULT.ordinal());
        segment.traceUrl = traceUrl;
        segment.startTime = System.currentTimeMillis();
        return segment;
    }
}
