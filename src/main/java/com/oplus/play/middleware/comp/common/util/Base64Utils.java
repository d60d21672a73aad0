/*
 * Wraps Android Base64 with the NO_WRAP flag, so encoded output has no line breaks and decoding
 * expects a single unbroken string.
 */
package com.oplus.play.middleware.comp.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import log.Logger2;

public class Base64Utils {

    public static byte[] decodeBase64(String encoded) {
        byte[] decoded = null;
        try {
            // Malformed input or a null string is logged, and null is returned instead of an
            // exception.
            decoded = Base64.decode(encoded.getBytes(StandardCharsets.ISO_8859_1), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.error("Base64", e.toString());
        }
        return decoded;
    }

    public static String encodeBase64(byte[] cipherBytes) {
        return Base64.encodeToString(cipherBytes, Base64.NO_WRAP);
    }
}
