/*
 * Lists the dispatcher calls: click and exposure reports by single URL or list, video exposures
 * with a duration, and switches.
 */
package com.ixtavio.monitor.dispatch;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.monitor.api.params.InitParams;

import java.util.List;

// Stand-in for the ad-monitor SDK's dispatcher API, which MonitorDispatcher implements.
public interface MonitorApi {

    void init(Context context, String appId, String advertisingId, InitParams params);

    void onClick(Context context, String monitorUrl);

    void onClick(Context context, List<String> urls);

    void onViewabilityExpose(Context context, String monitorUrl, View view);

    void onViewabilityExpose(Context context, List<String> urls, View view);

    void onViewabilityExpose(Context context, String urlStr, View view, MonitorEvent event, int sdkType);

    void onVideoViewabilityExpose(Context context, String monitorUrl, View view, int duration);

    void onVideoViewabilityExpose(Context context, List<String> urls, View view, int duration);

    void onVideoViewabilityExpose(Context context, String urlStr, View view, int duration, MonitorEvent event, int sdkType);

    void openDebugLog();

    void setLogBuriedPointSwitch(boolean switchOpen);

    void setTouristModeSwitch(Context context, boolean switchOpen);

    void reportMonitor(Context context, String urlStr, MonitorEvent event, int sdkType);
}
