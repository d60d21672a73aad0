// Stand-in for the account SDK's common DeviceUtil: what the device's system version allows for the status bar.
package com.platform.usercenter.common.lib.utils;

import android.os.Build;

public class DeviceUtil {

    public static boolean supportsTransparentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Whether content under the app bar needs the bar's height as top padding.
     */
    public static boolean needsContentTopPadding() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Whether an immersive screen adds the status bar's height as padding.
     */
    public static boolean supportsImmersivePadding() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
