package launch;

import java.io.Closeable;

/**
 * Closing without the checked exception, for cleanup in finally blocks.
 */
public class IoUtils {

    /**
     * Null is ignored and a failure to close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
