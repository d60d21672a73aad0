// Stand-in for the account SDK's util RegionConfig: the device's language tag.
package com.platform.usercenter.common.util;

import java.util.Locale;

public class RegionConfig {

    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }
}
