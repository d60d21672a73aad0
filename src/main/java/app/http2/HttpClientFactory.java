/*
 * Builds and caches one OkHttpClient and one Retrofit per instance from the settings gathered by
 * ClientBuilder. getRetrofit calls getOkHttpClient, which takes a builder with fixed timeouts,
 * applies NetConfig settings, splices the default interceptors and provider lists into the
 * interceptor list at a moving insert index, registers them in list order and attaches event
 * listeners. The client is built only on the first call and later calls return the cached objects,
 * so providers and config must be in place before then.
 */
package app.http2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.platform.account.net.AppContext;
import com.platform.account.net.app.AppEnv;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;
import com.platform.account.net.utils.HttpClientConfigurator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import net.synovel.GsonConverterFactory;
import netconfig.DynamicConfig;
import netheader.DefaultDynamicConfig;
import netinterceptor.DecryptInterceptor;
import netinterceptor.EncryptInterceptor;
import netlog.NetLog;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class HttpClientFactory {
    private final List<InterceptorProvider> interceptorProviders;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    private final boolean customSsl;
    private final String baseUrl;
    private final LinkedList<Interceptor> interceptors;
    /**
     * Held weakly; when there is no referent, the NetConfig converters, call adapters,
     * configurator and custom SSL are all skipped.
     */
    private final WeakReference<NetConfig> configRef;
    private final Object tag;
    private final DynamicConfig config;
    private final CallAdapter.Factory callAdapterFactory;
    /**
     * Position in interceptors where the next default or provider interceptor goes; each insertion
     * advances it by the number of interceptors added.
     */
    private AtomicInteger insertIndex;

    EventListener eventListener;
    EventListener.Factory eventListenerFactory;


    /**
     * Copies references, not contents: the interceptor list and insert index are the builder's own
     * objects, so two factories built from one builder change the same list.
     */
    HttpClientFactory(ClientBuilder builder) {
        this.customSsl = builder.customSsl;
        this.baseUrl = builder.baseUrl;
        this.interceptors = builder.interceptors;
        this.configRef = builder.configRef;
        this.tag = builder.tag;
        this.config = builder.config;
        this.insertIndex = builder.insertIndex;
        this.eventListener = builder.eventListener;
        this.eventListenerFactory = builder.eventListenerFactory;
        this.interceptorProviders = builder.interceptorProviders;
        this.callAdapterFactory = builder.callAdapterFactory;
    }

    private void addFirstInterceptors() {
        for (InterceptorProvider provider : interceptorProviders) {
            List<Interceptor> first = provider.insertFirst();
            // getAndAdd returns the current position and moves past the inserted block, so each
            // provider's list lands right after the previous provider's. A null list fails at
            // size().
            interceptors.addAll(insertIndex.getAndAdd(first.size()), first);
        }
    }

    private void addLastInterceptors() {
        for (InterceptorProvider provider : interceptorProviders) {
            List<Interceptor> last = provider.insertLast();
            interceptors.addAll(insertIndex.getAndAdd(last.size()), last);
        }
    }

    private void addBeforeEncryptInterceptors() {
        for (InterceptorProvider provider : interceptorProviders) {
            List<Interceptor> last = provider.insertBeforeEncrypt();
            interceptors.addAll(insertIndex.getAndAdd(last.size()), last);
        }
    }

    private void addInterceptors(OkHttpClient.Builder builder) {
        if (ListUtils.isListEmpty(interceptors)) {
            return;
        }
        // OkHttp runs application interceptors in the order added, so the first list entry sees
        // the request first.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
    }

    private CloudLoggingInterceptor createLoggingInterceptor() {
        CloudLoggingInterceptor loggingInterceptor;
        loggingInterceptor = new CloudLoggingInterceptor(HttpClientFactory::logMessage);
        // With no app config or a RELEASE environment, only BASIC logging is used; any other
        // environment also logs bodies.
        if (AppContext.getAppConfig() == null || AppContext.getAppConfig().getAppEnv() == AppEnv.RELEASE) {
            loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BASIC);
        } else {
            loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BODY);
        }
        return loggingInterceptor;
    }

    private HeaderInterceptor createHeaderInterceptor() {
        DynamicConfig config = this.config;
        if (config == null) {
            config = new DefaultDynamicConfig();
        }
        return new HeaderInterceptor(AppContext.getContext(), config);
    }

    private static void logMessage(String msg) {
        NetLog.debug("Net", msg);
    }

    private Gson createGson() {
        return new GsonBuilder().create();
    }

    private Retrofit.Builder createRetrofitBuilder(Gson gson) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // NetConfig's converter is added before Gson, and Retrofit tries converter factories in
        // order, so Gson serves as the fallback.
        if (configRef != null && configRef.get() != null) {
            NetConfig netConfig = configRef.get();
            if (netConfig.getConvertFactory() != null) {
                retrofitBuilder.addConverterFactory(netConfig.getConvertFactory());
            }
            if (netConfig.getCallAdapterFactory() != null) {
                retrofitBuilder.addCallAdapterFactory(netConfig.getCallAdapterFactory());
            }
        }
        if (callAdapterFactory != null) {
            retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
        }
        return retrofitBuilder
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl);
    }

    private Interceptor createCommonInterceptor() {
        return new AuthResColor(config);
    }

    private void addDefaultInterceptors() {
        // When no index was supplied it starts at 0, so interceptors already in the list end up
        // after every default. Example: one provider giving 2 first, 1 before-encrypt and 1 last
        // interceptor, plus a preset P. The first list takes 0 and 1, header 2, encrypt 3, decrypt
        // 4, the before-encrypt list 5, logging 6, common 7, the last list 8, and P 9.
        if (insertIndex == null) {
            insertIndex = new AtomicInteger(0);
        }
        addFirstInterceptors();
        interceptors.add(insertIndex.getAndIncrement(), createHeaderInterceptor());    //header header
        interceptors.add(insertIndex.getAndIncrement(), new EncryptInterceptor());        //加密
        interceptors.add(insertIndex.getAndIncrement(), new DecryptInterceptor());        //解密
        addBeforeEncryptInterceptors();
        interceptors.add(insertIndex.getAndIncrement(), createLoggingInterceptor());      //日志
        interceptors.add(insertIndex.getAndIncrement(), createCommonInterceptor());    //公共请求
        addLastInterceptors();

    }

    private void applyEventListeners(OkHttpClient.Builder builder) {
        if (eventListener != null) {
            builder.eventListener(eventListener);
        }
        if (eventListenerFactory != null) {
            builder.eventListenerFactory(eventListenerFactory);
        }
    }

    private void applyConfig(OkHttpClient.Builder builder) {
        if (configRef == null || configRef.get() == null) {
            return;
        }
        // HttpClientConfigurator runs only when a NetConfig is present, and before any custom SSL
        // setup.
        HttpClientConfigurator.configure(AppContext.getContext(), builder, tag);
        NetConfig netConfig = configRef.get();
        // Custom SSL applies only when customSsl is set and isEncryption is false; even then, the
        // factory, trust manager and verifier must all be non-null, or nothing changes.
        if (!customSsl || netConfig.isEncryption()) {
            return;
        }
        SSLSocketFactory factory = netConfig.getSSLSocketFactory();
        X509TrustManager x509TrustManager = netConfig.getTrustManager();
        HostnameVerifier verifier = netConfig.getHostnameVerifier();

        if (factory != null && x509TrustManager != null && verifier != null) {
            builder.sslSocketFactory(factory, x509TrustManager);
            builder.hostnameVerifier(verifier)
                    .sslSocketFactory(factory, x509TrustManager);
        }
    }

    public OkHttpClient getOkHttpClient() {
        // Default interceptors are spliced into the list only on this first build; the cached
        // client keeps them from being added twice.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = newOkHttpBuilder();
            applyConfig(builder);
            addDefaultInterceptors();
            addInterceptors(builder);
            applyEventListeners(builder);
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = createRetrofitBuilder(createGson())
                    .client(getOkHttpClient())
                    .build();
        }
        return retrofit;
    }

    /**
     * Returns a fresh builder with a 5 s connect timeout and 30 s read and write timeouts, without
     * interceptors or config.
     */
    public OkHttpClient.Builder newOkHttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        return builder;
    }

    /**
     * Called once per client build, in provider order: insertFirst lists go before the header
     * interceptor, insertBeforeEncrypt lists go after decrypt and before logging, and insertLast
     * lists go after the common interceptor. Each must return a non-null list; an empty list adds
     * nothing.
     */
    public interface InterceptorProvider {
        List<Interceptor> insertFirst();

        List<Interceptor> insertBeforeEncrypt();

        List<Interceptor> insertLast();
    }

    public static final class ClientBuilder {
        final String baseUrl;
        final List<InterceptorProvider> interceptorProviders;
        final LinkedList<Interceptor> interceptors;
        boolean customSsl;
        private CallAdapter.Factory callAdapterFactory;
        /**
         * Static, so every builder shares it; a factory copies the reference it finds at
         * construction.
         */
        public static WeakReference<NetConfig> configRef;
        Object tag;
        DynamicConfig config;
        AtomicInteger insertIndex;
        EventListener eventListener;
        EventListener.Factory eventListenerFactory;


        public ClientBuilder(String baseUrl) {
            this.baseUrl = baseUrl;
            this.interceptors = new LinkedList<>();
            this.interceptorProviders = new ArrayList<>();
        }

        public HttpClientFactory build() {
            return new HttpClientFactory(this);
        }

        public ClientBuilder setConfig(DynamicConfig config) {
            // A null config is ignored and any earlier one is kept; with none set,
            // createHeaderInterceptor uses DefaultDynamicConfig.
            if (config == null) {
                return this;
            }
            this.config = config;
            return this;
        }

        public ClientBuilder setCustomSsl(boolean customSsl) {
            this.customSsl = customSsl;
            return this;
        }
    }
}
