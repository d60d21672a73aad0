package com.oppo.statistics.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

// Stand-in for the statistics SDK's device-facts helper: what the Android build and telephony report.
public class SystemInfoUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    /**
     * A plain Android build has no vendor OS version.
     */
    public static String getOsVersion() {
        return "";
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Apps can't read the IMEI, so this is empty.
     */
    public static String getImei(Context context) {
        return "";
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getOperatorId(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : tm.getNetworkOperator();
    }

    /**
     * True on an export build, which is one whose region is not China.
     */
    public static boolean isWxVersion(Context context) {
        return !"CN".equalsIgnoreCase(getRegion());
    }

    private static TelephonyManager telephony(Context context) {
        try {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }
}
