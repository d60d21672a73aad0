/*
 * Reads a device IMEI once and keeps it in a static cache. getDeviceImei tries TelephonyManager
 * first and then a vendor telephony class reached by reflection, and each path runs only when
 * READ_PHONE_STATE is granted. The lookup happens only below Android Q and only while the cache is
 * empty, under a lock on the class. Placeholder results such as "unknown" or "0" are returned as
 * an empty string.
 */
package app.device.imei;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/** Reads the device IMEI, falling back to the ColorOS telephony manager. */
@SuppressWarnings("deprecation")
public final class DeviceIds {
    private DeviceIds() {
    }

    /**
     * Shared by all callers and written only inside the synchronized block; on Android Q and later
     * it stays null, so getDeviceImei returns "".
     */
    private static String cachedImei;

    private static String unknownValue = "null";

    /** ColorOS-specific IMEI reader, used as a fallback. */
    private static String colorTelephonyClass = "android.telephony.ColorOSTelephonyManager";

    private static String colorImeiMethod = "colorGetImei";

    public static String getDeviceImei(Context context) {
        if (null != context) {
            Context appContext = context.getApplicationContext();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && TextUtils.isEmpty(cachedImei)) {
                synchronized (DeviceIds.class) {
                    // Checked again inside the lock so a thread that waited does not repeat a
                    // lookup another thread has already finished.
                    if (TextUtils.isEmpty(cachedImei)) {
                        cachedImei = readImei(appContext);
                        // A failed or permission-less read yields "", which is what sends control
                        // to the reflective fallback.
                        if (TextUtils.isEmpty(cachedImei)) {
                            cachedImei = readColorOsImei(appContext);
                        }
                    }
                }
            }
        }
        // A cached placeholder like "UNKNOWN" is non-empty, so it is never re-read, yet every call
        // still returns "" for it.
        return isUnknownImei(cachedImei) ? "" : cachedImei;
    }

    private static boolean isUnknownImei(String imei) {
        if (TextUtils.isEmpty(imei)
                || "unknown".equalsIgnoreCase(imei)
                || unknownValue.equalsIgnoreCase(imei)
                || "0".equalsIgnoreCase(imei)) {
            return true;
        }
        return false;
    }

    private static String readImei(Context appContext) {
        String imei = "";
        // Any exception, from the service call or the reflection below, leaves imei as "".
        try {
            if (hasPhoneStatePermission(appContext)) {
                TelephonyManager tm = (TelephonyManager) appContext.getSystemService("phone");
                // From O on, slot 0's IMEI is tried first and its MEID is used when that is empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei(0);
                    if (TextUtils.isEmpty(imei)) {
                        imei = tm.getMeid(0);
                    }
                } else {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
        }
        return imei;
    }

    private static boolean hasPhoneStatePermission(Context appContext) {
        return PackageManager.PERMISSION_GRANTED == appContext.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE");
    }

    private static String readColorOsImei(Context appContext) {
        String imei = "";
        try {
            if (hasPhoneStatePermission(appContext)) {
                Class<?> clazz = Class.forName(colorTelephonyClass);
                Method getDefaultMethod = clazz.getMethod("getDefault", Context.class);
                Method getImeiMethod = clazz.getMethod(colorImeiMethod, int.class);
                // getDefault is static, so the receiver argument is not used; the returned
                // instance supplies the IMEI for slot 0.
                Object telephonyManager = getDefaultMethod.invoke(clazz, appContext);
                imei = (String) getImeiMethod.invoke(telephonyManager, 0);
            }
        } catch (Exception e) {
        }
        return imei;
    }
}
