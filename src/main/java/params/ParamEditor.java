package params;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the entries of an app-link request map in place (the same map that
 * {@code app.download.MapBuilder} edits); the setters return the editor for chaining.
 */
public class ParamEditor {

    private static final String KEY_SCHEME = "scheme";
    private static final String KEY_HOST = "host";
    private static final String KEY_PATH = "path";
    private static final String KEY_KEY = "key";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_PLATFORM_FLAG = "platform_flag";
    private static final String KEY_SDK_VERSION = "oaps_version_name";
    private static final String KEY_SDK_VERSION_CODE = "oaps_version_code";
    private static final String KEY_FEATURE = "feature";
    private static final String KEY_ACTION = "action";
    private static final String KEY_TIMESTAMP = "timestamp";

    protected final Map<String, Object> params;

    protected ParamEditor(Map<String, Object> params) {
        this.params = params != null ? params : new HashMap<String, Object>();
    }

    public static ParamEditor from(Map<String, Object> params) {
        return new ParamEditor(params);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    protected ParamEditor put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    protected String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Numbers read back from a provider cursor come as Long, those set here as Integer, and
     * numbers in a parsed link as text; any of them is read, anything else gives the default.
     */
    protected int getInt(String key, int defaultValue) {
        Object value = params.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public ParamEditor setScheme(String scheme) {
        return put(KEY_SCHEME, scheme);
    }

    public ParamEditor setHost(String host) {
        return put(KEY_HOST, host);
    }

    public ParamEditor setPath(String path) {
        return put(KEY_PATH, path);
    }

    public String getPath() {
        return getString(KEY_PATH);
    }

    public ParamEditor setKey(String key) {
        return put(KEY_KEY, key);
    }

    public ParamEditor setSecret(String secret) {
        return put(KEY_SECRET, secret);
    }

    public ParamEditor setChannel(String channel) {
        return put(KEY_CHANNEL, channel);
    }

    public ParamEditor setPlatformFlag(String platformFlag) {
        return put(KEY_PLATFORM_FLAG, platformFlag);
    }

    public ParamEditor setSdkVersion(String sdkVersion) {
        return put(KEY_SDK_VERSION, sdkVersion);
    }

    public ParamEditor setSdkVersionCode(int sdkVersionCode) {
        return put(KEY_SDK_VERSION_CODE, sdkVersionCode);
    }

    /**
     * The feature a request asks the store for; requests without one work on any store version.
     */
    public String getFeature() {
        return getString(KEY_FEATURE);
    }

    public ParamEditor setAction(String action) {
        return put(KEY_ACTION, action);
    }

    public ParamEditor setTimestamp(String timestamp) {
        return put(KEY_TIMESTAMP, timestamp);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
