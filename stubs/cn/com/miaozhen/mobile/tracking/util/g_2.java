package cn.com.miaozhen.mobile.tracking.util;

import android.util.Log;

// Stand-in for the ad-monitoring SDK's logger: writes to the Android log.
public class g_2 {

    public static void b(String message) {
        Log.d("MzMonitor", message);
    }
}
