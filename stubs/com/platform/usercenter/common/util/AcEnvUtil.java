// Stand-in for the account SDK's AcEnvUtil: the host app's package name and version name.
package com.platform.usercenter.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AcEnvUtil {

    public static String getPkgName(Context context) {
        return context.getPackageName();
    }

    /**
     * The app's version name, or "" when the package manager does not know it.
     */
    public static String getPkgVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
