// Stand-in for the account SDK's RegionConfig: the device's region, from its locale.
package com.platform.usercenter.common.config;

import java.util.Locale;

public class RegionConfig {

    public static String getRegion() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }

    public static String getCurrentRegion() {
        return getRegion();
    }
}
