/*
 * Derives a display version string and the device's global brand. getDisplayVersion parses a build
 * property and falls back to DeviceUtil.m() when parsing is not possible. resolveBrand picks the
 * brand once and stores it in BrandUtil.brand, asking isOnePlusDevice first, then BrandUtil's
 * realme and OPPO checks, then Build.BRAND.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nearme.common.util.DeviceUtil;

import java.lang.reflect.Method;

public class RomInfo {

    public static String getDisplayVersion() {
        String oppoVersion = "";
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method sget = sp.getMethod("get", String.class, String.class);
            // The "0" default marks an unset property and sends control to the fallback.
            oppoVersion = (String) sget.invoke(sp, "ro.build.display.id", "0");
            if (!TextUtils.isEmpty(oppoVersion) && !oppoVersion.equals("0")) {
                String[] versionPart = oppoVersion.split("_");
                // major version 14 and above: keep only the first three version parts
                if (!TextUtils.isEmpty(versionPart[1]) && versionPart[1].length() >= 2 && Integer.parseInt(versionPart[1].substring(0, 2)) >= 14) {
                    versionPart = versionPart[1].split("\\.");
                    oppoVersion = String.join(".", versionPart[0], versionPart[1], versionPart[2]);
                } else {
                    oppoVersion = DeviceUtil.m();
                }
            } else {
                oppoVersion = DeviceUtil.m();
            }
        } catch (Exception e) {
            e.printStackTrace();
            oppoVersion = DeviceUtil.m();
        }
        return oppoVersion;
    }

    /**
     * get the global brand of this device
     */
    public static String resolveBrand(Context context) {
        if (!TextUtils.isEmpty(BrandUtil.brand)) {
            return BrandUtil.brand;
        }
        // Order matters: a device passing more than one check gets the first match.
        if (isOnePlusDevice(context)) {
            BrandUtil.brand = "OnePlus";
        } else if (BrandUtil.isRealme()) {
            BrandUtil.brand = "realme";
        } else if (BrandUtil.isOppo()) {
            BrandUtil.brand = "OPPO";
        }

        if (null == BrandUtil.brand) {
            BrandUtil.brand = BrandUtil.getBuildBrand();
        }

        return BrandUtil.brand;
    }

    public static boolean isOnePlusDevice(Context context) {
        String brand = BrandUtil.getBuildBrand();
        if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("OnePlus")) {
            return true;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return context.getPackageManager().hasSystemFeature("com.oneplus.mobilephone");
            }
            return false;
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            return false;
        }
    }

}
