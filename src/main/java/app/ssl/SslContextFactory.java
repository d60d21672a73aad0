/*
 * Builds a TLS SSLContext for client connections: key managers come from WSEncryptUtil, and trust
 * decisions go to a wrapper around the platform's default X509 trust manager. initSslContext must
 * run before getSslContext returns anything but null, and it throws when no key managers are
 * available. findCaCertificate separately looks up a certificate in the Android CA keystore.
 */
package app.ssl;

import android.content.Context;

import com.nearme.play.net.websocket.encrypt.WSEncryptUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import log.Logger2;

public class SslContextFactory {
    private Context context;
    private SSLContext sslContext;

    private KeyManager[] loadKeyManagers(Context context) {
        return WSEncryptUtil.getKeyManagers(context);
    }

    /**
     * Initializing the factory with a null KeyStore selects the platform's default trust anchors;
     * the first X509TrustManager found is captured, and each check in the returned one-entry array
     * delegates to it.
     */
    private TrustManager[] createTrustManagers() throws Exception {
        // 信任管理器。
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        X509TrustManager defaultTrustManager = null;
        for (TrustManager trustManager : tmf.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                defaultTrustManager = (X509TrustManager) trustManager;
                break;
            }
        }
        final X509TrustManager systemTrustManager = defaultTrustManager;
        return new TrustManager[]{new X509TrustManager() {
            /*
             * 客户端身份验证
             */
            @Override
            public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
                try {
                    systemTrustManager.checkClientTrusted(chain, authType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /*
             * 服务端身份验证
             */
            @Override
            public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                // Rejects the chain when no default X509 trust manager was found, instead of
                // failing with a NullPointerException.
                if (systemTrustManager == null) {
                    throw new CertificateException("No system trust manager available");
                }
                try {
                    systemTrustManager.checkServerTrusted(chain, authType);
                } catch (CertificateException e) {
                    e.printStackTrace();
                    throw e;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    throw new CertificateException(e);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                try {
                    return systemTrustManager.getAcceptedIssuers();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

        }};
    }

    /**
     * Asks the AndroidCAStore keystore for the alias of a certificate matching cert, then returns
     * the certificate stored under that alias.
     */
    public Certificate findCaCertificate(Certificate cert) {
        Certificate certificate = null;
        try {
            // Returns null when loading or looking up the keystore fails.
            KeyStore ks = KeyStore.getInstance("AndroidCAStore");
            // AndroidCAStore takes no stream or password, but a KeyStore must still be loaded
            // before any lookup.
            ks.load(null, null);
            certificate = ks.getCertificate(ks.getCertificateAlias(cert));
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            e.printStackTrace();
        }
        return certificate;
    }

    public SSLContext getSslContext() {
        return sslContext;
    }

    /**
     * Stores the context and creates a TLS context, then throws if key managers are missing or
     * empty, before the trust managers are built.
     */
    public void initSslContext(Context context) throws Exception {
        this.context = context;
        sslContext = SSLContext.getInstance("TLS");

        // 密钥管理器。
        KeyManager[] keyManagers = loadKeyManagers(this.context);
        if (keyManagers == null || keyManagers.length == 0) {
            Logger2.error("ClientSslContextFactory", "get keyManagers failed");
            throw new Exception("get clientSSLContext failed");
        }
        TrustManager[] trustManagers = createTrustManagers();

        if (trustManagers == null || trustManagers.length == 0) {
            Logger2.error("ClientSslContextFactory", "get trustManagers failed");
            throw new Exception("get clientSSLContext failed");
        }

        // A null SecureRandom lets the provider use its default source of randomness.
        sslContext.init(keyManagers, trustManagers, null);

    }
}
