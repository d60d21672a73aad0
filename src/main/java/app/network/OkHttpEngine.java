/*
 * Sends app requests synchronously through one lazily built OkHttp client and turns the result
 * into a NetworkResponse. execute builds the client on first use, stamps trace headers, converts
 * the request through buildOkHttpRequest and OkHttpConverter, and follows 301/302 redirects itself
 * because the client's own redirect following is off. Failures are unwrapped to their root cause.
 * Certificate failures end the call, while others go to the request's response converter, which
 * either throws or lets the loop send the request again. Interceptors passed to onResponse take
 * effect only if added before the first execute builds the client.
 */
package app.network;

import android.os.SystemClock;
import android.text.TextUtils;

import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.nearme.network.cache.NetworkCache;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.exception.CertificateValidityException;
import com.nearme.network.exception.ProxyCertificateException;
import com.nearme.network.exception.RedirectException;
import com.nearme.network.exception.RootCertificateNotExistException;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;

import ability.AbilityUtil;
import app.callback.ResponseHandler;
import app.network.cache.AppConfigHolder;
import app.network.cache.CacheConfig;
import log.Logger2;
import app.net.CachedResponseInterceptor;
import app.net.GzipRequestBody;
import app.net.RequestBody;
import app.net.RequestListener;
import app.net.RequestTracker;
import app.trace.TraceIdGenerator;
import com.heytap.common.util.IpUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.conscrypt.Conscrypt;

public class OkHttpEngine implements ResponseHandler {
    /**
     * Redirects allowed per execute call. The counter is not reset when an error handler lets the
     * request go again, so those retries share this budget.
     */
    public final int MAX_REDIRECTS = 5;
    /**
     * Collected through onResponse and copied into the client once, when initClient builds it.
     */
    final List<Interceptor> networkInterceptors = new ArrayList();
    private final CacheConfig config = AppConfigHolder.getInstance().getConfig();
    /**
     * Retry policy of each sent OkHttp request, keyed by that request object. It is a
     * ConcurrentHashMap, so concurrent execute calls can fill it while getRequestTags callers read
     * it.
     */
    private final Map<okhttp3.Request, RequestTracker> requestTags;
    private OkHttpClient client;
    protected NetworkCache cache;
    private RequestListener interceptListener;

    public OkHttpEngine(NetworkCache cache) {
        this.cache = cache;
        this.requestTags = new ConcurrentHashMap();
    }

    // Hands the error to the request's own handler, or rethrows it when there is none
    private void dispatchError(Request request, BaseDALException exception) throws BaseDALException {
        if (request.getResponseConverter() == null) {
            throw exception;
        } else {
            request.getResponseConverter().onRequestError(request, exception);
        }
    }

    /**
     * Rebuilt on every loop pass in execute, so each attempt picks up the current url and headers,
     * including changes made by a redirect.
     */
    private okhttp3.Request.Builder buildOkHttpRequest(Request request) throws IOException {
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url(request.getUrl());
        // These checks only log; an IP host with https, or with an IP host header, is still sent.
        // HttpUrl.get throws IllegalArgumentException on a malformed url, which execute catches
        // like any other failure.
        boolean originHostIpFlag = IpUtil.isIp(HttpUrl.get(request.getUrl()).host());
        boolean containedHostHeader = request.getHeaders().get("host") != null;
        if (originHostIpFlag) {
            if (containedHostHeader) {
                Logger2.i("NetWork", "warning : direct set ip as host is deprecated, use com.nearme.network.internal.Request.setAddress instead!");
                if (IpUtil.isIp(request.getHeaders().get("host"))) {
                    Logger2.w("NetWork", "warning : direct call to ip host with ip host header will encounter error!");
                }
            } else if (request.getUrl().contains("https:")) {
                Logger2.w("NetWork", "warning : direct call to ip host with https protocol will encounter error!");
            }
        }

        builder.tag(request.getHost());
        Iterator<String> iterator = request.getHeaders().keySet().iterator();

        RequestBody body;
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            // Headers with an empty name or value are dropped rather than sent blank.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(request.getHeaders().get(key))) {
                builder.addHeader(key, request.getHeaders().get(key));
            }
        }

        // The body from getListener is gzipped and labelled with Content-Encoding only when
        // getIgnoreCache is true.
        if (request.getListener() != null && request.getIgnoreCache()) {
            builder.addHeader("Content-Encoding", "gzip");
            body = new GzipRequestBody(request.getListener());
        } else {
            body = request.getListener();
        }

        // Method codes are 0 GET, 4 HEAD, 1 POST and 2 PUT. isProtocolSupported keeps any other
        // code out before this point.
        if (request.getMethod() == 0) {
            builder.get();
        } else if (request.getMethod() == 4) {
            builder.head();
        } else if (request.getMethod() == 1) {
            builder.post(OkHttpConverter.toRequestBody(body));
        } else if (request.getMethod() == 2) {
            builder.put(OkHttpConverter.toRequestBody(body));
        }

        return builder;
    }

    private AreaCode getAreaCode() {
        if (this.config.getCountry().equals("CN")) {
            return AreaCode.CN;
        } else {
            return null;
        }
    }

    /**
     * The synchronized null check makes concurrent first calls build only one client; later calls
     * return at once. The client uses 30 s connect, write and read timeouts, retries failed
     * connections and leaves redirects to execute.
     */
    private synchronized void initClient(Request request) {
        if (this.client == null) {
            boolean usePublicDns = this.config.isUsePublicDns();
            boolean cryptAvl = Conscrypt.isAvailable();
            boolean useCrp = this.config.isUseCrp();
            boolean distLs13 = this.config.isDistLs13();
            boolean httpsCheck = this.config.getEnableHttps();
            Logger2.w("NetWork", "net engine init : cto:30#wto:30#rto:30#rof:true#followRedirects:false#usePublicDns:" + usePublicDns + "#crptavl:" + cryptAvl + "#usecrp:" + useCrp + "#distls13:" + distLs13 + "#httpsCheck:" + httpsCheck);

            long begin = SystemClock.elapsedRealtime();
            Logger2.i("NetWork", "Init OkHttpClient: " + (request != null ? request.getUrl() : ""));
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            builder.followRedirects(false);

            // Uses the platform's default certificate checks when enabled and HTTPS checking is off
            if (AbilityUtil.shouldTrustAll() && !httpsCheck) {
                try {
                    X509TrustManager defaultTrustManager = this.getDefaultTrustManager();
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, new TrustManager[]{defaultTrustManager}, new SecureRandom());
                    builder.sslSocketFactory(sslContext.getSocketFactory(), defaultTrustManager);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            if (this.networkInterceptors.size() > 0) {
                Iterator iterator = this.networkInterceptors.iterator();

                while (iterator.hasNext()) {
                    Interceptor interceptor = (Interceptor) iterator.next();
                    builder.addNetworkInterceptor(interceptor);
                }
            }

            // Added as an application interceptor that holds this engine, after the network
            // interceptors above.
            builder.addInterceptor(new CachedResponseInterceptor(this));
            this.client = builder.build();
            long end = SystemClock.elapsedRealtime();
            Logger2.i("NetWork", "Init OkHttpClient end, cost: " + (end - begin) + " " + (request == null ? "" : request.getUrl()));
        }
    }

    /**
     * A factory initialised with a null KeyStore uses the platform's default trust store. The
     * first X509 manager it offers is returned.
     */
    private X509TrustManager getDefaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("no default X509TrustManager");
    }

    private boolean isSameOrigin(String originUrl, String nextUrl) {
        boolean isSameOrigin = true;
        try {
            URL originUrlObj = new URL(originUrl);
            URL nextUrlObj = new URL(nextUrl);
            if (!originUrlObj.getHost().equals(nextUrlObj.getHost()) || originUrlObj.getPort() != nextUrlObj.getPort() || !originUrlObj.getProtocol().equals(nextUrlObj.getProtocol())) {
                isSameOrigin = false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            isSameOrigin = false;
        }

        return isSameOrigin;
    }

    @Override
    public void onResponse(Interceptor interceptor) {
        this.networkInterceptors.add(interceptor);
    }

    public NetworkResponse execute(Request request) throws BaseDALException {
        // A null request or a method other than 0, 1, 2 or 4 fails here, before the client is
        // built.
        if (request == null || !this.isProtocolSupported(request.getMethod())) {
            throw new BaseDALException(new IllegalArgumentException("request cannot be null ! or current protocol is not support"));
        }
        this.initClient(request);
        if (this.interceptListener != null) {
            this.interceptListener.preIntercept(request);
        }

        long start = System.currentTimeMillis();
        // Secure requests without a trace id get trace and app headers
        if (!TextUtils.isEmpty(request.getUrl()) && !request.getUrl().toLowerCase().startsWith("http:") && !request.getHeaders().containsKey("traceId")) {
            // Any url not starting with http:, compared case-insensitively, qualifies, and a
            // caller-set traceId is kept. The id is the generated value joined to the send time in
            // milliseconds, as <id>-<millis>.
            request.getHeaders().put("traceId", TraceIdGenerator.generate() + "-" + start);
            request.getHeaders().put("appid", this.config.getAppKey());
            request.getHeaders().put("appversion", this.config.getAppVersion());
        }

        String redirectUrl = "";
        NetworkResponse response = null;
        int redirects = 0;

        Throwable t;
        while (true) {
            Exception exception;
            try {
                okhttp3.Request okr = this.buildOkHttpRequest(request).build();
                // Stored under the exact OkHttp request object about to be sent, so it can be
                // looked up during that call.
                if (request.getRetryPolicy() != null) {
                    this.requestTags.put(okr, request.getRetryPolicy());
                }

                Call call = this.client.newCall(okr);
                Response okResp = call.execute();
                // The response is returned as-is unless retries are allowed and the code is 301 or
                // 302. Other redirect codes, such as 307, go back to the caller unfollowed.
                if (!request.getAllowRetry() || okResp.code() != 301 && okResp.code() != 302) {
                    response = OkHttpConverter.toNetworkResponse(okResp, call);
                    if (this.interceptListener != null) {
                        this.interceptListener.afterIntercept(request, response, null);
                    }

                    Logger2.d("NetWork", "OkHttpEngine, execute end , code: " + response.getCode());
                    return response;
                }

                ++redirects;
                if (okResp.body() != null) {
                    okResp.body().close();
                }
                // With MAX_REDIRECTS at 5, the sixth 301/302 in one call pushes redirects to 6 and
                // raises RedirectException. The body is closed first.
                if (redirects > MAX_REDIRECTS) {
                    throw new RedirectException(request.getUrl(), new ProtocolException("Too many follow-up requests: " + redirects + "origin url is:" + request.getUrl()));
                }

                String url = okResp.header("Location");
                // A relative location replaces the path of the current url
                if (url.startsWith("/")) {
                    String originUrl = request.getUrl();
                    URL originUrlObj = new URL(originUrl);
                    String path = originUrlObj.getPath();
                    String[] pathSegment;
                    // A path containing exactly one colon is cut at it before replacement; for
                    // example, /a:b becomes /a.
                    if (path.contains(":")) {
                        pathSegment = path.split(":");
                        if (pathSegment != null && pathSegment.length == 2) {
                            path = pathSegment[0];
                        }
                    }

                    if (TextUtils.isEmpty(path) || path.equals("/")) {
                        int authorityEnd = originUrl.indexOf(originUrlObj.getAuthority()) + originUrlObj.getAuthority().length();
                        url = originUrl.substring(0, authorityEnd) + url + originUrl.substring(authorityEnd + path.length());
                    } else {
                        url = originUrl.replace(path, url);
                    }
                }

                Logger2.d("NetWork", "OkHttpEngine, 302 happened, originUrl: " + request.getUrl() + ", redirectUrl: " + url);
                if (TextUtils.isEmpty(url)) {
                    throw new RedirectException(request.getUrl(), new ProtocolException("redirect url is empty,origin url is:" + request.getUrl()));
                }

                // The target is compared with the original url, not the previous hop. A
                // cross-origin target loses the caller's host header, so the new server is
                // addressed by its own host.
                boolean isSame = this.isSameOrigin(request.getOriginalUrl(), url);
                if (!isSame) {
                    request.removeHeader("host");
                }

                // The request itself is changed, so the next loop pass builds a request for the
                // new url. redirectUrl keeps the latest hop for wrapping errors.
                request.setUrl(url);
                redirectUrl = url;
                if (okResp.body() != null) {
                    okResp.body().close();
                }
                continue;
            } catch (Exception e) {
                exception = e;
            }

            exception.printStackTrace();
            // Walks to the innermost cause, which decides whether the error ends the call.
            for (t = exception; t.getCause() != null; t = t.getCause()) {
            }

            Logger2.d("NetWork", "Exception cause: " + t);
            // Certificate failures skip the error handler. The root cause itself is thrown after
            // afterIntercept is told.
            if (t instanceof CertificateValidityException || t instanceof RootCertificateNotExistException || t instanceof ProxyCertificateException) {
                break;
            }

            // When the handler accepts the error the request is sent again
            try {
                // An error after any redirect is wrapped in a RedirectException carrying the last
                // redirect url; otherwise it becomes a plain BaseDALException.
                this.dispatchError(request, TextUtils.isEmpty(redirectUrl) ? new BaseDALException(exception) : new RedirectException(redirectUrl, exception));
            } catch (Exception e) {
                // The listener sees the exception that ends the call, together with the latest
                // converted response, if any.
                if (this.interceptListener != null) {
                    this.interceptListener.afterIntercept(request, response, e);
                }
                throw e;
            }
        }

        if (this.interceptListener != null) {
            this.interceptListener.afterIntercept(request, response, (BaseDALException) t);
        }

        throw (BaseDALException) t;
    }

    /**
     * Returns the live map, so callers see entries added by later execute calls.
     */
    public Map<okhttp3.Request, RequestTracker> getRequestTags() {
        return this.requestTags;
    }

    public void setInterceptListener(RequestListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    public boolean isProtocolSupported(int method) {
        return method == 0 || method == 1 || method == 2 || method == 4;
    }
}
