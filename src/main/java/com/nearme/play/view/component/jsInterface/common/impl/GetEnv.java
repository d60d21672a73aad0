/*
 * Reports a fixed environment name, the string gameHall wrapped by NumberUtils, whatever the
 * context or param. The callback overload goes through JsApiDispatcher.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import com.nearme.play.view.component.jsInterface.common.NumberUtils;

public class GetEnv implements IJsApiSupport{
    @Override
    public Object execute(Context context, String param) {
        return NumberUtils.wrap("gameHall");
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
