// Stand-in for the web view extension SDK's JavaScript bridge: takes a page's API calls, runs them on the main thread and answers the page.
package com.heytap.webview.extension.fragment;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.heytap.webview.extension.jsapi.JsApiRegister;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * The page calls {@code window.WebExtJsApi.invoke(api, argumentsJson, callbackId)}; the answer
 * comes back as {@code window.WebExtJsApiCallback(callbackId, resultJson)}, where the result holds
 * "code" (0 on success), and "data" or "message". Events go to
 * {@code window.WebExtJsApiEvent(name, dataJson)}.
 */
class JsApiBridge {

    static final String NAME = "WebExtJsApi";

    private static final String TAG = "WebExtBridge";

    /** The failure code of an API nobody handles. */
    private static final int CODE_NOT_FOUND = 1;

    /** The failure code of an API whose handler failed. */
    private static final int CODE_ERROR = 3;

    private final WebExtFragment fragment;
    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    JsApiBridge(WebExtFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @JavascriptInterface
    public void invoke(final String api, final String arguments, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(api, arguments, callbackId);
            }
        });
    }

    void sendEvent(String name, JSONObject data) {
        evaluate("if(window." + NAME + "Event){" + NAME + "Event(" + JSONObject.quote(name) + ","
                + (data != null ? data.toString() : "null") + ");}");
    }

    private void dispatch(String api, String arguments, String callbackId) {
        IJsApiCallback callback = new Callback(callbackId);
        JsApiObject apiObject;
        try {
            apiObject = new JsApiObject(arguments == null || arguments.isEmpty()
                    ? new JSONObject() : new JSONObject(arguments));
        } catch (JSONException e) {
            callback.fail(CODE_ERROR, "arguments are not a JSON object");
            return;
        }
        try {
            Method method = findMethod(api);
            if (method != null) {
                method.invoke(fragment, apiObject, callback);
                return;
            }
            Class<? extends IJsApiExecutor> executorClass = JsApiRegister.INSTANCE.getJsApiExecutor(api);
            if (executorClass != null) {
                executorClass.newInstance().execute(fragment, apiObject, callback);
                return;
            }
        } catch (Exception e) {
            Log.w(TAG, "api " + api + " failed", e);
            callback.fail(CODE_ERROR, String.valueOf(e));
            return;
        }
        callback.fail(CODE_NOT_FOUND, "no handler for " + api);
    }

    private Method findMethod(String api) {
        for (Method method : fragment.getClass().getMethods()) {
            JsApi jsApi = method.getAnnotation(JsApi.class);
            if (jsApi == null) {
                continue;
            }
            String name = jsApi.product().isEmpty() ? jsApi.method() : jsApi.product() + "." + jsApi.method();
            Class<?>[] types = method.getParameterTypes();
            if (name.equals(api) && types.length == 2 && types[0] == JsApiObject.class
                    && types[1] == IJsApiCallback.class) {
                return method;
            }
        }
        return null;
    }

    private void evaluate(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    private class Callback implements IJsApiCallback {

        private final String callbackId;

        Callback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void success() {
            success(null);
        }

        @Override
        public void success(JSONObject data) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", 0);
                if (data != null) {
                    result.put("data", data);
                }
            } catch (JSONException ignored) {
                // Only fixed keys with a JSON object value are put.
            }
            answer(result);
        }

        @Override
        public void fail(int code, String message) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", code);
                result.put("message", message);
            } catch (JSONException ignored) {
                // Only fixed keys with plain values are put.
            }
            answer(result);
        }

        private void answer(JSONObject result) {
            evaluate("if(window." + NAME + "Callback){" + NAME + "Callback("
                    + JSONObject.quote(callbackId) + "," + result + ");}");
        }
    }
}
