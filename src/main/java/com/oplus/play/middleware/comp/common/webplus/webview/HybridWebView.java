/*
 * A PlusWebView that reads short query parameters from a page URL and turns them into a JSON
 * description of how the page should be shown, while also switching its own cache and
 * native-request flags. prepareUrl is the entry point: it decides whether the page loads as given
 * or through a base HTML path obtained from the hybrid app, then copies each recognized option
 * into a named JSON field. init must run first, because prepareUrl needs the HybridApp it stores.
 * loadUrl remembers the last non-empty URL before delegating.
 */
package com.oplus.play.middleware.comp.common.webplus.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nearme.play.view.component.webview.HybridApp;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import store.KeyValueStore;

import app.hybridutils.HybridUtils;
import urlutil.UrlUtils;

import app.webcache.NetEngine;

public class HybridWebView extends PlusWebView {
    /**
     * Query-parameter names read by prepareUrl; each short key is copied to a longer JSON field,
     * for example at becomes actionbarTranslucent.
     */
    private static final String ACTIONBAR_COLOR_INVERSE = "ai";
    private static final String ACTIONBAR_TRANSLUCENT_KEY = "at";
    private static final String CACHE_KEY = "c";
    public static final String COMP_KEYBOARD = "comp_keyboard";
    public static final String H5_TITLE_FLAT_COLOR = "flatColor";
    public static final String H5_TITLE_FLAT_COLOR_ABBR = "fc";
    private static final String H5_TITLE_KEY = "ht";
    public static final String H5_TITLE_SOFT_COLOR = "softColor";
    public static final String H5_TITLE_SOFT_COLOR_ABBR = "sc";
    private static final String HYBRID_KEY = "hb";
    private static final String LOADING_STYLE_KEY = "ls";
    private static final String REQUEST_KEY = "r";
    private static final String RESOURCE_NATIVE_KEY = "rn";
    private static final String SHOW_TITLEBAR_KEY = "stb";
    private static final String TITLE_ALPHA_KEY = "ta";
    private static final String VERSION_KEY = "v";
    /**
     * Both flags start true and change only when a prepared URL carries c or r equal to 0 or 1;
     * they are exposed through the getters PlusWebView declares abstract.
     */
    private boolean mCacheEnable = true;
    private HybridApp mHybridApp = null;
    private boolean mNativeWebRequestEnable = true;
    /**
     * Last non-empty URL passed to loadUrl.
     */
    private String mUrl;

    public HybridWebView(Context context) {
        super(context);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean getCacheEnable() {
        return this.mCacheEnable;
    }

    @Override
    public boolean getNativeWebRequestEnable() {
        return this.mNativeWebRequestEnable;
    }

    @Override
    public void init(HybridApp hybridApp, KeyValueStore cache, NetEngine netEngine) {
        // Base setup runs first, creating clients and bridge, then the HybridApp is kept;
        // prepareUrl returns null until this has run.
        super.init(hybridApp, cache, netEngine);
        this.mHybridApp = hybridApp;
    }

    @Override
    public void loadUrl(String url) {
        // Empty URLs are ignored and leave mUrl unchanged.
        if (!TextUtils.isEmpty(url)) {
            this.mUrl = url;
            super.loadUrl(url);
        }
    }

    /**
     * Returns null when the URL is empty, init has not supplied a HybridApp, or the URL has no
     * query parameters; otherwise returns an object with url plus each option present.
     */
    public JSONObject prepareUrl(String url) {
        String finalUrl;
        JSONObject params = null;
        if (!TextUtils.isEmpty(url) && this.mHybridApp != null) {
            HashMap<String, String> urlParams = UrlUtils.getQueryParams(url);
            if (urlParams != null && !urlParams.isEmpty()) {
                boolean hybrid = false;
                String hybridStr = urlParams.get(HYBRID_KEY);
                if (!TextUtils.isEmpty(hybridStr)) {
                    // hb counts as hybrid only when it is exactly "1".
                    hybrid = "1".equals(hybridStr);
                }
                String versionStr = urlParams.get("v");
                // Stays -1 when v is missing or not an integer, which forces the URL to be used as
                // is below.
                int version = -1;
                if (!TextUtils.isEmpty(versionStr)) {
                    try {
                        version = Integer.valueOf(versionStr).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only hb=1 with 0 < v <= the maximum hybrid version selects the base HTML path.
                // Example: with a maximum of 3, ?hb=1&v=2 uses the base path plus the original
                // query string, while ?hb=1&v=0 or ?hb=1&v=4 keeps the URL unchanged.
                if (!hybrid || version <= 0 || version > HybridUtils.getMaxHybridVersion()) {
                    finalUrl = url;
                } else {
                    // checkIsSafeUrl stores its first answer in PlusWebView, so a following first
                    // loadUrl reuses the flag computed here for this URL.
                    finalUrl = HybridUtils.call(this.mHybridApp, "tool_basehtml_path", checkIsSafeUrl(url)) + UrlUtils.getQueryString(url);
                }
                params = new JSONObject();
                String cacheStr = urlParams.get(CACHE_KEY);
                // Only 0 or 1 change the flag; any other value or absence keeps the previous
                // setting, which carries over from earlier calls.
                if ("0".equals(cacheStr)) {
                    setCacheEnable(false);
                } else if ("1".equals(cacheStr)) {
                    setCacheEnable(true);
                }
                String requestStr = urlParams.get("r");
                if ("0".equals(requestStr)) {
                    setNativeWebRequestEnable(false);
                } else if ("1".equals(requestStr)) {
                    setNativeWebRequestEnable(true);
                }
                String translucenceStr = urlParams.get(ACTIONBAR_TRANSLUCENT_KEY);
                String ta = urlParams.get(TITLE_ALPHA_KEY);
                String stb = urlParams.get(SHOW_TITLEBAR_KEY);
                String ls = urlParams.get(LOADING_STYLE_KEY);
                String rn = urlParams.get(RESOURCE_NATIVE_KEY);
                String ht = urlParams.get("ht");
                // sbh has no constant but is read the same way as the other options.
                String sbh = urlParams.get("sbh");
                String ai = urlParams.get(ACTIONBAR_COLOR_INVERSE);
                String keyboard = urlParams.get(COMP_KEYBOARD);
                String fc = urlParams.get(H5_TITLE_FLAT_COLOR_ABBR);
                String sc = urlParams.get(H5_TITLE_SOFT_COLOR_ABBR);
                // Options are added only when present and non-empty; boolean fields are true only
                // for "1", and ls, rn, fc and sc are copied as strings.
                try {
                    params.put("url", finalUrl);
                    if (!TextUtils.isEmpty(translucenceStr)) {
                        params.put("actionbarTranslucent", "1".equals(translucenceStr));
                    }
                    if (!TextUtils.isEmpty(ta)) {
                        try {
                            // A non-numeric ta is caught here alone, so the options after it are
                            // still added.
                            params.put("actionbarAlpha", Float.valueOf(ta));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(stb)) {
                        params.put("showActionbar", "1".equals(stb));
                    }
                    if (!TextUtils.isEmpty(ls)) {
                        params.put("loadingStyle", ls);
                    }
                    if (!TextUtils.isEmpty(rn)) {
                        params.put("nativeResName", rn);
                    }
                    if (!TextUtils.isEmpty(ht)) {
                        params.put("useH5Title", "1".equals(ht));
                    }
                    if (!TextUtils.isEmpty(sbh)) {
                        // Stored as a boolean, so sbh=1 gives true and any other value false.
                        params.put("statusBarHeight", "1".equals(sbh));
                    }
                    if (!TextUtils.isEmpty(ai)) {
                        params.put("actionbarInverse", "1".equals(ai));
                    }
                    if (!TextUtils.isEmpty(keyboard)) {
                        params.put(COMP_KEYBOARD, "1".equals(keyboard));
                    }
                    if (!TextUtils.isEmpty(fc)) {
                        params.put(H5_TITLE_FLAT_COLOR, fc);
                    }
                    if (!TextUtils.isEmpty(sc)) {
                        params.put(H5_TITLE_SOFT_COLOR, sc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    public void setCacheEnable(boolean enable) {
        this.mCacheEnable = enable;
    }

    public void setNativeWebRequestEnable(boolean enable) {
        this.mNativeWebRequestEnable = enable;
    }
}
