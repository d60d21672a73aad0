/*
 * Describes the device as a JSONObject with these fields: brand and area from BrandUtil, model and
 * OS and ROM versions from DeviceUtil, and a language_country tag from getSystemLocale. Any
 * JSONException while filling it returns null instead. The callback overload goes through
 * JsApiDispatcher.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.common.util.DeviceUtil;
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.BrandUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo implements IJsApiSupport {

    @Override
    public Object execute(Context context, String param) {

        JSONObject map = new JSONObject();
        try {
            map.put("brand", BrandUtil.getRomBrand(BaseApp.getInstance()));
            map.put("model", DeviceUtil.getModel());
            map.put("colorosVersion", DeviceUtil.getColorOsVersion());
            map.put("androidVersion", DeviceUtil.getAndroidVersion());
            map.put("romVersion", DeviceUtil.getRomVersion());
            map.put("lang", getSystemLocale());
            map.put("area", BrandUtil.getRegion(BaseApp.getInstance()));

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return map;
    }

    /**
     * Builds language_country from the default locale. For example, English in the United States
     * gives en_US. A locale with an empty country gives a trailing underscore, such as en_. The
     * en_US literal survives only when the locale is null.
     */
    public String getSystemLocale() {
        String result = "en_US";
        Locale locale = Locale.getDefault();
        if (!(locale == null)) {
            result = locale.getLanguage();
            String country = locale.getCountry();
            result = result + "_" + country;
        }
        return result;
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
