package com.heytap.statistics.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

// Stand-in for the statistics SDK's Base64 helper: decodes Base64 text to a UTF-8 string.
public class Base64Util {

    /**
     * Returns null for null input or text that isn't Base64.
     */
    public static String base64Decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
