/*
 * Collects device and environment facts for statistics records: the OS release, the network kind
 * as an integer code, the app version, the Wi-Fi MAC address, the carrier name and a ROM version
 * read by reflection. It also offers SHA-256 hashing and Map-to-JSON conversion. Most lookups
 * catch their failures and return a fallback value (empty string, zero, a zeroed MAC or "0.0")
 * instead of throwing. The ROM checks compare Build.BRAND with constants that are decoded from
 * Base64 when the class loads. getRomVersion queries the reflected version only when one of those
 * checks passes.
 */
package statistic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtil {
    /**
     * These constants are decoded once, during class initialization; isPrimaryRom and isFeatureRom
     * compare against them.
     */
    public static final String romBrandPrimary = decodeBase64("T1BQTw==");
    public static final String romBrandSecondary = decodeBase64("T25lUGx1cw==");
    public static final String romFeatureFlag = decodeBase64("Y29tLm9uZXBsdXMubW9iaWxlcGhvbmU=");

    public static String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Maps the active connection to an int code. With no active network, or with a type other than
     * 0 or 1, the result is 6. Type 1 (Wi-Fi) gives 1. Type 0 (mobile) takes its code from the APN
     * extra info: "cmwap" gives 2, "3gnet" gives 7, and an unlisted APN keeps 6.
     */
    public static int getNetworkType(Context context) {
        int netType = 6;
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if(info == null) {
            return netType;
        } else {
            int nType = info.getType();

            String mobileInfo;
            if(nType == 0) {
                mobileInfo = "";

                try {
                    // getExtraInfo can return null. The catch then leaves mobileInfo empty, no APN
                    // comparison matches, and the code stays 6.
                    mobileInfo = info.getExtraInfo().toLowerCase(Locale.getDefault());
                } catch (Exception e) {
                }

                if(mobileInfo.equals("3gwap")) {
                    netType = 3;
                } else if(mobileInfo.equals("cmwap")) {
                    netType = 2;
                } else if(mobileInfo.equals("uniwap")) {
                    netType = 4;
                } else if(mobileInfo.equals("ctwap")) {
                    netType = 5;
                } else if(mobileInfo.equals("3gnet")) {
                    netType = 7;
                }
            }

            if(1 == nType) {
                netType = 1;
            }

            return netType;
        }
    }

    public static String getAppVersion(Context context) {
        return getPackageVersionName(context, context.getPackageName());
    }

    private static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Flag 0 is Base64.DEFAULT; the decoded bytes become a String using the platform default
     * charset.
     */
    public static String decodeBase64(String str) {
        return new String(Base64.decode(str, 0));
    }

    /**
     * 用于获取手机的mac地址
     */
    public static String getMacAddress(Context context) {
        // Only Android 6.0 (M) and later scan the interfaces. If wlan0 has no hardware address the
        // result is "". If it has one, the result is uppercase colon-separated hex. If wlan0 is
        // absent, the SDK is older, or anything throws, the result is the zeroed address.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two hex digits and a colon. A negative byte prints its
                        // unsigned value, so byte -1 prints "FF:".
                        mac.append(String.format("%02X:", b));
                    }

                    if (mac.length() > 0) {
                        // Removes the colon the loop leaves at the end. An empty address array
                        // leaves nothing to trim and yields "".
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    return mac.toString();
                }
            }
        } catch (Exception e) {
            return "00:00:00:00:00:00";
        }
        return "00:00:00:00:00:00";
    }

    public static String getBssid(Context context) {

        // Every context gets the empty string; recordEvent still hashes whatever this returns.
        return "";
    }

    public static String getCarrierName(Context context) {
        String carrier = "";
        try {
            // Any failure, such as getSystemService returning null, is printed and the empty
            // default is returned.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            carrier = telephonyManager.getNetworkOperatorName();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return carrier;
    }

    public static int getRomVersion(Context context) {
        // Returns 0 unless the brand or feature check passes. Even then the result can be 0 if the
        // reflective lookup fails.
        if (!isPrimaryRom() && !isFeatureRom(context)) {
            return 0;
        }
        return getRomVersionCode();
    }

    public static int getRomVersionCode() {
        int romVer = 0;
        try {
            // The class and method names are stored Base64-encoded. The no-argument method is
            // invoked with the Class object as receiver and the result is unboxed to int. Any
            // failure, including a null result, is logged and leaves 0.
            Class<?> clazz = Class.forName(DeviceInfoUtil.decodeBase64("Y29tLmNvbG9yLm9zLkNvbG9yQnVpbGQ="));
            Method method = clazz.getDeclaredMethod(DeviceInfoUtil.decodeBase64("Z2V0Q29sb3JPU1ZFUlNJT04="));
            romVer = (Integer) method.invoke(clazz);
        } catch (Exception e) {
            Log.e("RomVersionUtil", "RomVersionUtil failed. error = " + e.getMessage());
        }
        return romVer;
    }


    /**
     * Hashes the UTF-8 bytes of the input. %064x left-pads with zeros that BigInteger drops, so
     * the result is always 64 lowercase hex characters. Any exception, including a null param, is
     * printed and null is returned.
     */
    public static String sha256(String param) {

        MessageDigest md = null;
        String ret = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.reset();
            md.update(param.getBytes("utf8"));
            ret = String.format("%064x", new BigInteger(1, md.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    //获取包的版本名
    public static String getPackageVersionName(Context context, String packageName) {
        // Returns "0.0" only when the package is not found; other exceptions propagate to the
        // caller.
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0.0";
        }
    }

    public static boolean isPrimaryRom(){
        String dBrand = getDeviceBrand();
        // True only for a non-empty brand that equals the decoded primary constant, ignoring case.
        return !TextUtils.isEmpty(dBrand) && dBrand.equalsIgnoreCase(romBrandPrimary);
    }

    public static boolean isFeatureRom(Context context){
        boolean isFeature = false;
        String dBrand = getDeviceBrand();
        if(!TextUtils.isEmpty(dBrand) && dBrand.equalsIgnoreCase(romBrandSecondary)){
            isFeature = true;
        }else {
            try {
                // The system-feature lookup runs only when the brand did not match and the device
                // is on Android 7.0 (N) or later. Any Throwable leaves the result false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getPackageManager().hasSystemFeature(romFeatureFlag)) {
                    isFeature = true;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return isFeature;
    }

    /**
     * A null map yields an empty object, so the caller never receives null.
     */
    public static JSONObject toJsonObject(Map<String, String> param) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (null != param) {

                Iterator<String> iterator = param.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        // An entry that put rejects is printed and skipped; the remaining keys are
                        // still copied.
                        jsonObject.put(key, param.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
