// Stand-in for the account SDK's SecurityKeyManager: keeps the keys that encrypt account requests while the server accepts them.
package com.platform.usercenter.common.security;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityKeyManager {

    private static final SecurityKeyManager INSTANCE = new SecurityKeyManager();

    private SecurityKeys securityKeys;

    public static SecurityKeyManager getInstance() {
        return INSTANCE;
    }

    public synchronized SecurityKeys getSecurityKeys() {
        return securityKeys;
    }

    public synchronized void saveSecurityKeys(SecurityKeys keys) {
        securityKeys = keys;
    }

    public synchronized void clearSecurityKeys() {
        securityKeys = null;
    }

    /**
     * A fresh AES key with the session ticket the server gave for it. Texts are encrypted with
     * AES-GCM and written as Base64 of the IV followed by the cipher text.
     */
    public static class SecurityKeys {

        private static final int IV_LENGTH = 12;
        private static final int TAG_BITS = 128;

        private final byte[] aesKey;
        /**
         * The AES key sealed with the server's RSA key; the stand-in knows no server key, so it is
         * null.
         */
        public String rsaKey;
        public String sessionTicket;

        public SecurityKeys() {
            byte[] key;
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(128);
                SecretKey secretKey = generator.generateKey();
                key = secretKey.getEncoded();
            } catch (GeneralSecurityException e) {
                key = null;
            }
            aesKey = key;
        }

        /**
         * True once the server has given a session ticket for this key.
         */
        public boolean isAvailable() {
            return aesKey != null && !TextUtils.isEmpty(sessionTicket);
        }

        public String encrypt(String text) {
            if (text == null || aesKey == null) {
                return null;
            }
            try {
                byte[] iv = new byte[IV_LENGTH];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(TAG_BITS, iv));
                byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                byte[] out = new byte[iv.length + sealed.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(sealed, 0, out, iv.length, sealed.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                return null;
            }
        }

        /**
         * The plain text, or null when text was not encrypted with this key.
         */
        public String decrypt(String text) {
            if (text == null || aesKey == null) {
                return null;
            }
            try {
                byte[] in = Base64.decode(text, Base64.NO_WRAP);
                if (in.length <= IV_LENGTH) {
                    return null;
                }
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                        new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
                byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
                return new String(plain, StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return null;
            }
        }
    }
}
