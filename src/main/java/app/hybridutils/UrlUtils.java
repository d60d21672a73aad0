package app.hybridutils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the parameters of a page address.
 */
public class UrlUtils {

    /**
     * The query parameters of the url, decoded; an address with no query gives an empty map.
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }
}
