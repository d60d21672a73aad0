/*
 * Assembles GET URLs. ParamsBuilder collects query parameters as strings along with headers and a
 * tag, and buildUrl appends those parameters to a base URL. build hands over the map itself, so
 * parameters put on the ParamsBuilder afterwards still appear in buildUrl. The query order follows
 * HashMap iteration, not insertion order.
 */
package app.request;

import android.text.TextUtils;

import app.net.RequestTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 业务层GET请求参数拼接构造器.<br><br>
 *
 */
public class RequestUrlBuilder {

    /**
     * Reset at the start of every buildUrl call, so one builder can produce URLs repeatedly. It
     * decides whether the next kept parameter gets "?" or "&".
     */
    private boolean first = true; // 是否为第一个参数.

    private final HashMap<String, String> params;

    private Map<String, String> headers;

    private final Object tag;

    private final RequestTracker tracker;

    public RequestTracker getTracker() {
        return tracker;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public Object getTag() {
        return tag;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * 添加一个参数.
     *
     * @param url   目标字串.
     * @param key   添加参数的key.
     * @param value 添加的参数值.
     * @param isNew 是否第一个参数.
     * @return 成功返回true, 无效返回false.
     */
    private boolean strParamsAppend(StringBuilder url, String key, String value, boolean isNew) {
        // Null or empty values are dropped with no separator written, which is why buildUrl clears
        // first only on a true return.
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        if (isNew) {
            url.append("?");
        } else {
            url.append("&");
        }
        try {
            // Only the value is encoded; the key is appended raw. A space becomes "+", so "a b" is
            // written as a+b. UTF-8 is a standard charset, so the catch path does not occur in
            // practice.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        url.append(key);
        url.append("=");

        url.append(value);
        return true;
    }

    /**
     * 以GET 形式传参的URL构造.
     *
     * @param baseUrl   基本的URL地址.
     */
    public String buildUrl(String baseUrl) {
        first = true;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(baseUrl);

        if (params == null || params.isEmpty()) {
            // 无参数, 直接返回.
            return stringBuilder.toString();
        }

        Set<String> keys = params.keySet();
        // Trace with base "/list" and params {q:"", page:"2"} visited in that order: q is skipped
        // and first stays true, then page produces "/list?page=2".
        for (String key : keys) {
            String value = params.get(key);
            if (first) {
                if (strParamsAppend(stringBuilder, key, value, first)) {
                    // 只有在参数有效的情况下才改变first值
                    first = false;
                }
            } else {
                strParamsAppend(stringBuilder, key, value, first);
            }
        }
        return stringBuilder.toString();
    }

    private RequestUrlBuilder(ParamsBuilder builder) {
        this.params = builder.params;
        this.headers = builder.headers;
        this.tag = builder.tag;
        this.tracker = builder.tracker;
    }

    public static final class ParamsBuilder {
        private final HashMap<String, String> params;

        private Map<String, String> headers;

        private Object tag;

        private RequestTracker tracker;

        public ParamsBuilder(){
            params = new HashMap<>();
        }

        public ParamsBuilder putInt(String name, int value) {
            params.put(name, String.valueOf(value));
            return this;
        }

        public ParamsBuilder putLong(String name, long value) {
            params.put(name, String.valueOf(value));
            return this;
        }

        public ParamsBuilder putString(String name, String value) {
            params.put(name, value);
            return this;
        }

        public RequestUrlBuilder build() {
            return new RequestUrlBuilder(this);
        }

        public ParamsBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public ParamsBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
