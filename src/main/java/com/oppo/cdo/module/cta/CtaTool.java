/*
 * Static helper that shows the CTA prompt by handing the context and callback to the ICtaManager
 * supplied by the application context.
 */
package com.oppo.cdo.module.cta;

import android.content.Context;

import com.oppo.cdo.module.IModuleProxy;

import app.util3.AppContext;

/**
 * 描述:cta处理工具类<br>
 */

public class CtaTool {

    /**
     *
     * 弹出CTA 弹框提示
     *
     */
    public static void showCTA(Context context, CtaCallback callback) {
        // The application context is cast to IModuleProxy, so it must implement that interface or
        // this throws ClassCastException.
        ICtaManager ctaManager = ((IModuleProxy)AppContext.getAppContext()).getCtaManager();
        ctaManager.showCTA(context, callback);
    }
}
