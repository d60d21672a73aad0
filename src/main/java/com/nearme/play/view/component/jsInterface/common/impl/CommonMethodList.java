/*
 * Returns the method names held by the CommonJsInterfaces singleton, formatted by
 * NumberUtils.wrapList. The synchronous execute narrows its return type to String; the callback
 * overload goes through JsApiDispatcher.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.CommonJsInterfaces;
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import com.nearme.play.view.component.jsInterface.common.NumberUtils;

public class CommonMethodList implements IJsApiSupport{
    @Override
    public String execute(Context context, String param) {
        return NumberUtils.wrapList(CommonJsInterfaces.getInstance().getMethodNames());
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
