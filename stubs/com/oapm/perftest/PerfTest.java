package com.oapm.perftest;

import android.app.Application;
import android.util.Log;

// Stand-in for the performance-monitoring SDK: notes the settings it is given and uploads nothing.
public class PerfTest {

    private static boolean netRequestEnable;
    private static boolean initialized;

    public static void setNetRequestEnable(boolean enable) {
        netRequestEnable = enable;
    }

    public static void initOApm(Application application, String versionCode, String channel,
                                String region, int env) {
        initialized = true;
        Log.d("PerfTest", "init version " + versionCode + " region " + region);
    }
}
