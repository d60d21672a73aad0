// Stand-in for the account network library's header-value helper: makes a value safe for an HTTP header.
package com.platform.account.net.utils;

import java.nio.charset.StandardCharsets;

public class SdkVersion {

    /**
     * Percent-encodes the characters OkHttp refuses in a header value (controls other than tab,
     * and non-ASCII), as UTF-8 bytes.
     */
    public static String formatHeaderValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\t' || (c > '\u001f' && c < '\u007f')) {
                sb.append(c);
            } else {
                int end = Character.isHighSurrogate(c) && i + 1 < value.length() ? i + 2 : i + 1;
                for (byte b : value.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
                i = end - 1;
            }
        }
        return sb.toString();
    }
}
