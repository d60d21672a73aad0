/*
 * Receives calls from page JavaScript and runs the registered native API handlers. invoke reads a
 * JSON message that names a method and optional params, looks the handler class up in
 * CommonJsInterfaces, builds a fresh instance and runs its synchronous execute with the context;
 * the result is wrapped as {"ret": result}. The two list getters do the same for their fixed
 * names, passing null params. CommonJsApiRegistry.init must have run before any of these.
 */
package com.nearme.play.view.component.jsInterface.common;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger2;

public class CommonNativeApiProxy {

    private static final String TAG = "CommonNativeApiProxy";

    private final WebView mWebView;
    private final Context mContext;
    private String jsCallBack;

    public CommonNativeApiProxy(WebView webView, Context context) {
        mWebView = webView;
        mContext = context;
    }

    @JavascriptInterface
    public final void _log(String message) {
        Logger2.i("common_js_interface", "_log() :" + message);
    }

    @JavascriptInterface
    public final String getCommonListenerList() {
        Logger2.i("common_js_interface", "getCommonListenerList() :");
        String ret = null;
        Class clazz =
                CommonJsInterfaces.getInstance()
                        .getJsApiClazz(CommonJsApiRegistry.ApiName.GET_COMMON_LISTENER_LIST);
        try {
            // Requires the name to be registered: only reflection errors are caught here, so a
            // null clazz throws out of this method.
            ret = (String) ((IJsApiSupport) clazz.newInstance()).execute(mContext, null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @JavascriptInterface
    public final String getCommonMethodList() {
        Logger2.i("common_js_interface", "getCommonMethodList() :");
        String ret = null;
        Class clazz =
                CommonJsInterfaces.getInstance()
                        .getJsApiClazz(CommonJsApiRegistry.ApiName.GET_COMMON_METHOD_LIST);
        try {
            ret = (String) ((IJsApiSupport) clazz.newInstance()).execute(mContext, null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @JavascriptInterface
    public final void initListener(String jsCallBack) {
        Logger2.i("common_js_interface", "initListener() :" + jsCallBack);
        // Replaces any earlier callback name, so only the latest one is kept.
        this.jsCallBack = jsCallBack;
    }

    @JavascriptInterface
    public final String invoke(String message) {
        Logger2.i("common_js_interface", "invoke() :");
        Object ret = "";
        try {
            Logger2.i("common_js_interface", message + ", args = ");
            JSONObject jsonObject = new JSONObject(message);
            // Example: {"method":"toast","params":{"text":"hi"}} finds the class registered for
            // "toast" and passes {"text":"hi"} as the params string. Without a "params" key the
            // handler gets null.
            String ApiName = (String) jsonObject.get("method");
            Class clazz = CommonJsInterfaces.getInstance().getJsApiClazz(ApiName);
            String params =
                    jsonObject.has("params") ? jsonObject.get("params").toString() : null;
                ret = ((IJsApiSupport) (clazz.newInstance())).execute(mContext, params);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an unknown method whose class lookup returned null, puts the
            // exception message in ret, so the page still receives a JSON object.
            ret = e.getMessage();
        }

        JSONObject retResult = new JSONObject();
        try {
            retResult.put("ret", ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retResult.toString();
    }

    @JavascriptInterface
    public final boolean invokeAsync(String caller, String method, String params) {
        return false;
    }
}
