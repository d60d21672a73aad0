/*
 * Immutable network start-up parameters: connect and read timeouts, optional TLS objects and an
 * HttpExtConfig. The nested Builder holds the values, and setSslSocketFactory returns the Builder
 * so calls can be chained. build() fills in a default HttpExtConfig before the private constructor
 * copies every field, so httpExtConfig is never null on a built instance.
 */
package com.ixtavio.cmn.func.mixnet.api.param;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 网络相关参数配置
 */
public class InitParameter {

    public final int connectTimeout;

    public final int readTimeout;

    public final SSLSocketFactory sslSocketFactory;

    public final HostnameVerifier hostnameVerifier;

    public final X509TrustManager x509TrustManager;

    public final HttpExtConfig httpExtConfig;

    private InitParameter(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;

        this.sslSocketFactory = builder.sslSocketFactory;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.x509TrustManager = builder.x509TrustManager;

        this.httpExtConfig = builder.httpExtConfig;
    }

    @Override
    public String toString() {
        return "InitParameter{" +
                ", connectTimeout=" + connectTimeout +
                ", readTimeout=" + readTimeout +
                ", sslSocketFactory=" + sslSocketFactory +
                ", hostnameVerifier=" + hostnameVerifier +
                ", x509TrustManager=" + x509TrustManager +
                ", httpExtConfig=" + httpExtConfig +
                '}';
    }

    public static class Builder {
        // 连接和读超时时间
        private int connectTimeout = 30000;
        private int readTimeout = 30000;

        /**
         * The TLS objects have no default, and build() leaves them null unless set, so consumers
         * must treat null as "not supplied".
         */
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;
        private X509TrustManager x509TrustManager;

        private HttpExtConfig httpExtConfig;

        public InitParameter build() {
            // The default is stored in the Builder's own field, so later builds from the same
            // Builder share one HttpExtConfig instance.
            if (httpExtConfig == null) {
                httpExtConfig = new HttpExtConfig.Builder().build();
            }
            return new InitParameter(this);
        }

        public Builder setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }
    }
}
