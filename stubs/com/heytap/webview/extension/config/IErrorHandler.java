// Stand-in for the web view extension SDK's IErrorHandler: hears the load errors of the extension's web pages.
package com.heytap.webview.extension.config;

import android.net.http.SslError;

import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;

public interface IErrorHandler {

    void onReceivedError(IJsApiFragmentInterface fragment, int errorCode, String description);

    void onReceivedSslError(IJsApiFragmentInterface fragment, SslError error);
}
