package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import log.Logger2;

/**
 * Opens what AESUtil.encryptWithKey sealed: AES/CBC/PKCS5Padding with the key's first 16 bytes as
 * the IV, carried as Base64.
 */
public class CryptUtil {

    /**
     * Returns null for empty content and an empty string when decryption fails; a null charset
     * name means UTF-8.
     */
    public static String decrypt(String key, String content, String encode) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKey = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(raw, 0, 16));
            byte[] decrypted = cipher.doFinal(Base64Utils.decodeBase64(content));
            return new String(decrypted, encode == null ? StandardCharsets.UTF_8 : Charset.forName(encode));
        } catch (Exception e) {
            Logger2.error("CryptUtil", "decrypt failed, charsetName:" + encode);
            return "";
        }
    }
}
