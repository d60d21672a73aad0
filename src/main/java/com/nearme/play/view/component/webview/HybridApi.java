package com.nearme.play.view.component.webview;

import app.webcache.WebCallback;

import org.json.JSONObject;

/**
 * What a hybrid page asks of the app: native API calls and network data for the page.
 */
public interface HybridApi {

    String callNativeApi(JSONObject paramsObj);

    void getHybridWebViewNetworkData(String url, WebCallback<String> dataCallback);
}
