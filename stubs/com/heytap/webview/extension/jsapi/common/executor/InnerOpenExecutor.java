// Stand-in for the web view extension SDK's InnerOpenExecutor: the "open" API, which opens another web page of the extension.
package com.heytap.webview.extension.jsapi.common.executor;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;

/**
 * Reads the page to open from the call's "url", its style from "style" and its title from
 * "title", and hands network URLs to the handler given with {@link #onNetworkUri}.
 */
public class InnerOpenExecutor {

    /** The failure code of a call with bad arguments. */
    private static final int CODE_BAD_ARGUMENT = 2;

    /** The argument key the style fragments read their title from. */
    private static final String KEY_TITLE = "DefaultStyle.title";

    /**
     * Opens a network URL in the given style, with the extras of the new page.
     */
    public interface NetworkUriHandler {
        void onNetworkUri(Uri uri, String style, Bundle bundle);
    }

    private final IJsApiFragmentInterface fragment;
    private final JsApiObject apiObject;
    private final IJsApiCallback callback;
    private NetworkUriHandler networkUriHandler;

    public InnerOpenExecutor(IJsApiFragmentInterface fragment, JsApiObject apiObject,
            IJsApiCallback callback) {
        this.fragment = fragment;
        this.apiObject = apiObject;
        this.callback = callback;
    }

    public InnerOpenExecutor onNetworkUri(NetworkUriHandler handler) {
        networkUriHandler = handler;
        return this;
    }

    public void execute() {
        String url = apiObject.getString("url");
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url) || networkUriHandler == null) {
            callback.fail(CODE_BAD_ARGUMENT, "url is not a network url");
            return;
        }
        Bundle bundle = new Bundle();
        String title = apiObject.getString("title");
        if (title != null) {
            bundle.putString(KEY_TITLE, title);
        }
        networkUriHandler.onNetworkUri(Uri.parse(url), apiObject.getString("style"), bundle);
        callback.success();
    }
}
