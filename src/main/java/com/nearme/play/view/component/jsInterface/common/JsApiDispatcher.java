/*
 * Entry point that each JS API class in this package calls from its callback-taking execute
 * overload, passing itself, the context, the raw param and the JS callback function name.
 */
package com.nearme.play.view.component.jsInterface.common;

import android.content.Context;

public final class JsApiDispatcher {
    public static void dispatch(IJsApiSupport support, Context context, String param, String callbackFuncName) {
    }
}
