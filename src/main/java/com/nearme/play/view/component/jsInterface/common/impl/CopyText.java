/*
 * Copies the raw param string to the clipboard through MiscUtils and returns null, so the JS side
 * receives no confirmation value.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import app.util3.MiscUtils;

public class CopyText implements IJsApiSupport {
    @Override
    public Object execute(Context context, String param) {
        MiscUtils.copyToClipboard(param);
        return null;
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
