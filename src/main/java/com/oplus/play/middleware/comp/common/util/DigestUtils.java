/*
 * Hashes strings with MessageDigest and returns lowercase hex, with md5 as the only public entry.
 * The private hash returns null for blank input or when the digest throws.
 */
package com.oplus.play.middleware.comp.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import log.Logger2;

/**
 * Description: MessageDigest 是一种用于验证数据完整性而设计的丰富功能类。
 */
public class DigestUtils {

    private static String hash(String src, String algorithm) {
        // Whitespace-only input also returns null instead of a digest.
        if (src == null || src.trim().length() == 0) {
            return null;
        }
        if (algorithm == null || algorithm.trim().length() == 0) {
            algorithm = "MD5";
        }
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            instance.reset();
            instance.update(src.getBytes(StandardCharsets.UTF_8));
            byte[] md = instance.digest();
            return toHex(md);
        } catch (Exception e) {
            Logger2.error("encrypt error.", "[EncryptUtils.encrypt]" + e.getMessage());
            return null;
        }
    }

    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            // OR-ing with 0x100 always yields three hex digits, so substring(1, 3) keeps a
            // zero-padded pair; byte 0x0A gives "10a" and then "0a".
            sb.append(Integer.toHexString((buffer[i] & 0xFF) | 0x100).substring(1, 3));
        }
        return sb.toString();
    }

    public static String md5(String src){
        return hash(src, "MD5");
    }


}
