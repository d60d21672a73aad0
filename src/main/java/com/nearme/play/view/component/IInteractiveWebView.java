/*
 * Contract for an embedded web view: lifecycle callbacks, URL loading, back navigation, sending
 * JavaScript and registering bridge objects, bound to a package name through setup, with CallBack
 * delivering string results.
 */
package com.nearme.play.view.component;

import android.content.Context;

import listener.GameBaseListener;

public interface IInteractiveWebView extends GameBaseListener, Reloadable {
    void ondestroy();

    void onpause();

    void onresume();

    @Override
    void loadurl(String url);

    /**
     *  是否可以回退
     */
    boolean canGoback();

    /**
     * 回退方法
     */
    void goback();

    String getPkgName();
    void sendJS(String js);

    void setup(Context context, String pkgName);

    void addJavascriptInterface(Object object, String name);
    public interface CallBack{
        void onReceiveValue(String value);
    }
}
