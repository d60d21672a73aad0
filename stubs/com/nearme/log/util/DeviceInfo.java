package com.nearme.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Stand-in for the log SDK's device facts: the current network as the device reports it.
public class DeviceInfo {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The active network's type name and state, or "NONE".
     */
    public static String getNetworkInfo() {
        if (sContext == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName() + " " + info.getState();
    }
}
