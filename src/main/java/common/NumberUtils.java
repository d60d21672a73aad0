package common;

/**
 * Reads the loosely typed values of a launch-data map as numbers and strings.
 */
public class NumberUtils {

    /**
     * The value as an Integer; null when it is null or not a whole number.
     */
    public static Integer toInteger(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The value's text; null when it is null.
     */
    public static String toStringValue(Object value) {
        return value == null ? null : value.toString();
    }
}
