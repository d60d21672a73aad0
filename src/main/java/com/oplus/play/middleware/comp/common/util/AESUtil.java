/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries the ciphertext as Base64
 * text through Base64Utils. Every method builds its cipher from one key string. The key's bytes
 * serve as the AES key, and their first 16 bytes also serve as the IV, so both ends must use the
 * same key string. The *Default variants delegate to the keyed methods with defaultKey. Failures
 * are logged and returned as null, or as an empty string in encryptWithKey, rather than thrown.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import log.Logger2;

public class AESUtil {

    /**
     * Shared mutable key for the *Default methods. Its byte length must be 16, 24 or 32 or cipher
     * setup throws, and reassigning it changes every later default call.
     */
    public static String defaultKey = "YOUR_AES_KEY_PLACEHOLDER_32_CHAR";

    public static String decryptDefault(String content) {
        return decrypt(content, defaultKey);
    }

    public static String decrypt(String content, String key) {
        try {
            SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "AES");
            // The IV is the first 16 key bytes, so a key shorter than 16 bytes throws here and the
            // call returns null.
            IvParameterSpec iv = new IvParameterSpec(key.getBytes(), 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key2, iv);
            // The Base64 text is decoded first. Malformed text, a wrong key or bad padding throws
            // and ends in the catch, which gives null.
            byte[] decrypted = cipher.doFinal(Base64Utils.decodeBase64(content));
            // The plaintext bytes are turned back into text with the platform default charset, the
            // same charset used for the key bytes above.
            return new String(decrypted);
        } catch (Exception e) {
            Logger2.error("AESUtil", e.getMessage());
        }
        return null;
    }

    public static String encryptDefault(String content) {
        return encrypt(content, defaultKey);
    }

    public static String encrypt(String content, String key) {
        try {
            SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(key.getBytes(), 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The content is encoded as UTF-8. A null content throws and the method returns null.
            byte[] toBeEncrypted = content.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, key2, iv);
            byte[] encrypted = cipher.doFinal(toBeEncrypted);
            return Base64Utils.encodeBase64(encrypted);
        } catch (Exception e) {
            Logger2.error("AESUtil", e.getMessage());
        }
        return null;
    }

    /**
     * AES加密（AES/CBC/PKCS5Padding），内容为空时返回null，失败时返回空串
     */
    public static String encryptWithKey(String key, String content, String encode) {
        // Empty or null content returns null before the key is used, so null from this method does
        // not mean the cipher failed.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec key2 = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            IvParameterSpec iv = new IvParameterSpec(raw, 0, 16);
            cipher.init(Cipher.ENCRYPT_MODE, key2, iv);

            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            //此处使用BASE64做转码。
            return Base64Utils.encodeBase64(encrypted);
        } catch (Exception e) {
            // The encode argument only appears in this log line; the content is always encoded as
            // UTF-8.
            Logger2.error("DESUtil", "加密失败, " + "charsetName:" + encode);
            // Failure yields an empty string, unlike encrypt, which yields null.
            return "";
        }
    }
}
