// Stand-in for the quick-game SDK's device utility (minified a_2, as the program names it): engine package, install and network checks against the system.
package com.oplus.quickgame.sdk.engine.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Short-named helpers of the SDK.
 */
public class a_2 {

    /** The engine app that runs the games. */
    static final String ENGINE_PACKAGE = "com.heytap.xgame";

    private static Context appContext;

    /**
     * Whether the device has a connected network.
     */
    public static boolean i(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The package name of the engine app; keeps the application context for {@link #f(String)}.
     */
    public static String k(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return ENGINE_PACKAGE;
    }

    /**
     * Whether the package is installed; false before {@link #k(Context)} has given a context.
     */
    public static boolean f(String packageName) {
        if (appContext == null) {
            return false;
        }
        try {
            appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
