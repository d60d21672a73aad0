/*
 * Reports the current network type to JS as a JSONObject with a single network key. The type name
 * comes from NetworkMonitor and is cleared when there is no connection. The map is serialized by
 * JsonUtils and re-parsed into a JSONObject. Any exception along the way returns null.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import java.util.HashMap;

import app.util.JsonUtils;
import app.util.NetworkMonitor;

import org.json.JSONObject;

import log.Logger2;

public class NetworkInfo implements IJsApiSupport {
    @Override
    public Object execute(Context context, String param) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            String networkType = NetworkMonitor.getNetTypeName();
            // Either a failed availability check or a type name of "unavailable" clears the value
            // to null, giving JS one no-network signal.
            if (!NetworkMonitor.isNetworkAvailable(context) || "unavailable".equals(networkType)) {//没网
                networkType = null;
            }
            Logger2.log("common_js_interface", "NetworkInfo.java："+networkType+"  isNetworkAvailable："+NetworkMonitor.isNetworkAvailable(context));
            map.put("network", networkType);

            // Goes through a JSON string so that the map becomes an org.json object; a parse
            // failure is caught below and yields null.
            return new JSONObject(JsonUtils.toJsonWithMode(map, 2));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
