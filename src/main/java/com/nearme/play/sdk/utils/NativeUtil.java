/*
 * Loads the play_sdk native library when the class is first initialized, and exposes one native
 * method that takes a package-name length and returns a string.
 */
package com.nearme.play.sdk.utils;

public class NativeUtil {
    static {
        System.loadLibrary("play_sdk");
    }

    public static native String nativeGetGuestKey(int packageNameLength);

}
