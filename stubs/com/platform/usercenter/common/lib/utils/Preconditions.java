// Stand-in for the account SDK's Preconditions: argument checks.
package com.platform.usercenter.common.lib.utils;

public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
