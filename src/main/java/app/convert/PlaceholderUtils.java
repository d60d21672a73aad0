/*
 * Supplies a constant empty string through a single static accessor.
 */
package app.convert;

public class PlaceholderUtils {
    public static String getEmpty() {
        return "";
    }
}
