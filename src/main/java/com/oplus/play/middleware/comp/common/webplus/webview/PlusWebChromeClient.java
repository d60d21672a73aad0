/*
 * Routes JavaScript prompts from a page to the JS bridge once the page is marked safe, and hands
 * video full-screen requests to a view callback when one was given. The bridge and the callback
 * are fixed at construction; only the safe flag changes later, through setIsSafeUrl.
 */
package com.oplus.play.middleware.comp.common.webplus.webview;

import android.view.View;
import android.webkit.JsPromptResult;

import com.heytap.tbl.webkit.WebChromeClient;
import com.nearme.play.view.component.webview.HybridApp;

import app.events2.ViewCallback;
import app.jsbridge2.JsBridge;

/**
 * 页面的 Chrome 客户端：安全页面经 prompt 调用 JS 桥，视频全屏交给全屏桥显示与关闭
 */
public class PlusWebChromeClient extends WebChromeClient {

    private final JsBridge mBridge;
    private final ViewCallback mFullScreenBridge;
    private Boolean mIsSafeUrl;

    public PlusWebChromeClient(HybridApp hybridApp, JsBridge bridge, ViewCallback fullScreenBridge) {
        this.mBridge = bridge;
        this.mFullScreenBridge = fullScreenBridge;
    }

    /**
     * Null until the first page load has checked the URL; only a safe page reaches the bridge.
     */
    public void setIsSafeUrl(Boolean isSafeUrl) {
        this.mIsSafeUrl = isSafeUrl;
    }

    @Override
    public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        // Null and false both fail this test, so prompts that come before the URL check fall
        // through to the default handling.
        if (Boolean.TRUE.equals(mIsSafeUrl)) {
            // The bridge's return value becomes the prompt's result, and returning true tells the
            // WebView that no prompt dialog is needed.
            result.confirm(mBridge.invoke(message));
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mFullScreenBridge == null) {
            super.onShowCustomView(view, callback);
            return;
        }
        mFullScreenBridge.onClick(view);
    }

    @Override
    public void onHideCustomView() {
        if (mFullScreenBridge == null) {
            super.onHideCustomView();
            return;
        }
        mFullScreenBridge.onClose();
    }
}
