// Stand-in for the account SDK's ApkInfoHelper: package facts from the PackageManager (versions, the installed account app).
package com.platform.usercenter.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApkInfoHelper {

    /**
     * Packages of the account app, newest first.
     */
    private static final String[] UC_PACKAGES = {"com.heytap.usercenter", "com.oplus.vip", "com.oppo.usercenter"};

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The installed account app's package, or null when none is installed.
     */
    public static String getUcPackage(Context context) {
        for (String pkg : UC_PACKAGES) {
            if (getPackageInfo(context, pkg) != null) {
                return pkg;
            }
        }
        return null;
    }

    /**
     * The package's version code, or 0 when it is not installed.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String pkg) {
        PackageInfo info = getPackageInfo(context, pkg);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The package's version name, or "" when it is not installed.
     */
    public static String getVersionName(Context context, String pkg) {
        PackageInfo info = getPackageInfo(context, pkg);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context, String pkg) {
        if (context == null || pkg == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
