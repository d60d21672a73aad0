package app.download;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the entries of a jump or request map (scheme, host, path and the target's
 * details) in place; the setters return the builder for chaining.
 */
public class MapBuilder {

    private static final String KEY_SCHEME = "scheme";
    private static final String KEY_HOST = "host";
    private static final String KEY_PATH = "path";
    private static final String KEY_PACKAGE_NAME = "pkg";
    private static final String KEY_VERSION = "version";
    private static final String KEY_SECRET = "secret";

    private final Map<String, Object> params;

    private MapBuilder(Map<String, Object> params) {
        this.params = params != null ? params : new HashMap<String, Object>();
    }

    public static MapBuilder of(Map<String, Object> params) {
        return new MapBuilder(params);
    }

    public static MapBuilder from(Map<String, Object> params) {
        return of(params);
    }

    public static MapBuilder wrap(Map<String, Object> params) {
        return of(params);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public MapBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public MapBuilder addParams(Map<String, Object> extra) {
        if (extra != null) {
            params.putAll(extra);
        }
        return this;
    }

    public MapBuilder setScheme(String scheme) {
        return put(KEY_SCHEME, scheme);
    }

    public MapBuilder setHost(String host) {
        return put(KEY_HOST, host);
    }

    public String getHost() {
        return getString(KEY_HOST);
    }

    /**
     * The platform ("mk", "gc", "mk_op") is the host of the request.
     */
    public String getPlatform() {
        return getHost();
    }

    /**
     * The business a query asks about is its platform, so it is set as the host.
     */
    public MapBuilder setBiz(String biz) {
        return setHost(biz);
    }

    public MapBuilder setPath(String path) {
        return put(KEY_PATH, path);
    }

    /**
     * The path of a jump map names the action to take.
     */
    public String getPath() {
        return getString(KEY_PATH);
    }

    public MapBuilder setPackageName(String packageName) {
        return put(KEY_PACKAGE_NAME, packageName);
    }

    public String getPackageName() {
        return getString(KEY_PACKAGE_NAME);
    }

    public MapBuilder setVersion(String version) {
        return put(KEY_VERSION, version);
    }

    /**
     * The scheme ("oaps") is the prefix of the provider authority a request goes to.
     */
    public String getPrefix() {
        return getString(KEY_SCHEME);
    }

    public String getSecret() {
        return getString(KEY_SECRET);
    }

    @Override
    public String toString() {
        return params.toString();
    }

    private String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : value.toString();
    }
}
