// Stand-in for the platform base library's AppInfoHelper: the installed app's version name and code.
package appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.util3.AppContext;

public final class AppInfoHelper {

    public static int versionCode = getVersionCode();

    private AppInfoHelper() {
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : "";
    }

    private static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo packageInfo() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
