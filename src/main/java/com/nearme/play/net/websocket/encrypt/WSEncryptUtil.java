/*
 * Bridges to the native WSEncrypt library, which is loaded when the class initializes, and builds
 * key managers from the bundled client_new.p12 PKCS12 asset. The one PASSWORD constant both opens
 * the keystore and unlocks its keys in the PKIX KeyManagerFactory. The string helpers return an
 * empty string for empty input and otherwise hand the work to native code.
 */
package com.nearme.play.net.websocket.encrypt;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

public class WSEncryptUtil {

    static {
        // If the library cannot be loaded, class initialization fails with UnsatisfiedLinkError,
        // so none of the methods here can be used.
        System.loadLibrary("WSEncrypt");
    }
    private static final String PASSWORD = "aW4hzWIojD4crQE5Ln5hrI5rIM9Og2Rhjy==";

    private static KeyManager[] createKeyManagers(Context context) {
        try {
            KeyStore keyStore = loadKeyStore(context);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
            kmf.init(keyStore, PASSWORD.toCharArray());
            return kmf.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures reach callers as null rather than as an exception.
            return null;
        }
    }

    public static KeyStore loadKeyStore(Context context) {
        try (InputStream in = context.getAssets().open("client_new.p12")) {
            // The stream is closed on every path. A missing asset or a wrong password makes this
            // return null.
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in,PASSWORD.toCharArray());
            return keyStore;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String body) {
        if (TextUtils.isEmpty(body)) {
            return "";
        }
        return a(body);
    }

    public static native String nativeGetGuestKey(boolean guestMode);

    public static native void d(boolean debug);

    public static String encryptWithKey(String body, String key) {
        // Both the body and the key must be non-empty; either one null or empty returns an empty
        // string.
        if (TextUtils.isEmpty(body) || TextUtils.isEmpty(key)) {
            return "";
        }
        return b(body, key);
    }

    public static KeyManager[] getKeyManagers(Context context) {

        return createKeyManagers(context);

    }

    public static native String a(String body);

    public static native String b(String body, String key);
}
