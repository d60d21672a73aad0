// Stand-in for the account SDK's UCDeviceInfoUtil: the device's brand and region.
package com.platform.usercenter.tools.device;

import android.os.Build;

import java.util.Locale;

public class UCDeviceInfoUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The device's region, from its locale (e.g. "CN").
     */
    public static String getCurRegion() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }
}
