package tk;

import android.content.Context;

/**
 * Device form checks.
 */
public class DeviceUtils {

    /**
     * Tells whether the device is a tablet: its smallest screen width is at least 600dp.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
