// Stand-in for the account SDK's NetworkHelper: the device's connectivity, from ConnectivityManager.
package com.platform.usercenter.common.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.platform.usercenter.common.lib.AppContextHolder;

public class NetworkHelper {

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A line for the log on the state of the network when url failed.
     */
    public static String describe(String url) {
        return " , url = " + url + " , network available = " + isNetworkAvailable(AppContextHolder.appContext);
    }
}
