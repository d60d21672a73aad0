// Stand-in for the credits SDK's OperateVisitNodeExecutor: a page's JavaScript API for the page-visit tracker; the stand-in's tracker sends nothing, so the call is only accepted.
package com.heytap.uccreditlib.web.uws.executor;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;

public class OperateVisitNodeExecutor implements IJsApiExecutor {

    @Override
    public void execute(IJsApiFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        callback.success();
    }
}
