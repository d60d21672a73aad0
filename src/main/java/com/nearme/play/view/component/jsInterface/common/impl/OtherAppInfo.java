/*
 * Looks up another installed app by package name in param and returns its versionCode and
 * versionName in a JSONObject. A package that is not installed gives empty strings for both. The
 * map is serialized with JsonUtils and re-parsed into an org.json object, and a JSONException
 * during that step returns null.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import java.util.HashMap;

import app.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherAppInfo implements IJsApiSupport {
    @Override
    public Object execute(Context context, String param) {
        HashMap<String, String> map = new HashMap<>();

        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for basic package data. A missing package throws
            // NameNotFoundException, which leaves packageInfo null.
            packageInfo = context.getPackageManager().getPackageInfo(param, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            map.put("versionCode", "");
            map.put("versionName", "");
        } else {
            // The int code is stringified. For example, 1203 becomes "1203", so both fields reach
            // JS as strings.
            map.put("versionCode", String.valueOf(packageInfo.versionCode));
            map.put("versionName", packageInfo.versionName);
        }
        try {
            return new JSONObject(JsonUtils.toJson(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
