/*
 * Carries a callback plus the call id and tag that are passed back with each result. The callback
 * is held weakly, so if nothing else keeps it alive, results are dropped silently. prepareAsyn
 * marks the call as async; onRouteAsynExecuteComplete delivers a 200 response only while that mark
 * is set and clears it.
 */
package com.nearme.platform.route;

import java.lang.ref.WeakReference;

import androidx.annotation.Keep;

@Keep
public class RouteCallbackWrapper {

    private WeakReference<RouteCallback> callback;
    private long callId;
    private String callTag;
    private int asyncFlags = 0;

    public RouteCallbackWrapper(RouteCallback callback) {
        this.callback = new WeakReference<RouteCallback>(callback);

    }

    public RouteCallbackWrapper addCallId(long id) {
        this.callId = id;
        return this;
    }

    public RouteCallbackWrapper addCallTag(String tag) {
        this.callTag = tag;
        return this;
    }

    protected final synchronized boolean isAsync() {
        // Only bit 0 decides the result while flags stay 0 or 1: 1 | 0x11111110 gives 0x11111111
        // (true), and 0 | 0x11111110 gives 0x11111110 (false).
        return (asyncFlags | 0x11111110) == 0x11111111;
    }

    private synchronized void clearAsyncFlag() {
        asyncFlags &= 0x11111110;
    }

    /**
     * Check and clear happen under one lock, so two concurrent async completions deliver at most
     * one response per prepareAsyn.
     */
    private synchronized boolean takeAsyncFlag() {
        if (!isAsync()) {
            return false;
        }
        clearAsyncFlag();
        return true;
    }

    public final synchronized RouteCallbackWrapper prepareAsyn() {
        asyncFlags |= 0x1;
        return this;
    }

    public final void onRouteExecuteComplete(RouteResponse response) {
        RouteCallback callback = this.callback.get();
        if (callback != null) {
            callback.onRouteExecuteComplete(callId, callTag, response);
        }
    }

    public final void onRouteAsynExecuteComplete(Object result) {
        if (takeAsyncFlag()) {
            RouteResponse response = new RouteResponse(RouteResponse.STATUS_OK, result);
            onRouteExecuteComplete(response);
        }
    }
}
