/*
 * Finds manager packages and reads their manifest meta-data through PackageManager. findPackage
 * maps a business tag to a package name with the help of isPackageEnabled. getMetaInt passes that
 * name to getMetaData and converts the raw Bundle value to an int. Lookup failures become null,
 * false or -1 rather than exceptions.
 */
package app.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * <pre>
 *     desc   : 检索包的元数据
 * </pre>
 */
public class PackageMeta {

    /**
     * 根据key 读取meta信息
     */
    public static int getMetaInt(Context context,String key, String biz) {
        try {
            Object metaValue = getMetaData(context, key, findPackage(context, biz));
            // Numbers are narrowed with intValue, and other values are parsed from their string
            // form, so "12" gives 12. Any failure, including a missing package or key, lands in
            // the catch and yields -1.
            return metaValue == null ? null : (metaValue instanceof Number) ? ((Number) metaValue).intValue() : Integer.valueOf(metaValue.toString()).intValue();
        } catch (Throwable e) {
            //ignore
        }
        return -1;

    }

    /**
     * 判断包是否启用
     */
    public static boolean isPackageEnabled(Context context,String pkg) {
        try {
            // Any exception, such as an unknown package name, counts as not enabled. A package
            // without applicationInfo also counts as disabled.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            return !(packageInfo == null || packageInfo.applicationInfo == null) && packageInfo.applicationInfo.enabled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 找到匹配的 manager 包
     */
    public static String findPackage(Context context,String biz) {
        String matchedPkg = null;
        if (context == null || TextUtils.isEmpty(biz)) {
            return matchedPkg;
        }
        // Tags compare case-insensitively. An enabled primary name wins. If no candidate is
        // enabled, the last name tried is still returned, so null comes back only for a null
        // context, an empty tag or an unknown tag.
        if ("mk".equalsIgnoreCase(biz)) {
            String primaryPkg = PackageNames.getMkPackage();
            if (isPackageEnabled(context, primaryPkg)) {
                return primaryPkg;
            }
            matchedPkg = PackageNames.getMkFallbackPackage();
            if (isPackageEnabled(context, matchedPkg)) {
                return matchedPkg;
            }
        } else if ("gc".equalsIgnoreCase(biz)) {
            matchedPkg = PackageNames.getGcPackage();
            if (isPackageEnabled(context, matchedPkg)) {
                return matchedPkg;
            }
        } else if ("mk_op".equalsIgnoreCase(biz)) {
            String primaryPkg = PackageNames.getMkOpPackage();
            if (isPackageEnabled(context, primaryPkg)) {
                return primaryPkg;
            }
            matchedPkg = PackageNames.getMkOpPackage();
            if (isPackageEnabled(context,matchedPkg)) {
            }
        }
        return matchedPkg;
    }

    /**
     * Returns the raw meta-data value for key under pkg. It returns null when an input is empty,
     * the package is unknown or the key is absent.
     */
    public static Object getMetaData(Context context, String key, String pkg) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(pkg)) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            Object value = null;
            if (appInfo != null) {
                Bundle metaData = appInfo.metaData;
                if (metaData != null) {
                    value = metaData.get(key);
                }
            }
            if (value == null) {
                return null;
            } else {
                return value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
