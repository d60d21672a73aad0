/*
 * Implements MonitorApi by forwarding each call unchanged to the tracking object returned by
 * b_2.k() when this instance is built. Every method catches Exception and logs it as a warning
 * through Logger2 rather than propagating it, so a tracking failure does not interrupt the caller.
 * Errors that are not Exceptions still propagate.
 */
package app.monitor;

import android.content.Context;
import android.view.View;
import httplog.Logger2;

public class MonitorImpl implements MonitorApi {
    /**
     * This initializer sits outside any try, so if k() throws, constructing MonitorImpl itself
     * fails.
     */
    private cn.com.mma.mobile.tracking.api.b_2 trackingApi = cn.com.mma.mobile.tracking.api.b_2.k();

    @Override
    public void trackEvent(String name) {
        try {
            trackingApi.o(name);
        } catch (Exception e) {
            Logger2.warn("MMAMonitorImpl", "", e);
        }
    }

    @Override
    public void trackView(String name, View view) {
        try {
            trackingApi.h(name, view);
        } catch (Exception e) {
            Logger2.warn("MMAMonitorImpl", "", e);
        }
    }

    @Override
    public void trackClick(String name) {
        try {
            trackingApi.g(name);
        } catch (Exception e) {
            Logger2.warn("MMAMonitorImpl", "", e);
        }
    }

    @Override
    public void initTracking(Context context, String str) {
        try {
            trackingApi.f(context, str);
        } catch (Exception e) {
            Logger2.warn("MMAMonitorImpl", "", e);
        }
    }

    @Override
    public void trackViewWithIndex(String name, View view, int index) {
        try {
            trackingApi.i(name, view, index);
        } catch (Exception e) {
            Logger2.warn("MMAMonitorImpl", "", e);
        }
    }

    @Override
    public void openDebugLog() {
        try {
            // Always passes true; nothing in this class passes false.
            trackingApi.j(true);
        } catch (Exception e) {
            Logger2.warn("MMAMonitorImpl", "", e);
        }
    }
}
