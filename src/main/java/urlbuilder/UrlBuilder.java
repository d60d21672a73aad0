/*
 * Builds a url from a map: the scheme, host and path entries form its start, and every other entry
 * with a non-null value becomes a query parameter, in the map's iteration order.
 */
package urlbuilder;

import android.net.Uri;

import java.util.Map;

/**
 * Turns a jump map (scheme, host, path and parameters, as MapBuilder writes them) into its url,
 * e.g. oap://qg/home?key=value.
 */
public class UrlBuilder {

    private static final String KEY_SCHEME = "scheme";
    private static final String KEY_HOST = "host";
    private static final String KEY_PATH = "path";

    public static String toUrl(Map<String, Object> params) {
        // String.valueOf turns a missing scheme, host or path into the text "null" instead of
        // leaving that part out.
        Uri.Builder builder = new Uri.Builder()
                .scheme(String.valueOf(params.get(KEY_SCHEME)))
                .authority(String.valueOf(params.get(KEY_HOST)))
                .path(String.valueOf(params.get(KEY_PATH)));
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            if (KEY_SCHEME.equals(key) || KEY_HOST.equals(key) || KEY_PATH.equals(key) || entry.getValue() == null) {
                continue;
            }
            builder.appendQueryParameter(key, String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }
}
