package app.trace;

import java.util.UUID;

/**
 * Makes the ids that tie a request to its log lines on the server.
 */
public class TraceIdGenerator {

    private TraceIdGenerator() {
    }

    /**
     * A random id of 32 hex digits.
     */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
