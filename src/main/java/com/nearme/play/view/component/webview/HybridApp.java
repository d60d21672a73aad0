/*
 * Implements HybridApi for the web view. Native API calls go to a NativeApi built from the
 * activity, content callback and UI params, and network data requests go to its own
 * HybridNetworkDataManager; getNativeApi also exposes the NativeApi.
 */
package com.nearme.play.view.component.webview;

import android.app.Activity;

import app.webcache.WebCallback;

import com.nearme.play.view.component.webview.nativeapi.NativeApi;

import org.json.JSONObject;

public class HybridApp implements HybridApi {
    private final NativeApi mApiManager;
    private final HybridNetworkDataManager mHybridDataManager = new HybridNetworkDataManager();

    public HybridApp(Activity activity, IWebViewContent content, WebContentUiParams uiParams) {
        mApiManager = new NativeApi(activity, content, uiParams);
    }

    public NativeApi getNativeApi() {
        return mApiManager;
    }

    @Override
    public String callNativeApi(JSONObject paramsObj) {
        return mApiManager.callApi(paramsObj);
    }

    @Override
    public void getHybridWebViewNetworkData(String url, WebCallback<String> dataCallback) {
        mHybridDataManager.getHybridNetworkData(url, dataCallback);
    }
}
