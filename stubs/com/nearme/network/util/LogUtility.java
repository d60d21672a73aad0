// Stand-in for the network library's LogUtility: writes tagged debug lines to the Android log.
package com.nearme.network.util;

import android.util.Log;

public final class LogUtility {

    private LogUtility() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
