package cn.com.miaozhen.mobile.tracking.api;

import android.content.Context;
import android.view.View;

import cn.com.miaozhen.mobile.tracking.viewability.origin.MzCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Stand-in for the ad-monitoring SDK's API: records each monitor event in memory and sends nothing.
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private boolean logEnabled;

    public static a_2 l() {
        return INSTANCE;
    }

    /**
     * Stops the monitoring of the URL's ad.
     */
    public void o(String url) {
        events.add("stop " + url);
    }

    public void f(String clickUrl, MzCallBack callBack) {
        record("click " + clickUrl, callBack);
    }

    public void e(Context context, String trackUrl) {
        events.add("track " + trackUrl);
    }

    public void d(String impUrl, View adView, int implType, MzCallBack callBack) {
        record("expose " + impUrl, callBack);
    }

    public void s(String url, View adView, int implType, int type, MzCallBack callBack) {
        record("video " + url, callBack);
    }

    public void k(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * The events recorded so far, oldest first.
     */
    public List<String> getEvents() {
        return new ArrayList<>(events);
    }

    private void record(String event, MzCallBack callBack) {
        events.add(event);
        if (callBack != null) {
            callBack.onSuccess(event);
        }
    }
}
