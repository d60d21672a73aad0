// Stand-in for the account SDK's AcAppHelper: the SDK's version name and fresh trace ids.
package com.platform.usercenter.common.util;

import java.util.UUID;

public class AcAppHelper {

    private static final String SDK_VERSION_NAME = "standin";

    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }
}
