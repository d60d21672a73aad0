/*
 * Builds a download request. The Builder collects typed fields plus a free-form params map, and
 * build() hands both to the DownloadRequest constructor. The constructor wraps the params map in
 * DownloadRequestParams, then copies over each typed field that counts as set. Empty strings and
 * zero ints count as unset and are skipped. The aliases and the appId, appName, channel and extra
 * methods all go through setPackageName, setToken or addParam.
 */
package oaps.download;

import android.text.TextUtils;

import downloadparams.DownloadRequestParams;

import java.util.HashMap;
import java.util.Map;

public class DownloadRequest {
    DownloadRequestParams request;
    /**
     * Holds the builder's own map, not a copy, so a later addParam on the same builder also
     * changes this request's map.
     */
    private Map<String, Object> params;

    public static Builder builder() {
        return new Builder();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Params come first and the typed fields are applied on top of them, so a non-empty typed
     * field wins over anything DownloadRequestParams read from the map for the same setting.
     */
    private DownloadRequest(Builder builder) {
        this.params = builder.params;
        request = DownloadRequestParams.from(params);
        if (!TextUtils.isEmpty(builder.packageName)) {
            request.setPackageName(builder.packageName);
        }
        if (!TextUtils.isEmpty(builder.title)) {
            request.setTitle(builder.title);
        }
        if (!TextUtils.isEmpty(builder.url)) {
            request.setUrl(builder.url);
        }
        if (!TextUtils.isEmpty(builder.path)) {
            request.setPath(builder.path);
        }
        if (!TextUtils.isEmpty(builder.checksum)) {
            request.setChecksum(builder.checksum);
        }
        if (!TextUtils.isEmpty(builder.referer)) {
            request.setReferer(builder.referer);
        }
        // An action of 0 counts as unset. Because the builder's default is 1, the action is always
        // set unless setAction(0) is called.
        if (builder.action != 0) {
            request.setAction(builder.action);
        }
        // The type defaults to 0, so it is applied only after setType-style assignment to a
        // non-zero value.
        if (builder.type != 0) {
            request.setType(builder.type);
        }
        if (!TextUtils.isEmpty(builder.description)) {
            request.setDescription(builder.description);
        }
        if (!TextUtils.isEmpty(builder.category)) {
            request.setCategory(builder.category);
        }
        if (!TextUtils.isEmpty(builder.token)) {
            request.setToken(builder.token);
        }
    }

    public static class Builder {

        private int type;                   // 下载的文件类型
        private String path;                // 下载的路径文件夹
        /**
         * Defaults to 1 when setAction is never called; DownloadManager.sendAction overrides it
         * with its own code.
         */
        private int action = 1;         //下载的请求的行为
        private String packageName;     //应用的包名
        private String title;                   //应用的文件名字
        private String description;             //应用的描述信息
        private String url;                        //下载的应用的URL
        private String category;
        private String checksum;
        private String token;
        private String referer;
        private Map<String, Object> params = new HashMap<>();

        /**
         * 通用接口直接添加参数<p>
         *
         * @return Builder
         */
        public Builder addParam(String key, String value) {
            // Drops empty keys and null or empty values, so addParam("appId", "") stores nothing
            // and leaves any earlier value for that key in place.
            if (!TextUtils.isEmpty(key) && value != null && !TextUtils.isEmpty(value.toString())) {
                params.put(key, value);
            }
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public Builder setAction(int value) {
            this.action = value;
            return this;
        }

        public Builder packageName(String packageName) {
            return setPackageName(packageName);
        }

        public Builder token(String token) {
            return setToken(token);
        }

        /**
         * Stored as a raw param under the key appId, not as a typed field, so it reaches the
         * request only through the params map.
         */
        public Builder appId(String appId) {
            return addParam("appId", appId);
        }

        public Builder appName(String appName) {
            return addParam("appName", appName);
        }

        public Builder channel(String channel) {
            return addParam("channel", channel);
        }

        /**
         * The request's extra text, passed on to the store as it is.
         */
        public Builder extra(String extra) {
            return addParam("extra", extra);
        }

        /**
         * One extra value under its key; an empty key sets the extra text itself.
         */
        public Builder extra(String key, String value) {
            // With an empty key, the call falls back to the single-argument extra, which stores
            // the value under the key extra.
            if (TextUtils.isEmpty(key)) {
                return extra(value);
            }
            return addParam(key, value);
        }

        /**
         * Behaves exactly like extra(key, value), including the fallback for an empty key.
         */
        public Builder putExtra(String key, String value) {
            return extra(key, value);
        }
    }
}
