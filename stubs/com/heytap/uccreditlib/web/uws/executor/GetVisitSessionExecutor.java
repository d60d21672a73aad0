// Stand-in for the credits SDK's GetVisitSessionExecutor: a page's JavaScript API for the page-visit tracker's session; the stand-in's tracker keeps none, so the call fails.
package com.heytap.uccreditlib.web.uws.executor;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;

public class GetVisitSessionExecutor implements IJsApiExecutor {

    /** Code of the failure: there is no visit session. */
    public static final int CODE_NO_SESSION = 5001;

    @Override
    public void execute(IJsApiFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        callback.fail(CODE_NO_SESSION, "no visit session");
    }
}
