// Stand-in for the engine upgrade SDK's UpgradeLog: writes to android.util.Log.
package com.heytap.xgame.upgrade.util;

import android.util.Log;

public class UpgradeLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
