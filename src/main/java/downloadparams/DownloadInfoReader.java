/*
 * Keeps the given map and reads from it on every call. Each numeric getter takes a double from
 * getNumber and narrows it with a cast. A missing map gives a null package name and 0 for every
 * number.
 */
package downloadparams;

import java.util.Map;

/**
 * Reads one row of the store's download status answer (a map made from a provider cursor, where
 * whole numbers come as Long and fractions as Double).
 */
public class DownloadInfoReader {

    private static final String KEY_PACKAGE_NAME = "pkg";
    private static final String KEY_STATUS = "status";
    private static final String KEY_DOWNLOADED_SIZE = "downloaded_size";
    private static final String KEY_PROGRESS = "progress";
    private static final String KEY_SPEED = "speed";
    /**
     * Same key as the call type that DownloadRequestParams writes.
     */
    private static final String KEY_REQUEST_TYPE = "call_type";

    private final Map<String, Object> data;

    private DownloadInfoReader(Map<String, Object> data) {
        this.data = data;
    }

    public static DownloadInfoReader from(Map<String, Object> data) {
        return new DownloadInfoReader(data);
    }

    public String getPackageName() {
        Object value = data == null ? null : data.get(KEY_PACKAGE_NAME);
        return value == null ? null : value.toString();
    }

    public int getStatus() {
        return (int) getNumber(KEY_STATUS);
    }

    public long getDownloadedSize() {
        // Fractions are cut off by the cast, e.g. 1024.9 becomes 1024.
        return (long) getNumber(KEY_DOWNLOADED_SIZE);
    }

    public float getProgress() {
        // Progress keeps its fraction, e.g. 0.75 stays 0.75.
        return (float) getNumber(KEY_PROGRESS);
    }

    public long getSpeed() {
        return (long) getNumber(KEY_SPEED);
    }

    public int getRequestType() {
        return (int) getNumber(KEY_REQUEST_TYPE);
    }

    /**
     * 0 for a missing or unreadable entry.
     */
    private double getNumber(String key) {
        Object value = data == null ? null : data.get(key);
        // Covers both Long and Double cursor values, e.g. Long 5 gives 5.0.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Other values are parsed from their text, e.g. "42" gives 42.0. Text that does not parse
        // falls through to 0.
        if (value != null) {
            try {
                return Double.parseDouble(value.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }
}
