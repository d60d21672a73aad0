/*
 * A com.tencent.smtt WebView that acts as a GameControl. bindGame and unbindGame set up and reset
 * EltaTixHelper, mic and speaker states are passed on to it, and the lowercase lifecycle calls map
 * to the WebView's own methods. Nothing is configured at construction, so JavaScript stays off
 * until setAbilityLevel is called with 0 or more. Level 1 or more also sets a prompt handler that
 * lets EltaTixHelper answer page prompts, and installs InteractiveWebViewClientX5.
 */
package com.nearme.play.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import app.util.AndroidVersionUtil;

import app.eltatix.EltaTixHelper;
import log.Logger2;
import com.nearme.play.module.base.config.ModuleBaseConfig;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import gameview.GameControl;

public class EltaTix extends WebView implements GameControl {

    /**
     * Holds the last level given. A negative level turns on none of the settings below.
     */
    private int mAbilityLevel = 0;

    public EltaTix(Context context) {
        super(context);
        // Only this constructor sets a background; the one with attributes does not.
        this.setBackgroundColor(85621);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public EltaTix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindGame() {
        EltaTixHelper.init(getContext());
    }

    @Override
    public void unbindGame() {
        EltaTixHelper.reset();
    }

    @Override
    public void setMicStatus(int status, boolean isSound) {
        EltaTixHelper.forwardGameState(status, isSound);
    }

    @Override
    public void setSpeakerStatus(int status, boolean isSound) {
        EltaTixHelper.forwardGameFlag(status, isSound);
    }

    @Override
    public void setAbilityLevel(int abilityLevel) {
        mAbilityLevel = abilityLevel;

        WebSettings webSettings = getSettings();

        // Web contents debugging is on from KitKat for debug or non-release builds. A failure is
        // only printed, so the rest of the setup still runs.
        if (AndroidVersionUtil.isKitKatOs() && (ModuleBaseConfig.isDebug() || !ModuleBaseConfig.isRelease())) {
            try {
                setWebContentsDebuggingEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Lets the game's audio and video start without a tap in the page.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // The levels add up: 0 gets this block only, 1 gets this block and the next, and 2 or more
        // behaves like 1.
        if (mAbilityLevel >= 0) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
        }

        if (mAbilityLevel >= 1) {
            webSettings.setAllowFileAccess(true);
            if (AndroidVersionUtil.isFileUrlAccessSupported()) {
                webSettings.setAllowFileAccessFromFileURLs(true);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            } else {
                Logger2.d("EltaTix", "API Level not support");
            }

            setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsPrompt(WebView view, String url, String message,
                                          String defaultValue, JsPromptResult result) {
                    // Returning true after confirm keeps the default prompt dialog from showing.
                    // Messages the helper declines go to the default handling.
                    if (EltaTixHelper.onReceiveJs(message, result)) {
                        // EltaTixHelper answers only TBL prompts; this X5 one is answered here.
                        result.confirm();
                        return true;
                    }
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
            });

            // Each call at level 1 or more installs a new chrome client and a new web client.
            setWebViewClient(new InteractiveWebViewClientX5(getContext(), false));
        }

    }

    @Override
    public void loadurl(String url) {
        loadUrl(url);
    }

    @Override
    public void ondestroy() {
        // false clears only the in-memory cache and keeps the disk files. After destroy, the view
        // must not be used again.
        this.clearCache(false);
        this.destroy();
    }


    @Override
    public void onpause() {
        this.onPause();
    }

    @Override
    public void onresume() {
        this.onResume();
    }

    @Override
    public void sendJs(String js) {
        // Runs the script with no result callback. Older systems load the string as a url, where
        // it runs only as a "javascript:" url.
        if (AndroidVersionUtil.isEvaluateJavascriptSupported()) {
            evaluateJavascript(js, null);
        } else {
            loadUrl(js);
        }
    }
}
