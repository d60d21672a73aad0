/*
 * Launches the app whose package name is param through its launcher intent, or only logs when the
 * package manager has no launch intent for it. Returns null in both cases.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;
import android.content.Intent;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import log.Logger2;

public class OpenApp implements IJsApiSupport{
    @Override
    public Object execute(Context context, String param) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(param);
        if (intent != null) {
            // Exceptions from startActivity are not caught here and reach the caller.
            context.startActivity(intent);
        } else {
            Logger2.log("common_js_interface", "app open failed");
        }
        return null;
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
