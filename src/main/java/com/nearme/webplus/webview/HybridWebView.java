/*
 * Adds per-URL options to the plus web view. prepareUrl reads short query keys from a URL and, for
 * a hybrid URL with a supported version, rewrites it onto a base HTML path taken from a HybridApp
 * tool. It sets the cache and native-request flags and returns a JSON object of display options.
 * PlusWebView calls back into this class through the overridden getters, which return those flags
 * and the two interceptors. prepareUrl needs init to have stored the HybridApp; before that it
 * returns null.
 */
package com.nearme.webplus.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.nearme.play.view.component.webview.HybridApp;

import loader.WebResourceLoader;

import plugin.WebPluginRegistry;

import util.HybridHelper;
import util.UrlParamParser;

import intercept.ReplaceIntercepter;
import intercept.RequestIntercepter;

public class HybridWebView extends PlusWebView {

    /**
     * Public because the same string is also the JSON key written for the keyboard option; the
     * other keys are query names only.
     */
    public static final String COMP_KEYBOARD = "comp_keyboard";
    private static final String HYBRID_KEY = "hb";
    private static final String VERSION_KEY = "v";
    private static final String REQUEST_KEY = "r";
    private static final String CACHE_KEY = "c";
    private static final String LOADING_STYLE_KEY = "ls";
    private static final String RESOURCE_NATIVE_KEY = "rn";
    private static final String ACTIONBAR_TRANSLUCENT_KEY = "at";
    private static final String TITLE_ALPHA_KEY = "ta";
    private static final String H5_TITLE_KEY = "ht";
    private static final String SHOW_TITLEBAR_KEY = "stb";
    private static final String ACTIONBAR_COLOR_INVERSE = "ai";
    /**
     * Holds the last non-empty URL passed to loadUrl.
     */
    private String mUrl;
    private HybridApp mHybridApp = null;
    private ReplaceIntercepter mReplaceIntercepter = null;
    /**
     * Defaults to true and changes only through setCacheEnable, which prepareUrl calls when the c
     * parameter is "0" or "1".
     */
    private boolean mCacheEnable = true;
    private RequestIntercepter mRequestIntercepter = null;
    /**
     * Defaults to true and changes only through setNativeWebRequestEnable, which prepareUrl calls
     * when the r parameter is "0" or "1".
     */
    private boolean mNativeWebRequestEnable = true;

    public HybridWebView(Context context) {
        super(context);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The app must be stored here, because prepareUrl returns null while mHybridApp is null.
     */
    @Override
    public void init(HybridApp app, WebResourceLoader loader, WebPluginRegistry pluginRegistry) {
        super.init(app, loader, pluginRegistry);
        this.mHybridApp = app;
    }

    @Override
    public void loadUrl(String url) {
        // Empty URLs return before mUrl is touched, so it keeps the previous value.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mUrl = url;
        super.loadUrl(url);

    }

    @Override
    public ReplaceIntercepter getReplaceIntercepter() {
        return this.mReplaceIntercepter;
    }

    @Override
    public boolean getCacheEnable() {
        return this.mCacheEnable;
    }

    @Override
    public RequestIntercepter getRequestIntercepter() {
        return this.mRequestIntercepter;
    }

    @Override
    public boolean getNativeWebRequestEnable() {
        return this.mNativeWebRequestEnable;
    }

    public JSONObject prepareUrl(String url) {
        JSONObject jso = null;
        if (!TextUtils.isEmpty(url) && mHybridApp != null) {
            HashMap<String, String> urlParams = UrlParamParser.parseParams(url);
            if (urlParams != null && !urlParams.isEmpty()) {
                boolean hybrid = false;
                int version = -1;
                String paramHybrid = urlParams.get(HYBRID_KEY);
                if (!TextUtils.isEmpty(paramHybrid)) {
                    // Only the exact value "1" turns hybrid on; any other value leaves it false.
                    hybrid = "1".equals(paramHybrid) ? true : false;
                }

                String paramV = urlParams.get(VERSION_KEY);
                if (!TextUtils.isEmpty(paramV)) {
                    try {
                        // A non-numeric v is caught and leaves version at -1, which fails the
                        // range check, so the URL is not rewritten.
                        version = Integer.valueOf(paramV);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (hybrid) {
                    // The version must lie between 1 and HybridHelper.getMaxVersion() inclusive;
                    // outside that range the URL passes through unchanged.
                    if (version > 0 && version <= HybridHelper.getMaxVersion()) {
                        String loaderPath = HybridHelper.getToolResult(mHybridApp, "tool_basehtml_path",
                                checkIsSafeUrl(url));
                        String paramRelPath = UrlParamParser.getRelativePath(url);
                        url = loaderPath + paramRelPath;
                    }
                }

                // Built whether or not the URL was hybrid, so every URL with parameters yields
                // options.
                jso = new JSONObject();
                String paramRead = urlParams.get(CACHE_KEY);
                // Only "0" or "1" change the flag; a missing or other value keeps whatever earlier
                // URLs set.
                if ("0".equals(paramRead)) {
                    setCacheEnable(false);
                } else if ("1".equals(paramRead)) {
                    setCacheEnable(true);
                }

                paramRead = urlParams.get(REQUEST_KEY);
                if ("0".equals(paramRead)) {
                    setNativeWebRequestEnable(false);
                } else if ("1".equals(paramRead)) {
                    setNativeWebRequestEnable(true);
                }

                String actionbarTranslucent = urlParams.get(ACTIONBAR_TRANSLUCENT_KEY);
                String actionbarAlpha = urlParams.get(TITLE_ALPHA_KEY);
                String showTitlebar = urlParams.get(SHOW_TITLEBAR_KEY);
                String loadingStyle = urlParams.get(LOADING_STYLE_KEY);
                String resNative = urlParams.get(RESOURCE_NATIVE_KEY);
                String h5Title = urlParams.get(H5_TITLE_KEY);
                String actionbarInverse = urlParams.get(ACTIONBAR_COLOR_INVERSE);
                String compKeyboard = urlParams.get(COMP_KEYBOARD);


                try {
                    // Holds the rewritten URL when the hybrid rewrite happened; otherwise it holds
                    // the input.
                    jso.put("url", url);
                    if (!TextUtils.isEmpty(actionbarTranslucent)) {
                        jso.put("actionbarTranslucent", "1".equals(actionbarTranslucent) ? true : false);
                    }
                    if (!TextUtils.isEmpty(actionbarAlpha)) {
                        try {
                            // A value that is not a number only drops this key; the other options
                            // are still added.
                            jso.put("actionbarAlpha", Float.valueOf(actionbarAlpha));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(showTitlebar)) {
                        jso.put("showActionbar", "1".equals(showTitlebar) ? true : false);
                    }
                    if (!TextUtils.isEmpty(loadingStyle)) {
                        jso.put("loadingStyle", loadingStyle);
                    }
                    if (!TextUtils.isEmpty(resNative)) {
                        jso.put("nativeResName", resNative);
                    }
                    if (!TextUtils.isEmpty(h5Title)) {
                        jso.put("useH5Title", "1".equals(h5Title) ? true : false);
                    }
                    if (!TextUtils.isEmpty(actionbarInverse)) {
                        jso.put("actionbarInverse", "1".equals(actionbarInverse) ? true : false);
                    }
                    if (!TextUtils.isEmpty(compKeyboard)) {
                        jso.put(COMP_KEYBOARD, "1".equals(compKeyboard) ? true : false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jso;
    }

    public void setCacheEnable(boolean enable) {
        this.mCacheEnable = enable;
    }

    public void setNativeWebRequestEnable(boolean enable) {
        this.mNativeWebRequestEnable = enable;
    }

    public void setReplaceIntercepter(ReplaceIntercepter intercepter) {
        this.mReplaceIntercepter = intercepter;
    }

    public void setRequestIntercepter(RequestIntercepter intercepter) {
        this.mRequestIntercepter = intercepter;
    }
}
