// Stand-in for the account network library's string helper (minified name) that the header interceptor uses.
package com.platform.account.net.utils;

public class SystemProperties2 {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
