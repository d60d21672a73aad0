// Stand-in for the network SDK's CommonUtil: null-safe conversions of strings and numbers.
package com.heytap.common.util;

public final class CommonUtil {

    private CommonUtil() {
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    public static String orEmpty(String s) {
        return safeString(s);
    }

    public static String nullToEmpty(String s) {
        return safeString(s);
    }

    public static String toNonNullString(String s) {
        return safeString(s);
    }

    public static String toIp(String ip) {
        return safeString(ip);
    }

    public static int safeInt(Integer i) {
        return i == null ? 0 : i;
    }

    public static int orZero(Integer i) {
        return safeInt(i);
    }

    public static int toCode(Integer code) {
        return safeInt(code);
    }

    public static long orDefault(Long l) {
        return l == null ? 0L : l;
    }

    /**
     * The carrier part of a cache key; an unknown carrier is "none".
     */
    public static String carrierKey(String carrier) {
        return carrier == null || carrier.isEmpty() ? "none" : carrier.toLowerCase();
    }

    /**
     * "Class: message" of a failure, or empty when there is none.
     */
    public static String format(Throwable error) {
        if (error == null) {
            return "";
        }
        return error.getClass().getName() + ": " + safeString(error.getMessage());
    }

    /**
     * The path without its query and fragment.
     */
    public static String formatPath(String path) {
        if (path == null) {
            return "";
        }
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return path.substring(0, end);
    }
}
