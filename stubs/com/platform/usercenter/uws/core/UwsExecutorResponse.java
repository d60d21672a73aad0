// Stand-in for the account SDK's UwsExecutorResponse: answers a page's JavaScript API call.
package com.platform.usercenter.uws.core;

import com.heytap.webview.extension.jsapi.IJsApiCallback;

import org.json.JSONObject;

public class UwsExecutorResponse {

    /** Code of a call the container could not carry out. */
    public static final int CODE_FAIL = 5000;

    public static void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        if (callback != null) {
            callback.success(data);
        }
    }

    public static void invokeFail(IJsApiCallback callback) {
        if (callback != null) {
            callback.fail(CODE_FAIL, "fail");
        }
    }
}
