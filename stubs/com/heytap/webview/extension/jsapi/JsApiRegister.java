// Stand-in for the web view extension SDK's JsApiRegister: the executors of the JavaScript APIs, by API name.
package com.heytap.webview.extension.jsapi;

import java.util.HashMap;
import java.util.Map;

/**
 * API names are "product.method", as pages call them.
 */
public final class JsApiRegister {

    public static final JsApiRegister INSTANCE = new JsApiRegister();

    private final Map<String, Class<? extends IJsApiExecutor>> executors = new HashMap<>();

    private JsApiRegister() {
    }

    /**
     * A later registration of the same name replaces the earlier one.
     */
    public synchronized void registerJsApiExecutor(String api, Class<? extends IJsApiExecutor> executor) {
        executors.put(api, executor);
    }

    /**
     * The executor class registered for the name, or null.
     */
    public synchronized Class<? extends IJsApiExecutor> getJsApiExecutor(String api) {
        return executors.get(api);
    }
}
