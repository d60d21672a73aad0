package common;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * What the old SDK reads of the instant platform app that runs its games: whether it is installed,
 * and its version.
 */
public class DeviceInfoUtil {

    private static final String PLATFORM_PACKAGE = "com.nearme.instant.platform";

    /**
     * The platform app's version name, or null while it is not installed.
     */
    public static String getDeviceId(Context context) {
        PackageInfo info = platformInfo(context);
        return info != null ? info.versionName : null;
    }

    /**
     * The platform app's version code, or -1 while it is not installed.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = platformInfo(context);
        return info != null ? info.versionCode : -1;
    }

    /**
     * The channel the platform app serves the games through: its package, or null while it is not
     * installed.
     */
    public static String getRegion(Context context) {
        return platformInfo(context) != null ? PLATFORM_PACKAGE : null;
    }

    /**
     * Whether the platform app is installed.
     */
    public static boolean isOverseas(Context context) {
        return platformInfo(context) != null;
    }

    private static PackageInfo platformInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(PLATFORM_PACKAGE, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
