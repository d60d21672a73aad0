// Stand-in for the account SDK's StringUtil: string checks.
package com.platform.usercenter.tools.datastructure;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
