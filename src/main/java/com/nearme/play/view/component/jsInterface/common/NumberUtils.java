/*
 * Static helpers for the common JavaScript interface: a main-thread check, wrappers that turn
 * values or arrays into JSON forms, and a lookup that builds a JSON object with an installed
 * package's version code and name.
 */
package com.nearme.play.view.component.jsInterface.common;

import android.os.Looper;

import com.nearme.play.app.App;
import com.platform.usercenter.tools.ApkInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger2;

public class NumberUtils {
    /**
     * Compares the current thread's id with the main looper's thread id; if that lookup throws, it
     * answers true and treats the caller as off the main thread.
     */
    public static boolean checkIsSubThread() {
        try {
            return Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {
            Logger2.d("common_js_interface", "checkIsSubThread():" + e);
            return true;
        }
    }

    public static Object wrap(Object ret) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Each element's toString() is used, so {1, "a"} becomes the JSON array text ["1","a"]; a null
     * element throws NullPointerException.
     */
    public static String wrapList(Object[] param) {
        String[] array = new String[param.length];
        for (int i = 0; i < param.length; i++) {
            array[i] = param[i].toString();
        }
        //把json对象，变成本地String
        String result = JSONObject.wrap(array).toString();
        JSONObject commonRet = new JSONObject();
        try {
            commonRet.put("ret", JSONObject.wrap(array));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.d("common_js_interface", result);
        return JSONObject.wrap(array).toString();
    }

    /**
     * The version code and name come from ApkInfoHelper using the application context; a
     * JSONException returns null instead of a partly filled object.
     */
    public static Object wrapString(String pkg) {
        Logger2.d("common_js_interface", "getAppInfo pkgName " + pkg);
        try {
            JSONObject result = new JSONObject();
            result.put("pkg", pkg);
            result.put("versionCode", ApkInfoHelper.getVersionCode(App.getAppContext(), pkg));
            result.put("versionName", ApkInfoHelper.getVersionName(App.getAppContext(), pkg));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
