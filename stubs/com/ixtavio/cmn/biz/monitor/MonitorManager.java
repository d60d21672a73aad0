package com.ixtavio.cmn.biz.monitor;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Stand-in for the ad-monitor library's reporter: fills URL macros and records each report in memory; nothing is sent.
public class MonitorManager {

    private static final MonitorManager INSTANCE = new MonitorManager();

    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public String macroReplaceUrl(Context context, String url) {
        return macroReplaceUrl(context, url, null);
    }

    /**
     * Replaces the __TS__ macro with the time and, given an event, the event's macros with its values.
     */
    public String macroReplaceUrl(Context context, String url, MonitorEvent event) {
        if (url == null) {
            return null;
        }
        String result = url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
        if (event != null) {
            result = result.replace("__PT__", String.valueOf(event.playTime))
                    .replace("__LPT__", String.valueOf(event.lastPlayTime))
                    .replace("__CR__", event.clickResultType == null ? "" : event.clickResultType.name());
        }
        return result;
    }

    public void reportMonitor(Context context, String url, MonitorEvent event) {
        reports.add(macroReplaceUrl(context, url, event));
    }

    /**
     * Earlier reports are all kept locally, so there is nothing to send again.
     */
    public void resendCacheMonitorIfNeed() {
    }

    /**
     * The reports recorded so far, oldest first.
     */
    public List<String> getReports() {
        return new ArrayList<>(reports);
    }
}
