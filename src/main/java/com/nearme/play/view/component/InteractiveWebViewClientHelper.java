/*
 * Implements the behaviour behind InteractiveWebViewClient: error callbacks are only logged, SSL
 * errors go to WebViewUtil.handleSslError, and shouldOverrideUrlLoading decides where each URL
 * goes. Network URLs go to a web view of the hosting WebViewHost, file URLs stay in the current
 * view, instant-game URIs start a game, and anything else opens through an ACTION_VIEW intent,
 * with kekepay links rewritten first. The context given to the constructor is used both for the
 * host lookup and to start activities.
 */
package com.nearme.play.view.component;

import app.battle.WebViewHost;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.URLUtil;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.heytap.tbl.webkit.WebResourceError;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.heytap.tbl.webkit.WebView;
import com.nearme.play.app.App;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.SslErrorHolder;
import com.oplus.play.middleware.comp.common.util.WebViewUtil;

import java.net.URLEncoder;

import app.util.AndroidVersionUtil;

import log.Logger2;

import app.instant.InstantUtils;

public class InteractiveWebViewClientHelper {

    private final Context context;

    public InteractiveWebViewClientHelper(Context context) {
        this.context = context;
    }

    public void onReceivedError(View view, int errorCode, String description, String failingUrl) {
        // Throwables are swallowed so logging can never break the WebView callback.
        try {
            Logger2.logError("WebView",
                    "errorCode:" + errorCode + ", description:" + description + ", failingUrl:"
                            + failingUrl);
        } catch (Throwable ignored) {
        }
    }

    public void onReceivedHttpError(View view, Object request, Object errorResponse) {
        try {
            // Logs only when AndroidVersionUtil.isLollipopOrAbove() holds; a response that is not
            // a WebResourceResponse is logged as code 0 with a null reason.
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                int errorCode = 0;
                String reasonPhrase = null;

                if ((errorResponse instanceof WebResourceResponse)) {
                    WebResourceResponse response = (WebResourceResponse) errorResponse;
                    errorCode = response.getStatusCode();
                    reasonPhrase = response.getReasonPhrase();
                }

                Logger2.logError("WebView",
                        "http errorCode:" + errorCode + ", reasonPhrase:" + reasonPhrase);
            }
        } catch (Throwable ignored) {
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Wraps the handler and error in an SslErrorHolder and hands them, with the view's
        // original URL, to WebViewUtil.handleSslError.
        WebViewUtil.handleSslError(view.getContext(), new SslErrorHolder(handler, error), view.getOriginalUrl());
    }

    public void onReceivedSslErrorX5(WebView view, SslErrorHandler handler, SslError error) {
        // Same handling as onReceivedSslError.
        WebViewUtil.handleSslError(view.getContext(), new SslErrorHolder(handler, error), view.getOriginalUrl());
    }

    public boolean shouldOverrideUrlLoading(View view, String url) {
        Logger2.log("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading , url=" + url);
        // Returns true for every network URL, even when the context is not a WebViewHost, so this
        // view never navigates to it itself. A host's AD web view takes the URL when present;
        // otherwise the host's interactive web view does.
        if (URLUtil.isNetworkUrl(url)) {
            if (context instanceof WebViewHost) {
                WebViewHost host = (WebViewHost) context;
                if (host.getWebView() != null) {
                    host.getWebView().loadurl(url);
                    Logger2.log("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading handle by AD webview");
                } else {
                    host.getInteractiveWebView().loadurl(url);
                    Logger2.log("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading  handle by interactive webview");
                }
            }
            return true;
        } else if (URLUtil.isFileUrl(url)) {
            Logger2.debug("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading  handle file");
            return false;
        } else if (InstantUtils.isValidUri(url)) {
            // The game starts with play type 2 and the URL as its game URL. true is returned only
            // when the start call returns 0; otherwise the view handles the URI.
            if (InstantUtils.isInstantPlatformInstalled()) {
                Logger2.debug("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading  handle by instant");
                GameInfo gameInfo = new GameInfo();
                gameInfo.setGameUrl(url);
                gameInfo.setPlayType(2);
                return InstantUtils.startGameWithInfoAndParams(App.getInstance2(),
                        gameInfo, "", "") == 0;
            } else {
                Logger2.debug("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading  not handle");
                return false;
            }
        }
        try {
            Uri uri = Uri.parse(url);
            // kekepay links are rebuilt before launch. Everything up to and including '?' is kept,
            // each &-separated parameter keeps its key, a token value is cut at the first "::",
            // each value is URL-encoded, and the trailing & is dropped. For example
            // token=ab::cd&s=x/y becomes token=ab&s=x%2Fy. A token entry without "::" throws and
            // ends in the catch below.
            if (uri.getScheme() != null && uri.getScheme().equals("kekepay")) {
                StringBuilder sb = new StringBuilder(
                        url.substring(0, url.indexOf("?") + 1));
                String kekePayUrl = uri.getQuery();
                String[] kp = kekePayUrl.split("&");
                for (int i = 0; i < kp.length; i++) {
                    String entry = kp[i];
                    if (entry.startsWith("token")) {
                        entry = entry.substring(0, entry.indexOf("::"));
                    }
                    sb.append(
                            entry.substring(0, entry.indexOf("=") + 1));
                    sb.append(
                            URLEncoder.encode(entry.substring(entry.indexOf("=") + 1)));
                    sb.append("&");
                }
                uri = Uri.parse(sb.substring(0, sb.length() - 1));
            }
            // Any failure here, including no activity for the intent, is caught and still returns
            // true, so the view never loads such a URL itself.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            Logger2.debug("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading handle by action view");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug("INTERACTIVE_WEBVIEW", "shouldOverrideUrlLoading action view exception");
            return true;
        }
    }

    public void onReceivedError(View view, Object request, Object error) {
        try {
            // Logs only when AndroidVersionUtil.isWebErrorLogEnabled() is true.
            if (AndroidVersionUtil.isWebErrorLogEnabled()) {
                int errorCode = 0;
                String description = null;

                if ((error instanceof WebResourceError)) {
                    WebResourceError webError = (WebResourceError) error;
                    // Code and description are read only on API 23 and above; otherwise the log
                    // shows code 0 and a null description.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        errorCode = webError.getErrorCode();
                        description = webError.getDescription().toString();
                    }
                }

                Logger2.logError("WebView",
                        "errorCode:" + errorCode + ", description:" + description);
            }
        } catch (Throwable ignored) {

        }
    }
}
