package app.download;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an app link ("oaps://mk/dt?id=1") into a request map: scheme, host and path under the
 * keys {@link MapBuilder} reads, and each query parameter under its own name. Text without a
 * scheme is read as a bare query ("id=1&pkg=x").
 */
public class ParamsParser {

    public static Map<String, Object> parse(String params) {
        Map<String, Object> result = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            return result;
        }
        Uri uri = Uri.parse(params.contains("://") ? params : "?" + params);
        if (!TextUtils.isEmpty(uri.getScheme())) {
            MapBuilder.of(result).setScheme(uri.getScheme()).setHost(uri.getHost()).setPath(uri.getPath());
        }
        for (String name : uri.getQueryParameterNames()) {
            result.put(name, uri.getQueryParameter(name));
        }
        return result;
    }
}
