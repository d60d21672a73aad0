package com.oplus.play.middleware.comp.common.util;

/**
 * Null-safe number reading for card texts: a missing or unreadable number counts as 0.
 */
public class NumberUtils {

    public static long toLong(Long value) {
        return value == null ? 0L : value;
    }

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Returns null when the text is not a number.
     */
    public static Long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
