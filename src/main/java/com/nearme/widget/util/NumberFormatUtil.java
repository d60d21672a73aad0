/*
 * Shortens counts for display using the system locale. zh-CN and zh-TW use ten-thousand and
 * hundred-million units, each with its own characters; every other locale uses K, M and B. Values
 * below 1, including negatives, become "0".
 */
package com.nearme.widget.util;

import android.content.res.Resources;
import android.os.Build;

import java.text.DecimalFormat;
import java.util.Locale;

public class NumberFormatUtil {

    /**
     * 中简体数字格式化
     */
    public static String forSimplifiedChinese(long num) {
        if (num < 1) {
            return String.valueOf(0);
        } else if (num < 10000) {
            return String.valueOf(num);
        } else if (num < 1000000) {
            // Below a million there is one optional decimal, so 12345 gives "1.2万" and 20000 gives
            // "2万". From a million up the decimal is dropped, so 1234567 gives "123万".
            return new DecimalFormat("#.#").format(num / 10000.0) + "万";
        } else if (num < 100000000) {
            return new DecimalFormat("#").format(num / 10000.0) + "万";
        } else {
            return new DecimalFormat("#.#").format(num / 100000000.0) + "亿";
        }
    }

    /**
     * 中繁体数字格式化
     */
    public static String forTraditionalChinese(long num) {
        if (num < 1) {
            return String.valueOf(0);
        } else if (num < 10000) {
            return String.valueOf(num);
        } else if (num < 1000000) {
            return new DecimalFormat("#.#").format(num / 10000.0) + "萬";
        } else if (num < 100000000) {
            return new DecimalFormat("#").format(num / 10000.0) + "萬";
        } else {
            return new DecimalFormat("#.#").format(num / 100000000.0) + "億";
        }
    }

    /**
     * 其他语言格式化
     */
    public static String forOtherLanguages(long num) {

        if (num < 1) {
            return String.valueOf(0);
        } else if (num < 1000) {
            return String.valueOf(num);
        } else if (num < 1000000) {
            return new DecimalFormat("#.#").format(num / 1000.0) + "K";
        } else if (num < 1000000000) {
            return new DecimalFormat("#.#").format(num / 1000000.0) + "M";
        } else {
            // Billions keep up to two decimals: 2345678901 gives "2.35B", while 1500 in the branch
            // above gives "1.5K".
            return new DecimalFormat("#.##").format(num / 1000000000.0) + "B";
        }
    }

    public static String formatNumber(long num) {
        Locale currentLocale;//系统当前语言环境
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first entry of the system locale list is used; the system
            // configuration, not the app's, decides the format.
            currentLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            currentLocale = Resources.getSystem().getConfiguration().locale;
        }
        if (currentLocale != null) {
            // Language and country must both match exactly, so zh-HK, or zh with no country, falls
            // through to the K/M/B format.
            if ("zh".equals(currentLocale.getLanguage()) && "CN".equals(currentLocale.getCountry())) {
                return forSimplifiedChinese(num);
            } else if ("zh".equals(currentLocale.getLanguage()) && "TW".equals(currentLocale.getCountry())) {
                return forTraditionalChinese(num);
            } else {

                return forOtherLanguages(num);
            }
        }

        return "";
    }
}
