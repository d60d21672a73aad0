/*
 * Each setter stores one value under its fixed key through the inherited put and returns this, so
 * a request is built by chaining calls. The two getters read the call type and the request back
 * through the inherited getInt and getString. Nothing here checks ranges or empty values. Every
 * value is stored as given, except the notify flag.
 */
package downloadparams;

import java.util.Map;

import params.ParamEditor;

/**
 * Reads and writes the download entries of a store request map in place: the call type (1 to 7,
 * the request the store is asked for), the app to download and how.
 */
public class DownloadRequestParams extends ParamEditor {

    /**
     * Also the key DownloadInfoReader reads a status row's request type from.
     */
    private static final String KEY_CALL_TYPE = "call_type";
    private static final String KEY_REQUEST = "request";
    private static final String KEY_EXTRA = "extra";
    private static final String KEY_NOTIFY = "notify";
    private static final String KEY_MAX_RETRIES = "max_retries";
    private static final String KEY_NAMESPACE = "namespace";
    private static final String KEY_RECOMMEND_INFO = "recommend_info";
    /**
     * Same key the status reader reads a row's package name from.
     */
    private static final String KEY_PACKAGE_NAME = "pkg";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_CHECKSUM = "checksum";
    private static final String KEY_REFERER = "referer";
    private static final String KEY_ACTION = "action";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_TOKEN = "token";

    /**
     * Protected, so callers go through from and subclasses can add keys of their own.
     */
    protected DownloadRequestParams(Map<String, Object> params) {
        super(params);
    }

    public static DownloadRequestParams from(Map<String, Object> params) {
        return new DownloadRequestParams(params);
    }

    /**
     * 0 when the map holds no call type.
     */
    public int getCallType() {
        return getInt(KEY_CALL_TYPE, 0);
    }

    public DownloadRequestParams setCallType(int callType) {
        put(KEY_CALL_TYPE, callType);
        return this;
    }

    /**
     * The package name a request is about (the one a status query asks for).
     */
    public String getRequest() {
        return getString(KEY_REQUEST);
    }

    /**
     * Writes the key that getRequest reads, so the two round-trip.
     */
    public DownloadRequestParams setRequest(String request) {
        put(KEY_REQUEST, request);
        return this;
    }

    public DownloadRequestParams setExtra(String extra) {
        put(KEY_EXTRA, extra);
        return this;
    }

    public DownloadRequestParams setNotify(boolean notify) {
        // Stored as a number, not a boolean: true puts 1 and false puts 0.
        put(KEY_NOTIFY, notify ? 1 : 0);
        return this;
    }

    public DownloadRequestParams setMaxRetries(int maxRetries) {
        // The count is stored as given, with no lower or upper bound checked here.
        put(KEY_MAX_RETRIES, maxRetries);
        return this;
    }

    public DownloadRequestParams setNamespace(String namespace) {
        put(KEY_NAMESPACE, namespace);
        return this;
    }

    public DownloadRequestParams setRecommendInfo(String recommendInfo) {
        put(KEY_RECOMMEND_INFO, recommendInfo);
        return this;
    }

    public DownloadRequestParams setPackageName(String packageName) {
        put(KEY_PACKAGE_NAME, packageName);
        return this;
    }

    public DownloadRequestParams setTitle(String title) {
        put(KEY_TITLE, title);
        return this;
    }

    public DownloadRequestParams setUrl(String url) {
        put(KEY_URL, url);
        return this;
    }

    public DownloadRequestParams setChecksum(String checksum) {
        put(KEY_CHECKSUM, checksum);
        return this;
    }

    public DownloadRequestParams setReferer(String referer) {
        put(KEY_REFERER, referer);
        return this;
    }

    public DownloadRequestParams setAction(int action) {
        // The action code is passed through unchanged, with no check against known values.
        put(KEY_ACTION, action);
        return this;
    }

    public DownloadRequestParams setType(int type) {
        // The type code is passed through unchanged as well.
        put(KEY_TYPE, type);
        return this;
    }

    public DownloadRequestParams setDescription(String description) {
        put(KEY_DESCRIPTION, description);
        return this;
    }

    public DownloadRequestParams setCategory(String category) {
        put(KEY_CATEGORY, category);
        return this;
    }

    public DownloadRequestParams setToken(String token) {
        // The token is written under its own key like the other strings, with no check of its
        // content.
        put(KEY_TOKEN, token);
        return this;
    }
}
