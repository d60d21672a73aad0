/*
 * Supplies the optional TLS parts, the Retrofit converter and call adapter factories, and the
 * flags that HttpClientFactory reads when it builds its client and Retrofit instance.
 */
package app.http2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public interface NetConfig {

    /**
     * 设置SSLSocketFactory
     */
    SSLSocketFactory getSSLSocketFactory();

    /**
     * 设置x509TrustManager
     */
    X509TrustManager getTrustManager();

    /**
     * 设置HostnameVerifier
     */
    HostnameVerifier getHostnameVerifier();

    Converter.Factory getConvertFactory();

    CallAdapter.Factory getCallAdapterFactory();

    boolean isDebug();

    boolean isEncryption();


}
