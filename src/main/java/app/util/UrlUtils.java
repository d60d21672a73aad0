/*
 * Builds and edits URL query strings with plain string operations and Android's Uri. appendParams
 * and parseParams copy keys and values exactly as given. addQueryParams first strips each key with
 * removeParams, then re-adds it through Uri.Builder.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    public static String appendParams(String url, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url)) return url;
        StringBuilder sb = new StringBuilder(url);
        // 添加参数
        if (params != null && !params.isEmpty()) {
            boolean hasQueryStr = hasQueryString(url);
            sb.append(hasQueryStr ? "&" : "?");

            for (Map.Entry<String, String> entry : params.entrySet()) {
                final String key = entry.getKey();
                final String val = entry.getValue();
                sb.append(key)
                        .append("=")
                        .append(val)
                        .append("&");
            }
            // Drops the trailing "&" left by the last pair; pair order follows HashMap iteration.
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public static HashMap<String, String> parseParams(String query) {
        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(query)) {
            // "a=1&b" gives {a=1}; "a=" splits to one element and is skipped; "a=1=2" keeps only
            // "1". For duplicate keys the last value wins.
            if (query.indexOf("&") != -1) {
                String[] pairs = query.split("&");
                if (pairs != null && pairs.length >= 0) {
                    for (int i = 0; i < pairs.length; i++) {
                        if (pairs[i].indexOf("=") != -1) {
                            String[] reStr = pairs[i].split("=");

                            if (reStr != null && reStr.length >= 2) {
                                map.put(reStr[0], reStr[1]);
                            }
                        }
                    }
                }
            } else {
                if (query.indexOf("=") != -1) {
                    String[] reStr = query.split("=");

                    if (reStr != null && reStr.length >= 2) {
                        map.put(reStr[0], reStr[1]);
                    }
                }
            }
        }

        return map;
    }

    /**
     * 判断 URL 是否含有查询字符串
     */
    public static boolean hasQueryString(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        return url.contains("?");
    }

    public static String removeParams(String url, String... params) {
        if (TextUtils.isEmpty(url)) return url;
        String[] splitArr = url.split("\\?");
        if (splitArr.length < 2) return url;
        boolean hasMoreThanOneParam = splitArr[1].contains("&");
        // Removing a from "h?a=1&b=2": the "?" pattern rewrites "?a=1&" to "?", giving "h?b=2"; a
        // key that is not first is removed by the "&" pattern.
        if (hasMoreThanOneParam) { // e.g. a=b&b=c
            //继续处理url
            for (String param : params) {
                url = url.replaceAll("\\?" + param + "=[^&]*&?", "?");
                url = url.replaceAll("&" + param + "=[^&]*", "");
            }
        } else { // e.g. a=b
            for (String param : params) {
                // With a single pair the "?" goes too: removing a from "h?a=1" gives "h".
                url = url.replaceAll("\\?" + param + "=[^&]*&?", "");
            }
        }
        return url;
    }

    public static String addQueryParams(String url, Map<String, String> params) {
        // An empty or null url gives null, whereas the other methods return it unchanged; a null
        // params map throws NullPointerException.
        if (TextUtils.isEmpty(url)) return null;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Uri uri = Uri.parse(removeParams(url, entry.getKey())); // 移除旧的参数，避免重复
            Uri.Builder builder = uri.buildUpon();
            // appendQueryParameter encodes the key and value, and each pass of the loop parses the
            // updated URL afresh.
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
            uri = builder.build();
            url = uri.toString();
        }
        return url;
    }
}
