/*
 * Reads facts about a separately installed platform package through PackageManager and wires
 * statistics reporting through StatManager. Each version getter first asks isPlatformInstalled,
 * which returns false for a null context and otherwise passes on StatManager.isOverseas. It
 * answers -1 or null when that is false or when any lookup throws. init runs its body once per
 * process, guarded by sInitialized, and routes each map StatManager reports into reportStats,
 * which writes it to the "stat" log.
 */
package app.instant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;

import stat.config.StatManager;
import log.Logger2;

public final class PlatformInfo {
    /**
     * Set only by init after the listener is registered; once true, later init calls return at
     * once whatever enableStat they pass.
     */
    private static boolean sInitialized;

    public static int getApiLevel(Context context) {
        if (!(isPlatformInstalled(context))) {
            return -1;
        }
        int result = -1;
        PackageManager mPackageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = mPackageManager.getApplicationInfo("com.nearme.instant.platform", PackageManager.GET_META_DATA);
            // A missing metaData bundle throws NullPointerException here, which the catch below
            // turns into the -1 default; a non-Integer value also leaves -1.
            Object value = appInfo.metaData.get("api_level");
            if (value instanceof Integer) {
                result = (int) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static int getPlatformVersion(Context context) {
        if (!(isPlatformInstalled(context))) {
            return -1;
        }
        int result = -1;
        PackageManager mPackageManager = context.getPackageManager();
        try {
            ApplicationInfo info = mPackageManager.getApplicationInfo("com.nearme.instant.platform", PackageManager.GET_META_DATA);
            // Same lookup as getApiLevel under a different key; a float or string stored under
            // platformVersion is ignored and -1 comes back.
            Object value = info.metaData.get("platformVersion");
            if (value instanceof Integer) {
                result = (int) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static int getVersionCode(Context context) {
        if (!(isPlatformInstalled(context))) {
            return -1;
        }
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo("com.nearme.instant.platform", 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        if (!(isPlatformInstalled(context))) {
            return null;
        }
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo("com.nearme.instant.platform", 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getChannel(Context context) {
        return StatManager.getRegion(context);
    }

    public static void init(boolean enableStat) {
        if (sInitialized) {
            return;
        }

        // Collection is started only when enableStat is true, but the report listener is
        // registered either way.
        if (enableStat) {
            StatManager.init();
        }
        StatManager.registerListener(map -> reportStats(map));
        sInitialized = true;
    }

    public static boolean isPlatformInstalled(Context context) {
        if (context == null) {
            return false;
        }
        return StatManager.isOverseas(context);
    }

    public static boolean isVersionAtLeast(Context context, Integer pv) {
        if (pv == null || context == null) {
            return false;
        }
        if (!StatManager.isOverseas(context)) {
            return false;
        }
        // Example: pv 1050 with platformVersion metadata 1060 gives true; unreadable metadata
        // yields -1, so any pv of 0 or more gives false.
        return getPlatformVersion(context) >= pv;
    }

    public static boolean isSupported(String key) {
        return StatManager.isValidKey(key);
    }

    private static void reportStats(Map map) {
        StringBuilder sb = new StringBuilder();
        for (Object key : map.keySet()) {
            // Builds one line such as [a:1][b:2] in key-set order; every value is cast to String
            // before it is appended.
            sb.append("[").append(key).append(":").append((String) map.get(key)).append("]");
        }

        Logger2.log("stat", sb.toString());
    }
}
