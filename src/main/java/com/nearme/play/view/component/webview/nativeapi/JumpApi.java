/*
 * Carries out page navigation requests: opening a url in an H5 web page with the given name, or
 * routing a url through JumpRouter with tracing.
 */
package com.nearme.play.view.component.webview.nativeapi;

import android.app.Activity;
import android.content.Context;

import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.convert.TransferUtil;

public class JumpApi {

    /**
     * The Activity is held weakly so this helper does not keep it alive; getContext falls back to
     * the application context once the Activity is collected.
     */
    final WeakReference<Activity> mActivityRef;
    final Context mAppContext;

    public JumpApi(Activity activity) {
        this.mActivityRef = new WeakReference<>(activity);
        this.mAppContext = activity.getApplicationContext();
    }

    private Context getContext() {
        final Context context = this.mActivityRef.get();
        return context == null ? mAppContext : context;
    }

    /**
     * 跳转网页
     *
     * @param jsonObject
     */
    public void jumpWeb(JSONObject jsonObject) {
        final String name = JSONHelper.getName(jsonObject);
        final String url = JSONHelper.getUrlStr(jsonObject);
        TransferUtil.openH5WebSimple(getContext(), url, name);
    }

    public void jumpByOAPS(JSONObject jsonObject) {
        String url = JSONHelper.getUrlStr(jsonObject);
        // Always uses the application context, even while the Activity is alive.
        JumpRouter.jumpWithTrace(mAppContext, url, null);
    }
}
