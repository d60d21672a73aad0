// Stand-in for the account SDK's DeviceUtil: what the device's system version allows.
package com.platform.usercenter.common.lib.util;

import android.os.Build;

public class DeviceUtil {

    /**
     * Whether content may draw under a transparent status bar.
     */
    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
