/*
 * Sets the hosting Activity's title from page script, using the raw argument string as the title
 * text without parsing it as JSON. The change runs on the main thread, and contexts that are not
 * an Activity are ignored.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.app.Activity;
import android.content.Context;

import app.util.ThreadUtils;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

/**
 * @des 设置标题
 */
public class SetTitleBarText implements IJsApiSupport {
    @Override
    public Object execute(Context context, String json) {
        if (context instanceof Activity) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = (Activity) context;
                    activity.setTitle(json);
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
