package urlutil;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Url and header helpers of the web cache.
 */
public class UrlUtils {

    /**
     * The extension of the url's last path segment, e.g. "html" for "https://a.b/c/index.html?x=1";
     * "" when the segment has none.
     */
    public static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = stripQuery(url);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        int scheme = path.indexOf("://");
        if (dot <= slash || dot == path.length() - 1 || (scheme >= 0 && slash == scheme + 2)) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /**
     * The url's query parameters, read by app.util.UrlUtils.parseParams (not decoded).
     */
    public static HashMap<String, String> getQueryParams(String url) {
        String query = getQueryString(url);
        if (query.isEmpty()) {
            return new HashMap<>();
        }
        return app.util.UrlUtils.parseParams(query.substring(1));
    }

    /**
     * The url's query with its leading "?", e.g. "?a=1&b=2" for "https://a.b/c?a=1&b=2#top", so it
     * can be appended to another page's path; "" when the url has none.
     */
    public static String getQueryString(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return "";
        }
        int fragment = url.indexOf('#', start);
        return fragment >= 0 ? url.substring(start, fragment) : url.substring(start);
    }

    /**
     * Seconds from the Cache-Control max-age directive; 0 when there is none or it is no number.
     */
    public static long getCacheAge(Map<String, String> headers) {
        String cacheControl = findHeader(headers, "Cache-Control");
        if (TextUtils.isEmpty(cacheControl)) {
            return 0;
        }
        for (String directive : cacheControl.split(",")) {
            String[] pair = directive.trim().split("=");
            if (pair.length == 2 && "max-age".equalsIgnoreCase(pair[0].trim())) {
                try {
                    return Long.parseLong(pair[1].trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * The mime type of the Content-Type header without its parameters, e.g. "text/html" for
     * "text/html; charset=utf-8"; null when the header is missing.
     */
    public static String getContentType(Map<String, String> headers) {
        String contentType = findHeader(headers, "Content-Type");
        if (contentType == null) {
            return null;
        }
        int semicolon = contentType.indexOf(';');
        return (semicolon >= 0 ? contentType.substring(0, semicolon) : contentType).trim();
    }

    private static String stripQuery(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    private static String findHeader(Map<String, String> headers, String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
