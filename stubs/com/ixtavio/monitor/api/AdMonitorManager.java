/*
 * init ignores brand, region and params here and only inits both monitors.
 */
package com.ixtavio.monitor.api;

import android.content.Context;

import com.ixtavio.monitor.api.params.InitParams;
import com.ixtavio.monitor.own.api.AdMonitor;
import com.ixtavio.monitor.third.api.AdVAMonitor;

// Stand-in for the ad-monitor SDK's entry point: sets up both monitors, which record locally.
public class AdMonitorManager {

    private static final AdMonitorManager INSTANCE = new AdMonitorManager();

    public static AdMonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String brand, String region, InitParams params) {
        AdMonitor.getInstance().init(context);
        AdVAMonitor.getInstance().init(context);
    }

    public void openDebugLog() {
        AdMonitor.getInstance().openDebugLog();
        AdVAMonitor.getInstance().openDebugLog();
    }
}
