/*
 * Reports whether a URL has a host ending in .miaozhen.com and carries a vx query parameter, using
 * a regex that captures only the scheme and host.
 */
package com.ixtavio.monitor.third.util;

import android.text.TextUtils;

import log.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**** 链接工具类 *****/
public class UrlUtils {

    /**
     * Anchored at the start: a scheme of word characters, then ://, then dot-separated labels of
     * word characters, hyphens or underscores; matching stops before any port, path or query.
     */
    private static final Pattern pattern = Pattern.compile("^([\\w\\d]+):\\/\\/([\\w\\d\\-_]+(?:\\.[\\w\\d\\-_]+)*)");

    public static boolean isMzUrl(String url) {
        boolean isMz = false;
        try {
            if (!TextUtils.isEmpty(url)) {
                final String base = extractUrlBase(url);
                if (!TextUtils.isEmpty(base) && base.endsWith(".miaozhen.com")) {
                    isMz = url.contains("&vx=") || url.contains("?vx=");
                }
            }
        } catch (Throwable th) {
            Logger2.warn("UrlUtils", "isMzUrl", th);
        }
        Logger2.debug("UrlUtils", "isMzUrl url=" + (url == null ? "" : url) + ", result=" + isMz);
        return isMz;
    }

    private static String extractUrlBase(String url) {
        try {
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                url = matcher.group(0);
            } else {
                // No match gives an empty string, so isMzUrl returns false.
                url = "";
            }
        } catch (Exception e) {
            Logger2.warn("UrlUtils", "", e);
        }
        return url;
    }
}
