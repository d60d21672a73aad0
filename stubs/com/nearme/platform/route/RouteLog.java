// Stand-in for the platform library's RouteLog: writes router messages to the Android log.
package com.nearme.platform.route;

import android.util.Log;

public final class RouteLog {

    private static final String TAG = "Route";

    private RouteLog() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
