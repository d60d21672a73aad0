/*
 * Records each click, exposure or video exposure as a text line in memory; overloads taking
 * sdkType ignore it, and getEvents returns a copy.
 */
package com.ixtavio.monitor.third.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Stand-in for the ad-monitor SDK's third-party viewability API: records clicks and exposures in memory; nothing is sent.
public class AdVAMonitor {

    private static final AdVAMonitor INSTANCE = new AdVAMonitor();

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private boolean debugLog;

    public static AdVAMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void openDebugLog() {
        debugLog = true;
    }

    public void onClick(Context context, String url) {
        events.add("click " + url);
    }

    public void onClick(Context context, String url, int sdkType) {
        onClick(context, url);
    }

    public void onExpose(Context context, String url, View view) {
        events.add("expose " + url);
    }

    public void onExpose(Context context, String url, View view, int sdkType) {
        onExpose(context, url, view);
    }

    public void onVideoExpose(Context context, String url, View view, int duration) {
        events.add("video " + url + " " + duration);
    }

    public void onVideoExpose(Context context, String url, View view, int duration, int sdkType) {
        onVideoExpose(context, url, view, duration);
    }

    /**
     * The events recorded so far, oldest first.
     */
    public List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
