// Stand-in for the web view extension SDK's IJsApiExecutor: runs one JavaScript API that is registered by name.
package com.heytap.webview.extension.jsapi;

/**
 * An executor class is registered with {@link JsApiRegister}; one instance, made with its
 * no-argument constructor, runs each call.
 */
public interface IJsApiExecutor {

    void execute(IJsApiFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback);
}
