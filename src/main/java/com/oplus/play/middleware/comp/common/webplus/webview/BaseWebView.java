/*
 * A web view that applies a fixed configuration in init and tracks whether it is alive, so loadUrl
 * does nothing before init or after destroy. init turns on JavaScript, DOM storage, database
 * storage and cookies, including third-party cookies for this view. It also turns off zoom and
 * forced dark, consumes long presses and sends downloads to another app through a VIEW intent.
 * destroy marks the view dead first, then clears the cache and tears the view down, printing and
 * swallowing any exception from those steps.
 */
package com.oplus.play.middleware.comp.common.webplus.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.heytap.tbl.webkit.CookieManager;
import com.heytap.tbl.webkit.DownloadListener;
import com.heytap.tbl.webkit.WebSettings;
import com.heytap.tbl.webkit.WebView;

import log.Logger2;

import app.util.AndroidVersionUtil;

public class BaseWebView extends WebView {
    public static final String TAG = "BaseWebView";
    /**
     * False until init finishes and set back to false at the start of destroy; loadUrl checks it
     * before loading.
     */
    private boolean mIsAlive;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An empty user agent is set to the empty string; otherwise the existing one gets a single
     * leading space. Null settings are ignored.
     */
    private void setUserAgent(WebSettings webSettings) {
        if (webSettings != null) {
            String userAgent = webSettings.getUserAgentString();
            if (TextUtils.isEmpty(userAgent)) {
                webSettings.setUserAgentString("");
            } else {
                webSettings.setUserAgentString(" " + userAgent);
            }
        }
    }

    @Override
    public void destroy() {
        Logger2.log(TAG, "webView destroy");
        // Cleared before teardown so any loadUrl that arrives during or after destroy is dropped.
        this.mIsAlive = false;
        try {
            clearCache(true);
            onPause();
            stopLoading();
            removeAllViews();
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    protected void init() {
        // The named JavaScript interface is removed before JavaScript is switched on below.
        removeJavascriptInterface("searchBoxJavaBridge_");
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
        // -1 is WebSettings.LOAD_DEFAULT, so normal HTTP caching rules decide what is reused.
        webSettings.setCacheMode(-1);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);
        if (AndroidVersionUtil.isAtLeastLollipop()) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (AndroidVersionUtil.isAtLeastJellyBeanMr1()) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 0 is FORCE_DARK_OFF, so the page is never darkened automatically on API 29 and up.
            webSettings.setForceDark(0);
        }
        setUserAgent(webSettings);
        // Strictly greater than Q, so this view-level switch runs only from API 30, unlike the
        // settings check above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
        setSoundEffectsEnabled(false);
        // Returning true consumes every long press, so the web view's own long-press handling
        // never runs.
        setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setBackgroundColor(Color.TRANSPARENT);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        // Downloads are handed over to an external app via a VIEW intent
        setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    Context context = getContext();
                    if (context != null) {
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // Set last, so the view counts as alive only once every setting above has been applied.
        this.mIsAlive = true;
    }

    public boolean isAlive() {
        return this.mIsAlive;
    }

    @Override
    public void loadUrl(String url) {
        // Drops the load when the view is not alive or the URL is empty; exceptions from the base
        // load are printed and swallowed.
        Logger2.log(TAG, "isAlive=" + this.mIsAlive + ", isUsingTBLWebView=" + isUsingTBLWebView() + ", url=" + url);
        if (this.mIsAlive && !TextUtils.isEmpty(url)) {
            try {
                super.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
