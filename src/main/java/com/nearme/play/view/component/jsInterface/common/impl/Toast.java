/*
 * Shows a toast whose text is the raw, unparsed argument string from page script. Nothing is shown
 * unless the context is an Activity, which is used only to post the call onto its UI thread; the
 * result is always null.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.app.Activity;
import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;
import com.oplus.play.middleware.comp.common.util.ToastHelper;

/**
 * @des 显示 Toast
 */
public class Toast implements IJsApiSupport {
    @Override
    public Object execute(Context context, String json) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(json);
                }
            });
        }
        return null;
    }

    @Override
    public void execute(Context context, String js, String json) {
        JsApiDispatcher.dispatch(this, context, js, json);
    }
}
