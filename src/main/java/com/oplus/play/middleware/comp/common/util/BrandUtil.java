/*
 * Answers brand and region questions about the device from Build.BRAND, system properties and
 * resource strings. The sub-brand and the region are read once and kept in static fields. The
 * global brand is cached in the public brand field, which RomInfo.resolveBrand fills using
 * isRealme and isOppo from here. loadRegion relies on that resolved brand to pick which region
 * property to read. Property reads go through the wrapper SystemProperties when
 * AuthResColor.isAuthorized() is true and through reflection on android.os.SystemProperties
 * otherwise.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util3.AppContext;
import app.util3.ReflectUtil;

import com.nearme.play.app.BaseApp;
import com.oplus.wrapper.os.SystemProperties;

import java.lang.reflect.Method;

public class BrandUtil {
    /**
     * Holds the sub-brand read by loadSubBrand; loaded stays false after a failed read so the next
     * isRealme call tries again.
     */
    private static final BrandCache brandCache = new BrandCache();

    /**
     * get the sub brand name of current device.
     */
    private static class BrandCache{
        private boolean loaded = false;
        private String subBrand = "";
    }


    /**
     * Resolved global brand, null until RomInfo.resolveBrand first runs; if Build.BRAND is empty
     * it stays empty and is resolved again on each call.
     */
    public static String brand = null;


    public static String getStringWithoutBrand(int resId) {
        // Removes the placeholder token and keeps the surrounding text; strings without the token
        // come back unchanged.
        return BaseApp.getInstance().getString(resId).replace("#@@#brand#@@#", "");
    }

    public static String getStringOrEmpty(int resId) {
        // Passes an empty string as the format argument, so a single placeholder such as %s in the
        // resource becomes empty.
        return BaseApp.getInstance().getString(resId, "");
    }

    public static String getBuildBrand() {
        return Build.BRAND;
    }

    public static String getRomBrand(Context context) {
        return RomInfo.resolveBrand(context);
    }

    private static String loadSubBrand(){
        // On failure the sub-brand is reset to empty and loaded stays false, so isRealme then
        // decides from Build.BRAND alone.
        try {
            if (AuthResColor.isAuthorized()) {
                brandCache.subBrand = SystemProperties.get("ro.product.brand.sub", "");
            } else {
                Class<?> sp = Class.forName("android.os.SystemProperties");
                Method sget = sp.getMethod("get", String.class, String.class);
                brandCache.subBrand = (String) sget.invoke(sp, "ro.product.brand.sub", "");
            }
            brandCache.loaded = true;
        } catch (Exception e) {
            brandCache.subBrand = "";
            brandCache.loaded = false;
            e.printStackTrace();
        }
        return brandCache.subBrand;
    }

    /**
     * get system property value safty
     */
    public static String getSystemProperty(String key, String defaultValue) {
        Class<?> sysProps = ReflectUtil.forName("android.os.SystemProperties");
        return (String) ReflectUtil.invoke(sysProps, "get", new Class[]{String.class, String.class}, new Object[]{key, defaultValue});
    }

    public static boolean isOppo() {
        String brand = BrandUtil.getBuildBrand();
        return !TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("OPPO");
    }

    public static boolean isRealme() {
        // The sub-brand is checked first, so a device whose Build.BRAND differs but whose
        // sub-brand is realme still counts.
        String subBrand = brandCache.loaded ? brandCache.subBrand : loadSubBrand();
        if (!TextUtils.isEmpty(subBrand) && subBrand.equalsIgnoreCase("realme")) {
            return true;
        }
        return !TextUtils.isEmpty(getBuildBrand()) && getBuildBrand().equalsIgnoreCase("realme");
    }

    /**
     * Cached region, null until loadRegion runs; loadRegion is public and overwrites it on every
     * call.
     */
    private static String region = null;
    public static void loadRegion(Context context) {
        String brand = getRomBrand(context);
        // The property key depends on the resolved ROM brand; both keys default to "cn" when
        // unset.
        if (!TextUtils.isEmpty(brand) && (brand.trim().equalsIgnoreCase("OPPO") || brand.trim().equalsIgnoreCase("realme"))) {
            if (AuthResColor.isAuthorized()) {
                region = SystemProperties.get("persist.sys.oppo.region", "cn");
            } else {
                region = BrandUtil.getSystemProperty("persist.sys.oppo.region", "cn");
            }
            // An "oc" region is kept only when the package manager reports the oppo.version.exp
            // feature; otherwise it becomes "cn".
            if ("oc".equals(region) && !AppContext.get().getPackageManager().hasSystemFeature("oppo.version.exp")) {
                region = "cn";
            }
        } else {
            if (AuthResColor.isAuthorized()) {
                region = SystemProperties.get("persist.sys.oem.region", "cn");
            } else {
                region = BrandUtil.getSystemProperty("persist.sys.oem.region", "cn");
            }
        }
    }

    public static String getRegion(Context context) {
        if (region == null) {
            BrandUtil.loadRegion(context);
        }
        return region;
    }
}
