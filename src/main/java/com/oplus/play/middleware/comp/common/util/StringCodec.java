package com.oplus.play.middleware.comp.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Turns text that is stored, such as a nickname, into plain Base64 characters and back.
 */
public class StringCodec {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
