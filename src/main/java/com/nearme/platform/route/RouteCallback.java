/*
 * Receives the outcome of a routed call along with the id and tag set on its RouteCallbackWrapper.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public interface RouteCallback {

    void onRouteExecuteComplete(long callID, String tag, RouteResponse response);
}
