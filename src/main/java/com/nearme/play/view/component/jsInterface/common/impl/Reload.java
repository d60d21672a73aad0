/*
 * Reloads the page shown in the ISCBridge singleton's web view by injecting a JavaScript reload.
 * The reload is posted to the main thread, and execute returns null without waiting for it.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.ISCBridge;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import app.util.ThreadUtils;

public class Reload implements IJsApiSupport {
    @Override
    public Object execute(Context context, String param) {
        // WebView methods must run on the UI thread, so the call is posted there; the caller's
        // thread may be any thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception, for example when no web view is currently available, is
                    // caught and printed so that it cannot crash the posted task.
                    ISCBridge.getInstance().getWebView().loadUrl("javascript:window.location.reload(true)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
