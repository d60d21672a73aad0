package com.oplus.play.middleware.comp.common.util;

/**
 * Reads boxed values of the server's answers, with a default where the server sent none.
 */
public final class UnboxUtils {

    public static final UnboxUtils INSTANCE = new UnboxUtils();

    private UnboxUtils() {
    }

    public boolean unboxBooleanOr(Boolean value, boolean defaultValue) {
        return value != null ? value : defaultValue;
    }

    public int unboxIntOr(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }
}
