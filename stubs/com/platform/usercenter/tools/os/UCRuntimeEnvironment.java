// Stand-in for the account SDK's UCRuntimeEnvironment: facts of the device the SDK runs on (export build, brand line); the stand-in treats every device as the default brand line.
package com.platform.usercenter.tools.os;

import android.content.Context;

import java.util.Locale;

public class UCRuntimeEnvironment {

    /** Whether this is an export (outside China) device. */
    public static boolean sIsExp;
    /** Whether the device is of the "orange" brand line. */
    public static boolean isOrange;
    /** Whether the device is of the "red" brand line. */
    public static boolean isRed;

    public static void init(Context context) {
        sIsExp = !"CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
