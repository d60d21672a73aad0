/*
 * Returns an installed package's version name and version code as a two-element string array. It
 * returns null when the package name is null or when the lookup throws.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static String[] getVersionInfo(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        PackageManager pm;
        pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            String versionName;
            int versionCode;
            versionName = pi.versionName;
            // For this one package name the code is divided by ten using integer division, e.g.
            // 12345 becomes 1234.
            if ("com.nearme.gamecenter".equals(packageName))
                versionCode = pi.versionCode / 10;
            else
                versionCode = pi.versionCode;
            return new String[] { versionName, versionCode + "" };
        } catch (Exception e) {
        }
        // Any exception, such as a package that is not installed, is swallowed and ends here.
        return null;
    }
}
