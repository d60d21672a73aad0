/*
 * Closes the page by finishing the hosting Activity and reports the outcome as a wrapped boolean:
 * true after finish() returns, false if the attempt throws.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.app.Activity;
import android.content.Context;

import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;

import com.nearme.play.view.component.jsInterface.common.NumberUtils;

public class ClosePage implements IJsApiSupport{
    @Override
    public Object execute(Context context, String param) {
        // A context that is not an Activity, such as an application context, fails the cast with
        // ClassCastException; the catch turns that into false.
        try {
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
            return NumberUtils.wrap(false);
        }
        return NumberUtils.wrap(true);
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
