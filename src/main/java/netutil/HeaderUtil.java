/*
 * Builds four request headers: the package name, the app's version name, the device model and the
 * Android release. Each call returns a new HashMap, so a caller can add entries without touching
 * other requests.
 */
package netutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The fixed headers every request of the client carries: the app and the device it runs on.
 */
public final class HeaderUtil {

    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("pkgName", context.getPackageName());
        headers.put("appVersion", getVersionName(context));
        headers.put("model", Build.MODEL);
        headers.put("osVersion", Build.VERSION.RELEASE);
        return headers;
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, appVersion is sent as an empty string
            // instead of failing the whole header map.
            return "";
        }
    }
}
