package com.oppo.statistics.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

// Stand-in for the statistics SDK's MD5 helper: the lower-case hex MD5 of a string.
public class MD5Util {

    public static String getMD5String(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
