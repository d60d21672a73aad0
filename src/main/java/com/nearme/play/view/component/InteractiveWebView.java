/*
 * Hosts an interactive web page in a TBL WebView and bridges it to native code. setup must be
 * called first: it configures the settings, exposes InteractiveJsInterface to page scripts as
 * "android", installs InteractiveWebViewClient for navigation and errors, and registers the view
 * on the event bus. Rank data arriving as a RankInfoEvent is serialized to JSON and pushed back
 * into the page through sendJS. closePage and ondestroy unregister from the bus before destroying
 * the view.
 */
package com.nearme.play.view.component;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.heytap.tbl.webkit.WebChromeClient;
import com.heytap.tbl.webkit.WebView;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonGameRankNumberRsp;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonRankInfoRsp;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoRsp;
import com.nearme.play.view.component.jsInterface.InteractiveJsInterface;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.event.RankInfoEvent;

import app.util.JsonUtils;
import app.util.AndroidVersionUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.Logger2;

public class InteractiveWebView extends WebView implements IInteractiveWebView {

    /**
     * Package name passed to setup; null until setup runs.
     */
    private String mPkgName;

    public InteractiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveWebView(Context context) {
        super(context);
    }

    private void subscribeEvents() {
        EventBusHelper.register(this);
    }

    private void unregisterEvents() {
        EventBusHelper.unregister(this);
    }

    @Override
    public boolean canGoback() {
        return canGoBack();
    }

    @Override
    public void closePage() {
        // Unregistering before destroy keeps later RankInfoEvents from reaching a destroyed view.
        unregisterEvents();
        destroy();
    }

    @Override
    public void doReload() {
        reload();
    }

    @Override
    public String getPkgName() {
        return mPkgName;
    }

    @Override
    public void goback() {
        goBack();
    }

    @Override
    public void loadurl(String url) {
        Logger2.log("INTERACTIVE_WEBVIEW", "loadurl " + hashCode() + ", url=" + url);
        loadUrl(url);
        Logger2.log("TBLWebPluginMgr", "isUsingTBLWebView=" + isUsingTBLWebView());
    }

    /**
     * Delivered on the main thread. The event type picks the response wrapper and the default JS
     * function: 1 is rank info, 2 is the user's place in a rank, 3 is game rank numbers, and any
     * other type is ignored. Each response carries code 0 and the event payload as its data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankInfoRspEvent(RankInfoEvent event) {

        switch (event.getType()) {
            case 1: {
                JsonRankInfoRsp jsonRsp = new JsonRankInfoRsp();
                jsonRsp.setCode(0);
                jsonRsp.setData(event.getRankInfo());
                String jsonData = JsonUtils.toJson(jsonRsp);
                Logger2.log("RankTest", jsonData);
                // If the payload names a callback function, that function is called instead of the
                // default; for example callbackFunc "onRank" gives javascript:onRank({...}). The
                // data must be non-null here, because getCallbackFunc is read on it.
                if (!TextUtils.isEmpty(jsonRsp.getData().getCallbackFunc())) {
                    sendJS(String.format("javascript:%s(" + "%s)", jsonRsp
                            .getData().getCallbackFunc(), jsonData));
                } else {
                    sendJS("javascript:rankInfoRsp(" + jsonData + ")");
                }
                break;
            }
            case 2: {
                JsonUserInRankInfoRsp jsonRsp = new JsonUserInRankInfoRsp();
                jsonRsp.setCode(0);
                jsonRsp.setData(event.getUserRank());
                String jsonData = JsonUtils.toJson(jsonRsp);
                Logger2.log("RankTest", jsonData);
                if (!TextUtils.isEmpty(jsonRsp.getData().getCallbackFunc())) {
                    sendJS(String.format("javascript:%s(" + "%s)", jsonRsp
                            .getData().getCallbackFunc(), jsonData));
                } else {
                    sendJS("javascript:userInRankInfoRsp(" + jsonData + ")");
                }
                break;
            }
            case 3: {
                JsonGameRankNumberRsp jsonRsp = new JsonGameRankNumberRsp();
                jsonRsp.setCode(0);
                jsonRsp.setData(event.getSingleGameRanks());
                String jsonData = JsonUtils.toJson(jsonRsp);
                // Type 3 does no callback-name lookup and always calls gameRankNumberRsp.
                sendJS("javascript:gameRankNumberRsp(" + jsonData + ")");
                break;
            }
        }
    }

    @Override
    public void ondestroy() {
        unregisterEvents();
        // Passing false keeps disk files, so only the in-memory cache is cleared.
        clearCache(false);
        destroy();
    }

    @Override
    public void onpause() {
        onPause();
    }

    @Override
    public void onresume() {
        onResume();
    }

    /**
     * Posts the script to the UI thread of the hosting Activity; when the context is not an
     * Activity, the script is dropped. evaluateJavascript is used where AndroidVersionUtil reports
     * it supported, and its result is ignored; otherwise the javascript: URL is loaded.
     */
    @Override
    public void sendJS(String data) {
        if (getContext() != null && getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(() -> {
                if (AndroidVersionUtil.isEvaluateJavascriptSupported()) {
                    evaluateJavascript(data, s -> {
                    });
                } else {
                    loadUrl(data);
                }
            });
        }
    }

    @Override
    public void setup(Context context, String pkgName) {
        Logger2.log("INTERACTIVE_WEBVIEW", "Interactive WebView setup");
        this.mPkgName = pkgName;
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setBlockNetworkLoads(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ws.setOffscreenPreRaster(true);
        }
        ws.setDomStorageEnabled(true);// 开启DOM storge API 功能
        // File URLs may load, but where the platform supports these switches, their scripts get no
        // access to other file or cross-origin URLs.
        if (AndroidVersionUtil.isFileUrlAccessSupported()) {
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowUniversalAccessFromFileURLs(false);
        } else {
            Logger2.logError("EltaTix", "API Level not support");
        }
        if (AndroidVersionUtil.isLollipopOrAbove()) {
            // Compatibility mode lets an HTTPS page load some insecure subresources, such as
            // images.
            ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (AndroidVersionUtil.isMediaAutoplaySupported()) {
            // Lets media start without a user tap.
            ws.setMediaPlaybackRequiresUserGesture(false);
        }
        ws.setSavePassword(false);

        // Page scripts reach the native bridge as window.android; the bridge also receives this
        // view.
        addJavascriptInterface(new InteractiveJsInterface(context, this), "android");
        setWebChromeClient(new com.heytap.tbl.webkit.WebChromeClient());
        // Passing true makes the client route navigations through InteractiveWebViewClientHelper.
        setWebViewClient(new InteractiveWebViewClient(context, true));
        // Registration comes last, so events arrive only after the view is configured and JS is
        // enabled.
        subscribeEvents();
    }

}
