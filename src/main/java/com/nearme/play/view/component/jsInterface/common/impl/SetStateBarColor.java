/*
 * Applies a status-bar style and color that page script asks for to the hosting Activity. The JSON
 * is parsed on the calling thread, and the window changes are posted to the main thread.
 * Non-Activity contexts are ignored.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.app.Activity;
import android.content.Context;

import app.ui.ColorParser;

import app.util.JsonUtils;
import app.util.ThreadUtils;

import com.nearme.play.common.model.data.json.webviewInteractive.JsonSetStateBarColor;
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

/**
 * @des 设置状态栏的颜色
 */
public class SetStateBarColor implements IJsApiSupport {
    @Override
    public Object execute(Context context, String json) {
        JsonSetStateBarColor jsonSetStateBarColor = JsonUtils.fromJson(json, JsonSetStateBarColor.class);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ThreadUtils.postToMainThread(() -> {
                // A font color of 0 selects the dark status-bar style and calls
                // setTransparentStatusBar with false; any other value only switches to the light
                // style.
                if (jsonSetStateBarColor.getFontColor() == 0) {
                    SystemBarUtil.setDarkStatusBarStyle(activity);
                    SystemBarUtil.setTransparentStatusBar(activity, false);
                } else {
                    SystemBarUtil.setLightStatusBarStyle(activity);
                }

                // The state color is given without a leading '#', so "ffffff" becomes "#ffffff",
                // and that color is used for both the status bar and the navigation bar.
                String colorValue = "#" + jsonSetStateBarColor.getStateColor();
                activity.getWindow().setStatusBarColor(ColorParser.parseColor(colorValue));
                activity.getWindow().setNavigationBarColor(ColorParser.parseColor(colorValue));
            });
        }
        return null;
    }

    @Override
    public void execute(Context context, String js, String json) {
        JsApiDispatcher.dispatch(this, context, js, json);
    }
}
