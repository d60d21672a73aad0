// Stand-in for the account SDK's HeaderConstant: header names and the check that a header may be sent.
package com.heytap.accountsdk.net.security.request;

import android.text.TextUtils;

public class HeaderConstant {

    public static final String HEAD_KEY_ACCEPT = "Accept";
    public static final String FORMAT_UTF_8 = "UTF-8";

    /**
     * True when name and value are both non-empty and hold only characters OkHttp accepts in a
     * header.
     */
    public static boolean checkNameAndValue(String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c <= '\u0020' || c >= '\u007f') {
                return false;
            }
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }
}
