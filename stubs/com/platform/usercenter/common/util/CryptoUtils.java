// Stand-in for the account SDK's CryptoUtils: encodes a header value so that it can be sent (URL encoding, UTF-8).
package com.platform.usercenter.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CryptoUtils {

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
