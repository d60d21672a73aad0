/*
 * Reads version data of one fixed package from PackageManager and wraps SdkFacade calls for
 * install checks, package checks and stat callbacks. Each version read first asks isInstalled and
 * returns -1 or null when it is false or when the package lookup throws.
 */
package app.instant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import sdk.SdkFacade;

import java.util.Map;

import log.Logger2;

public final class XGameVersionUtil {

    @SuppressWarnings({"UNCHECKED", "deprecation"})
    public static int getPlatformVersion(Context context) {
        if (!isInstalled(context)) {
            return -1;
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        int version = -1;
        // Returns -1 unless the manifest metadata platformVersion holds an Integer; a missing
        // metadata bundle throws inside the try and also gives -1.
        try {
            appInfo = pm.getApplicationInfo("com.heytap.xgame", PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get("platformVersion");
            if (value instanceof Integer) {
                version = (Integer) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static int getVersionCode(Context context) {
        if (!isInstalled(context)) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.heytap.xgame", 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getVersionName(Context context) {
        if (!isInstalled(context)) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.heytap.xgame", 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void reportStat(boolean force) {
        // With force the SDK is shut down before the callback is registered; each result map is
        // then logged by buildStatLog.
        if (force) {
            SdkFacade.shutdown();
        }
        SdkFacade.registerResultCallback(map -> {
            buildStatLog(map);
        });
    }

    public static void init(boolean force) {
        reportStat(force);
    }

    public static boolean isInstalled(Context context) {
        return SdkFacade.isInstalled(context);
    }

    public static boolean isVersionAtLeast(Context context, Integer platformVersion) {
        if (platformVersion == null) {
            return false;
        }
        // A null target or an absent package gives false; for example an installed platform
        // version 5 checked against 3 gives true.
        return isInstalled(context) && getPlatformVersion(context) >= platformVersion;
    }

    public static boolean isPackageAvailable(String pkg) {
        return SdkFacade.isValidPackage(pkg);
    }

    private static void buildStatLog(Map map) {
        StringBuilder sb = new StringBuilder();
        for (Object key : map.keySet()) {
            // Each entry is written as [key:value]; a value that is not a String makes the cast
            // throw.
            sb.append("[").append(key).append(":").append((String) map.get(key)).append("]");
        }
        Logger2.info("stat", sb.toString());
    }
}
