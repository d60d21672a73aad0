// Stand-in for the platform base library's DeviceUtil: reads device facts from android.os.Build, system properties and Settings; the vendor's open-id service is absent, so its ids are empty.
package com.nearme.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;

public final class DeviceUtil {

    /**
     * Receives the outcome of an open-id request.
     */
    public interface OpenIdCallback {

        void onResult(int code, String message);
    }

    /**
     * Reads the telephony device id (IMEI) where the app may.
     */
    public static final class TelephonyId {

        @SuppressLint({"MissingPermission", "HardwareIds"})
        public String b(Context context) {
            if (context == null || context.checkCallingOrSelfPermission(
                    android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String id = tm == null ? null : tm.getDeviceId();
                return id == null ? "" : id;
            } catch (RuntimeException e) {
                return "";
            }
        }
    }

    private static final TelephonyId TELEPHONY_ID = new TelephonyId();

    private static volatile boolean openIdEnabled;

    private DeviceUtil() {
    }

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    private static Context appContext(Context context) {
        return context != null ? context : AppUtil.getAppContext();
    }

    /**
     * The device identifier: the telephony id where readable, else the Android id.
     */
    @SuppressLint("HardwareIds")
    public static String g(Context context) {
        Context ctx = appContext(context);
        if (ctx == null) {
            return "";
        }
        String id = TELEPHONY_ID.b(ctx);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * The device id used by statistics.
     */
    public static String t(Context context) {
        return g(context);
    }

    public static TelephonyId u() {
        return TELEPHONY_ID;
    }

    public static String getImei(Context context) {
        return g(context);
    }

    public static String getImei() {
        return g(null);
    }

    public static String getDeviceIdentifier() {
        return g(null);
    }

    public static void setOpenIdEnabled(boolean enabled) {
        openIdEnabled = enabled;
    }

    /**
     * The open id; empty, since no open-id service runs here.
     */
    public static String getOpenId(OpenIdCallback callback) {
        return "";
    }

    /**
     * The device's open id (DUID); empty, since no open-id service runs here.
     */
    public static String B() {
        return "";
    }

    /**
     * The global open id (GUID); empty, since no open-id service runs here.
     */
    public static String A() {
        return "";
    }

    /**
     * The open user id (OUID); empty, since no open-id service runs here.
     */
    public static String o() {
        return "";
    }

    /**
     * The app's open id (AUID); empty, since no open-id service runs here.
     */
    public static String getAuid() {
        return "";
    }

    /**
     * The app-package open id (APID); empty, since no open-id service runs here.
     */
    public static String getApid() {
        return "";
    }

    /**
     * The app's data folder: the external files folder when {@code external} is true and one is
     * mounted, else the internal files folder.
     */
    public static File e(Context context, boolean external) {
        if (external) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                return dir;
            }
        }
        return context.getFilesDir();
    }

    /**
     * The maker's name used first in user-agent strings.
     */
    public static String v() {
        return Build.BRAND;
    }

    /**
     * The platform API level.
     */
    public static int p() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The platform release name.
     */
    public static String q() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The ROM version.
     */
    public static String m() {
        return getRomVersion();
    }

    /**
     * Whether the device runs the maker's own OS.
     */
    public static boolean E() {
        return !TextUtils.isEmpty(getColorOsVersion());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getBrandName() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getColorOsVersion() {
        return systemProperty("ro.build.version.opporom");
    }

    /**
     * The carrier of the SIM: 0 unknown, else the mobile network code.
     */
    public static int getCarrierType() {
        Context ctx = AppUtil.getAppContext();
        if (ctx == null) {
            return 0;
        }
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null || operator.length() < 5) {
            return 0;
        }
        try {
            return Integer.parseInt(operator.substring(3));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getUaPrefix() {
        return Build.BRAND;
    }

    public static String getUaDeviceInfo() {
        return Build.VERSION.SDK_INT + "/" + Build.VERSION.RELEASE + "/" + getRomVersion();
    }

    public static String getOcsDeviceInfo() {
        return Build.MANUFACTURER + "/" + Build.VERSION.SDK_INT + "/" + Build.VERSION.RELEASE;
    }

    public static boolean isNavigationBarColorSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isTabAnimationEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
