package app.video;

/**
 * Time values for the video statistics.
 */
public class TimeUtil {

    /**
     * The current time in milliseconds, as the "tsp" value of a statistics event.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String now() {
        return getTimestamp();
    }
}
