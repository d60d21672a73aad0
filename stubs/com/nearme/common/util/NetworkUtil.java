// Stand-in for the platform base library's NetworkUtil: reads the active network from the system's ConnectivityManager.
package com.nearme.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    public enum NetworkState {
        UNAVAILABLE("unavailable"),
        WIFI("wifi"),
        MOBILE("mobile"),
        ETHERNET("ethernet"),
        OTHER("other");

        private final String name;

        NetworkState(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private NetworkUtil() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The state of the active network.
     */
    public static NetworkState e(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkState.UNAVAILABLE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkState.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkState.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkState.ETHERNET;
            default:
                return NetworkState.OTHER;
        }
    }

    /**
     * Whether any network is connected.
     */
    public static boolean i(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Whether the connected network is Wi-Fi.
     */
    public static boolean j(Context context) {
        return isWifiNetwork(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return e(context) != NetworkState.UNAVAILABLE;
    }

    public static boolean isWifiNetwork(Context context) {
        return e(context) == NetworkState.WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        return e(context) == NetworkState.MOBILE;
    }
}
