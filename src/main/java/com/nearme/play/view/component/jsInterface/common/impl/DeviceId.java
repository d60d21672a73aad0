/*
 * Gathers device identifiers into a JSONObject and returns that object itself rather than a
 * wrapped string: the IMEI comes from DeviceUtil, and GUID, OUID, DUID, AUID and APID come from
 * the DeviceIdentifier singleton.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.common.util.DeviceUtil;
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import device.DeviceIdentifier;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceId implements IJsApiSupport {
    @Override
    public Object execute(Context context, String param) {
        JSONObject map = new JSONObject();
        try {
            map.put("imei", DeviceUtil.getImei(context));
            map.put("GUID", DeviceIdentifier.getInstance().getGuid());
            map.put("OUID", DeviceIdentifier.getInstance().getOuid());
            map.put("DUID", DeviceIdentifier.getInstance().getDuid());
            map.put("AUID", DeviceIdentifier.getInstance().getAuid());
            map.put("APID", DeviceIdentifier.getInstance().getApid());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException from any put discards the partly filled object, so the caller gets
            // null instead of a partial result.
            return null;
        }

        return map;
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
