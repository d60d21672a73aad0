/*
 * Looks up the network operator name through a TelephonyManager cached in a static field.
 */
package app.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import httplog.NetworkLog;

public final class TelephonyTool {
    private static TelephonyManager telephonyManager;

    public static String getOperatorName(Context context) {
        // Stays "none" when the context or manager is null or the lookup throws.
        String operatorName = "none";
        try {
            if (context != null){
                TelephonyManager manager = getTelephonyManager(context);
                if (manager != null) {
                    operatorName = manager.getNetworkOperatorName();
                }
            }
        } catch (Exception e) {
            NetworkLog.warn("TelMgrTool", "", e);
        }
        return operatorName;
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        // Fetched once from the application context and then reused whatever context is passed;
        // with a null context and nothing cached, it returns null.
        if (telephonyManager == null && context != null) {
            telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }
}
