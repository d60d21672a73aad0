/*
 * Third-party monitor calls: init, stop, clicks, exposures and video exposures with a duration.
 */
package com.ixtavio.monitor.third.impl;

import android.content.Context;
import android.view.View;

// Stand-in for the ad-monitor SDK's third-party monitor API, which ThirdMonitor implements.
public interface ThirdMonitorApi {

    void init(Context context);

    void openDebugLog();

    void setLogBuriedPointSwitch(boolean switchOpen);

    void stop(Context context, String monitorUrl);

    void onClick(Context context, String monitorUrl);

    void onClick(Context context, String monitorUrl, int sdkType);

    void onExpose(Context context, String monitorUrl, View view);

    void onExpose(Context context, String monitorUrl, View view, int sdkType);

    void onVideoExpose(Context context, String monitorUrl, View displayView, int duringMillis);

    void onVideoExpose(Context context, String monitorUrl, View displayView, int duringMillis, int sdkType);
}
