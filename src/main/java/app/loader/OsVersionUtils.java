package app.loader;

import statistic.DeviceInfoUtil;

/**
 * The vendor OS version of the device, as the version code its build class reports (0 when the
 * device does not report one).
 */
public class OsVersionUtils {

    public static int getOsVersionCode() {
        return DeviceInfoUtil.getRomVersionCode();
    }

    public static int getOsVersion() {
        return getOsVersionCode();
    }

    public static int getColorOsVersion() {
        return getOsVersionCode();
    }
}
