// Stand-in for the account SDK's UwsNoNetworkUtil: the device's network state as a code, and its message.
package com.platform.usercenter.uws.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UwsNoNetworkUtil {

    public static final int NET_OK = 0;
    public static final int NET_NONE = 1;

    @SuppressWarnings("deprecation")
    public static int getDeviceNetStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? NET_OK : NET_NONE;
    }

    public static String getNetStatusMessage(Context context, int status) {
        return status == NET_OK ? "network connected" : "network unavailable";
    }
}
