// Stand-in for the web view extension SDK's IRouterInterceptor: may take over a route before the extension opens it.
package com.heytap.webview.extension.config;

import android.content.Context;

import com.heytap.webview.extension.activity.RouterData;

public interface IRouterInterceptor {

    /**
     * Return true when the interceptor has handled the route itself.
     */
    boolean intercept(Context context, RouterData router);
}
