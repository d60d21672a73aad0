/*
 * Passes each report, one per listed URL, to MonitorManager, which keeps it in memory; a null list
 * reports nothing.
 */
package com.ixtavio.monitor.own.api;

import android.content.Context;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorManager;

import java.util.List;

// Stand-in for the ad-monitor SDK's own-monitor API: hands reports to MonitorManager, which records them locally.
public class AdMonitor {

    private static final AdMonitor INSTANCE = new AdMonitor();

    private boolean debugLog;

    public static AdMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        MonitorManager.getInstance().init(context);
    }

    public void openDebugLog() {
        debugLog = true;
    }

    public String macroReplaceUrl(Context context, String url, MonitorEvent event) {
        return MonitorManager.getInstance().macroReplaceUrl(context, url, event);
    }

    public void reportMonitor(Context context, String url, MonitorEvent event) {
        MonitorManager.getInstance().reportMonitor(context, url, event);
    }

    public void reportMonitor(Context context, String url) {
        reportMonitor(context, url, null);
    }

    public void reportMonitor(Context context, List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            reportMonitor(context, url, null);
        }
    }
}
