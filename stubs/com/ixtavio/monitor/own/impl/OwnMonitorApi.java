/*
 * Own-monitor calls: init, URL macro filling, reports and switches.
 */
package com.ixtavio.monitor.own.impl;

import android.content.Context;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;

import java.util.List;

// Stand-in for the ad-monitor SDK's own-monitor API, which OwnMonitor implements.
public interface OwnMonitorApi {

    void init(Context context);

    String macroReplaceUrl(Context context, String monitorUrl);

    String macroReplaceUrl(Context context, String monitorUrl, MonitorEvent event);

    void openDebugLog();

    void reportMonitor(Context context, String url);

    void reportMonitor(Context context, List<String> urls);

    void reportMonitor(Context context, String url, MonitorEvent event);

    void resendCacheMonitorIfneed();

    void setLogBuriedPointSwitch(boolean switchOpen);
}
