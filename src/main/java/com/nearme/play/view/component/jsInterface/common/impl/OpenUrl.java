/*
 * Opens a link requested by JS. The param is parsed as JSON into JsonOpenUrl for the url, title
 * and browser flag, then routed by the text before the first colon. Web links open in the default
 * browser or an in-app H5 page. Routes under the oap, oaps and hap schemes, and any other scheme,
 * go through JumpRouter or InstantUtils. Any exception is swallowed and the result is null.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;
import android.widget.Toast;

import com.nearme.play.common.model.data.json.webviewInteractive.JsonOpenUrl;
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import java.util.Arrays;

import app.util.JsonUtils;

import app.convert.TransferUtil;

import log.Logger2;

import app.instant.InstantUtils;

public class OpenUrl implements IJsApiSupport {
    @Override
    public Object execute(Context context, String param) {

        try {
            JsonOpenUrl jsonOpenUrl = JsonUtils.fromJson(param, JsonOpenUrl.class);
            String url = jsonOpenUrl.getUrl();
            String title = jsonOpenUrl.getTitle();
            Boolean openWithDefaultBrowser = jsonOpenUrl.getOpenWithDefaultBrowser();
            Logger2.log("common_js_interface", "openWithDefaultBrowser："+openWithDefaultBrowser);
            String[] data = url.split(":");
            if ("http".equals(data[0]) || "https".equals(data[0])) {
                // Only an explicit true opens the system browser; null or false uses the in-app H5
                // page with the given title.
                if(openWithDefaultBrowser!=null&&openWithDefaultBrowser){//默认浏览器打开
                    TransferUtil.openUri(context,url);
                }else {
                    TransferUtil.openH5WebSimple(context, url, title);
                }

            } else if ("oap".equals(data[0])||"oaps".equals(data[0])) {
                JumpRouter.jumpWithTrace(context, url, "");
            } else if ("hap".equals(data[0])) {
                String attr = url.split("//")[1];
                String[] s = attr.split("/");
                if ("game".equals(s[0])) {
                    InstantUtils.requestProvider(url);
                }else{
                    JumpRouter.jumpWithTrace(context, url, null);
                }
            } else {
                // Any other scheme is tried through JumpRouter; a false result shows a short toast
                // and logs the split parts.
                boolean success = JumpRouter.jumpWithTrace(context, url, null);
                if (!success) {
                    //不支持，的url
                    Toast.makeText(context, "不支持的跳转链接(404)", Toast.LENGTH_SHORT).show();

                    Logger2.logError("IJsApiSupport", "OpenUrl " + Arrays.toString(data));
                }
            }
        } catch (Exception e) {
            // A null parse result, a null url or a malformed hap link all land here as exceptions,
            // so the call still returns null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
