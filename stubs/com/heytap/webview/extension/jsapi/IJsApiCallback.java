// Stand-in for the web view extension SDK's IJsApiCallback: answers a page's JavaScript API call.
package com.heytap.webview.extension.jsapi;

import org.json.JSONObject;

public interface IJsApiCallback {

    void success();

    void success(JSONObject data);

    void fail(int code, String message);
}
