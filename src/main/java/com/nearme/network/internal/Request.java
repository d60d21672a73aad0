/*
 * Holds the mutable settings of one HTTP request: method, current and original url, headers,
 * params, cache and retry choices, and callbacks. Callers fill it through setters before handing
 * it on. replaceHostWithIp either rewrites the url in place or records a HostReplacement. Protocol
 * maps protocol strings to enum values.
 */
package com.nearme.network.internal;

import android.text.TextUtils;

import com.nearme.network.cache.CacheStrategy;

import hostutil.HostUtil;

import app.net.ErrorCallback;
import app.net.RequestBody;
import app.net.RequestTracker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import log.Logger2;

import okhttp3.HttpUrl;

public class Request {
    public enum Protocol {
        HTTP_1_0("http/1.0"),
        HTTP_1_1("http/1.1"),
        HTTP_2("h2");

        private final String protocol;

        Protocol(String protocol) {
            this.protocol = protocol;
        }

        /**
         * The match is exact and case-sensitive, so "HTTP/1.1" or "spdy/3.1" throws IOException,
         * and a null argument throws NullPointerException from equals.
         */
        public static Protocol get(String protocol) throws IOException {
            if (protocol.equals(HTTP_1_0.protocol)) {
                return HTTP_1_0;
            } else if (protocol.equals(HTTP_1_1.protocol)) {
                return HTTP_1_1;
            } else if (protocol.equals(HTTP_2.protocol)) {
                return HTTP_2;
            }
            throw new IOException("Unexpected protocol: " + protocol);
        }

        @Override
        public String toString() {
            return protocol;
        }
    }

    /**
     * Records a host and the ip meant to serve it when replaceHostWithIp cannot put the ip into
     * the url itself.
     */
    public static class HostReplacement {
        private final String host;
        private final String ip;

        public HostReplacement(String host, String ip) {
            this.host = host;
            this.ip = ip;
        }
    }

    private String host;
    private RequestTracker retryPolicy;
    private String url;
    /**
     * It is set once in the constructor and never changed, while url can change through setUrl and
     * replaceHostWithIp.
     */
    private final String originalUrl;
    /**
     * The one-argument constructor passes 0 here.
     */
    private int method;
    private boolean ignoreCache = false;
    private CacheStrategy cacheStrategy = CacheStrategy.STANDERED;
    private int retryCount = -1;
    private String tag = "";
    private boolean allowRetry = true;
    private List<Protocol> protocols = null;
    /**
     * The keys keep their case, so adding "Accept" and "accept" stores two entries; only
     * removeHeader matches without regard to case.
     */
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private HostReplacement hostReplacement;

    public void addParam(String key, String value) {
        this.params.put(key, value);
    }

    public Request(String url) {
        this(0, url);
    }

    public void addHeader(String name, String value) {
        this.headers.put(name, value);
    }

    /**
     * Entries whose key matches exactly, case included, are overwritten by the incoming values.
     */
    public void addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    private RequestBody listener;
    private ErrorCallback responseConverter;

    public boolean getAllowRetry() {
        return this.allowRetry;
    }

    public RequestTracker getRetryPolicy() {
        return this.retryPolicy;
    }

    public int getMethod() {
        return this.method;
    }

    public String getOriginalUrl() {
        return this.originalUrl;
    }

    public RequestBody getListener() {
        return this.listener;
    }

    /**
     * This is the live map and not a copy, so changes a caller makes show up in the request.
     */
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public ErrorCallback getResponseConverter() {
        return responseConverter;
    }

    public String getHost() {
        return this.host;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean getIgnoreCache() {
        return this.ignoreCache;
    }

    /**
     * A null or empty key does nothing. Removal goes through the iterator to avoid
     * ConcurrentModificationException while scanning, and every key equal ignoring case goes, so
     * "Accept" and "ACCEPT" are both removed.
     */
    public void removeHeader(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Set<String> keys = headers.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            if (key.equalsIgnoreCase(iterator.next())) {
                iterator.remove();
            }
        }
    }

    public void setHostReplacement(HostReplacement replacement) {
        this.hostReplacement = replacement;
    }

    public void setCacheStrategy(final CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    public void setRetryPolicy(RequestTracker policy) {
        this.retryPolicy = policy;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    // Either puts the ip straight into the url or records the host/ip pair for later use
    public void replaceHostWithIp(String ip) {
        // Returns early so that HttpUrl.get is never handed a null or empty url.
        if (TextUtils.isEmpty(url)) {
            Logger2.warn("NetWork", "skip setIp because mUrl is null");
            return;
        }
        // okhttp3 HttpUrl.get throws IllegalArgumentException when the url cannot be parsed, so
        // such a url stops here before any field changes.
        HttpUrl httpUrl = HttpUrl.get(url);
        // host is set in both branches, so getHost reports the host name even after the url
        // carries the ip.
        host = httpUrl.host();
        // In the direct case, Pattern.quote makes the dots in the host match literally, and
        // Matcher.quoteReplacement keeps any '$' or '\' in the ip from being read as group
        // references.
        if (HostUtil.canReplaceHostDirectly(host)) {
            // Only the first occurrence of the host text, the one in the authority, is swapped,
            // so copies in the path or query stay untouched.
            url = url.replaceFirst(Pattern.quote(host), Matcher.quoteReplacement(ip));
        } else {
            // The url is left unchanged here, and calling this method again replaces the earlier
            // pair.
            setHostReplacement(new HostReplacement(host, ip));
        }
    }

    public void setListener(RequestBody listener) {
        this.listener = listener;
    }

    public void setResponseConverter(ErrorCallback responseConverter) {
        this.responseConverter = responseConverter;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * url and originalUrl start equal. The two maps are created empty, so the add methods never
     * meet a null map.
     */
    public Request(int method, String url) {
        this.method = method;
        this.url = url;
        originalUrl = url;
        this.headers = new HashMap<>();
        this.params = new HashMap<>();
    }
}
