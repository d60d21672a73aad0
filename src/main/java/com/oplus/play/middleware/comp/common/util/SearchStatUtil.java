/*
 * Packs numeric string keys into an underscore-separated form for search statistics: the first
 * value in full, then each later value as its difference from the one before. combineKeys returns
 * whichever key is non-empty when only one is, and otherwise orders the two keys ascending by
 * value before encoding. The second part of the result is therefore a non-negative gap.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

public class SearchStatUtil {

    public static String encodeKeys(String... keys) {
        StringBuilder sb = new StringBuilder();
        try {
            if (keys == null || keys.length == 0) {
                return sb.toString();
            }
            // Keys "100", "105", "103" give "100_5_-2". A key that is not a number counts as 0, so
            // "100", "x" gives "100_-100".
            sb.append(formatLong(parseLong(keys[0])));
            sb.append("_");
            for (int i = 1; i < keys.length; i++) {
                sb.append(formatLong(parseLong(keys[i]) - parseLong(keys[i - 1])));
                sb.append("_");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Removes the trailing underscore. Empty input returned earlier, so the builder always
        // holds at least one character here.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static String combineKeys(String main, String sub) {
        if (TextUtils.isEmpty(main)) {
            if (TextUtils.isEmpty(sub)) {
                return null;
            } else {
                return sub;
            }
        }

        if (TextUtils.isEmpty(sub)) {
            return main;
        }

        // Swapping puts the smaller value first, so main "20" with sub "5" encodes as "5_15".
        if (parseLong(main) > parseLong(sub)) {
            String tmp = main;
            main = sub;
            sub = tmp;
        }

        String result = encodeKeys(main, sub);
        if (TextUtils.isEmpty(result)) {
            result = null;
        }
        return result;
    }

    private static String formatLong(long value) {
        if (value == 0L) {
            return "0";
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * A null or unparsable string prints its stack trace and becomes 0, so callers never see a
     * parse failure.
     */
    private static long parseLong(String keys) {
        long ret = 0L;
        try {
            ret = Long.parseLong(keys);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
