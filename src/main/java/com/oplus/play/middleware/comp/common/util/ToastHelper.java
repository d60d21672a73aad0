/*
 * Forwards an int to showShortRes or a string to showShort on the app.util3.ToastHelper instance
 * obtained with the BaseApp context; the overload is chosen by the argument's compile-time type.
 */
package com.oplus.play.middleware.comp.common.util;

import com.nearme.play.app.BaseApp;

public class ToastHelper {

    public static void show(int intValue) {
        app.util3.ToastHelper.getInstance(BaseApp.getInstance())
            .showShortRes(intValue);
    }


    public static void show(String strValue) {
        app.util3.ToastHelper.getInstance(BaseApp.getInstance())
            .showShort(strValue);
    }
}
