/*
 * Static helpers that read installed package version codes and turn them into yes/no checks on a
 * request map's host and feature. Lookups do not throw: a missing package reads as version 0 or as
 * not installed.
 */
package app.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import params.ParamEditor;

import java.util.Map;

public class PackageVersions {

    public static int getGcVersion(Context context) {
        return PackageVersions.getVersionCode(context, PackageNames.getGcPackage());
    }

    /**
     * Returns 0 when the package is not found, so a caller comparing against a minimum treats
     * absence as too old.
     */
    public static int getVersionCode(Context context, String packageName) {
        int result = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                result = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return result;
    }

    /**
     * False only when the host is mk, the mk version is under 5320 and a feature is set. For
     * example, version 5100 with a feature gives false, and without a feature gives true.
     */
    public static boolean canUseMk(Context context, Map<String, Object> params) {
        boolean result = !"mk".equals(MapBuilder.from(params).getHost()) ||
                getMkVersion(context) >= 5320 ||
                TextUtils.isEmpty(ParamEditor.from(params).getFeature());
        return result;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            result = info != null;
        } catch (Exception ignored) {
        }
        return result;
    }

    public static int getMkVersion(Context context) {
        int version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(PackageNames.getMkPackage(), 0);
            if (info != null) {
                version = info.versionCode;
            }
        } catch (Exception ignored) {
             // Only a missing primary package triggers the lookup of the fallback package; any
             // other error leaves 0.
             if (ignored instanceof PackageManager.NameNotFoundException) {
                 try {
                     PackageInfo info = context.getPackageManager().getPackageInfo(PackageNames.getMkFallbackPackage(), 0);
                     if (info != null) {
                         version = info.versionCode;
                     }
                 } catch (Exception ignored2) {
                 }
             }
        }
        return version;
    }

    public static boolean isGcSupported(Context context, Map<String, Object> params) {
        String flag = MapBuilder.from(params).getHost();
        // True for any host other than gc; for gc it needs version code 7300 or above.
        if ("gc".equals(flag) && getVersionCode(context, PackageNames.getGcPackage()) < 7300) {
            return false;
        }
        return true;
    }

}
