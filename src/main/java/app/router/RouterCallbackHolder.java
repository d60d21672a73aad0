/*
 * Wraps a one-shot router callback. onResponse reports the failure message of any response whose
 * code isn't 1 to the router manager's reporter, logs the response, then forwards it to the stored
 * callback and clears the field. A later response through the same holder only logs that the
 * callback is null unless setCallback is called again.
 */
package app.router;

import java.util.HashMap;
import java.util.Map;

import routercore.RouterManager;
import routerutil.RouterLog;

public class RouterCallbackHolder extends RouterCallback {
    private RouterCallback callback;

    @Override
    public void onResponse(RouterResponse response) {
        if (1 != response.getCode()) {
            Map<String, String> map = new HashMap();
            map.put("failMsg", response.getMessage());
            RouterManager.getInstance().getReporter().report(map);
        }
        RouterLog.d("router_response", this + "response ==> " + response.toString());
        // The callback is read into a local once, so the field can be cleared after forwarding
        // without losing the reference being called.
        RouterCallback callback = this.callback;
        if (callback != null) {
            callback.onResponse(response);
            this.callback = null;
        } else {
            RouterLog.d("router_response", "real callback is null");
        }
    }

    public void setCallback(RouterCallback callback) {
        StringBuilder builder;
        String postfix;
        // A null callback is replaced with a no-op, so the next response still consumes it rather
        // than logging that the callback is missing.
        if (callback == null) {
            this.callback = new NoopRouterCallback();
            builder = new StringBuilder();
            builder.append(this);
            postfix = " set default callback ";
        } else {
            this.callback = callback;
            builder = new StringBuilder();
            builder.append(this);
            postfix = " set new callback ";
        }
        builder.append(postfix);
        builder.append(this.callback);
        RouterLog.d("router_response", builder.toString());
    }
}
