/*
 * Builds the base WebView that the other web views extend. init applies fixed settings:
 * JavaScript, DOM storage and database on, zoom off, a transparent background, cookies accepted,
 * an app-prefixed user agent, downloads handed to the system as view intents. It then marks the
 * view alive. The constructors do not call init, so a subclass must call it; until then, and again
 * after destroy, mIsAlive is false and loadUrl ignores every URL.
 */
package com.nearme.webplus.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.heytap.tbl.webkit.CookieManager;
import com.heytap.tbl.webkit.DownloadListener;
import com.heytap.tbl.webkit.WebSettings;
import com.heytap.tbl.webkit.WebView;

import core.AppSingleton;

import log.Logger2;

import util.WebLogger;

public class BaseWebView extends WebView {

    /**
     * Gates loadUrl. It is set true only at the end of init and false at the start of destroy.
     */
    private boolean mIsAlive;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expected to run once, after construction, before any URL is loaded; the view stays inert
     * until it does.
     */
    protected void init() {
        this.setSoundEffectsEnabled(false);
        this.setLongClickable(false);
        // Returning true consumes every long press, so no text selection or context menu appears.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Drops a JavaScript interface of that name in case the platform registered one, so
            // page scripts cannot call it.
            this.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(-1);
        settings.setAppCachePath(getContext().getFilesDir() + "/webcache");
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLightTouchEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getContext().getFilesDir() + "/localstorage");
        settings.setTextZoom(100);
        settings.setSavePassword(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //强制关闭暗黑模式
            settings.setForceDark(0);
        }

        //设置透明背景
        this.setBackgroundColor(0x00000000);

        // Runs after the other settings so the default user agent it reads is the one this
        // settings object already holds.
        setUserAgent(settings);

        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        // Any download link leaves the WebView. It goes to whatever app handles an ACTION_VIEW of
        // that URL, and failures such as no matching app are caught and only printed.
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    Context context = getContext();
                    if (context != null) {
                        // Starting an activity from a non-Activity context requires a new task, so
                        // the flag is added only in that case.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
        // Last step, so a URL is never loaded into a half-configured view.
        mIsAlive = true;
    }

    /**
     * Puts the app's agent in front of the WebView default. For example, "AppUA/1" and
     * "Mozilla/5.0 (Linux)" become "AppUA/1 Mozilla/5.0 (Linux)"; with an empty default only
     * "AppUA/1" is used.
     */
    private void setUserAgent(WebSettings settings) {
        if (settings != null) {
            String tripAgent = AppSingleton.getSingleton().getConfig().getUserAgent();
            String defaultUA = settings.getUserAgentString();
            if (TextUtils.isEmpty(defaultUA)) {
                settings.setUserAgentString(tripAgent);
            } else {
                settings.setUserAgentString(tripAgent + " " + defaultUA);
            }
        }
    }

    /**
     * Marks the view dead first, so loadUrl calls during or after teardown are dropped. It pauses
     * and stops loading before the native destroy, and any exception along the way ends the
     * sequence silently.
     */
    @Override
    public void destroy() {
        WebLogger.log("SafeHostWhiteList", "webView destroy");
        mIsAlive = false;
        try {
            clearCache(true);
            onPause();
            super.stopLoading();
            removeAllViews();
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads only while alive and for a non-empty URL; load exceptions are printed, not thrown. The
     * debug log line runs either way.
     */
    @Override
    public void loadUrl(String url) {
        WebLogger.log("SafeHostWhiteList", "isAlive = " + mIsAlive + ", " + "url = " + url);
        if (mIsAlive && !TextUtils.isEmpty(url)) {
            try {
                super.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger2.debug("lxc", "isUsingTBLWebView="+isUsingTBLWebView());
    }

    public boolean isAlive() {
        return mIsAlive;
    }
}
