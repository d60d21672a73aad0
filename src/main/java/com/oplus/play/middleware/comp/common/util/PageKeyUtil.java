/*
 * Parses page numbers and keys from strings and uses -1 for null, empty, non-numeric or
 * out-of-range text, so a literal "-1" cannot be told apart from a failure.
 */
package com.oplus.play.middleware.comp.common.util;

public class PageKeyUtil {

    /**
     * 解析String，获取int值，异常情况返回为-1
     */
    public static int parseIntOrDefault(String intPage) {
        int page = -1;
        try {
            page = Integer.parseInt(intPage);
        } catch (Exception e) {
        }
        return page;
    }


    /**
     * 解析String，获取long值，异常情况返回为-1
     */
    public static long parseLongOrDefault(String longKey) {
        long result = -1L;
        try {
            result = Long.parseLong(longKey);
        } catch (Exception e) {
        }
        return result;
    }

}
