/*
 * Extends the nested-scrolling WebView with a load path that first checks connectivity and, on
 * failure, reports through ErrorCallback instead of loading. Depending on a flag, the check is
 * either a local connectivity query or a GET to NetworkUtil.checkUrl, tagged so that a later call
 * with the same tag cancels it. Only a passing check calls loadUrl. Both loadUrl overrides record
 * the last network URL, which checkCurrentUrl hands to UrlChecker, and scroll changes are
 * forwarded to an optional listener.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;

import com.platform.usercenter.common.helper.NetworkHelper;
import com.platform.usercenter.common.lib.ContextHolder;
import com.platform.usercenter.common.lib.log.Logger;
import com.platform.usercenter.common.settings.AppSettings;
import com.platform.usercenter.config.AppFlags;
import com.platform.usercenter.support.net.toolbox.NetWorkStatusError;
import com.platform.usercenter.support.net.toolbox.NetworkInitializer;
import com.platform.usercenter.support.net.toolbox.PerformError;
import com.platform.usercenter.support.net.toolbox.Request;
import com.platform.usercenter.support.net.toolbox.Response;
import com.platform.usercenter.utils.NetworkUtil;

import java.util.Map;

/**
 * 支持url白名单controller，可通过webview检测超时又连接网络的情况。
 */

public class TimeoutCheckWebView extends NestedWebView {
    /**
     * Last URL that loadUrl accepted as an http or https URL, or any value given to
     * setmCurShowUrl; null until one is set.
     */
    private String currentUrl;

    public TimeoutCheckWebView(Context context) {
        super(context);
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadUrlWithCheck(String url, int tag, ErrorCallback errorCallback) {
        // Cancels any request still pending under the same tag, so an older check cannot load its
        // URL after this one.
        NetworkInitializer.getInstance().cancel(tag);
        loadIfNetworkOk(url, tag, errorCallback);
    }

    @Override
    public void loadUrl(String url) {
        if (URLUtil.isNetworkUrl(url)) {
            currentUrl = url;
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (URLUtil.isNetworkUrl(url)) {
            currentUrl = url;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void setmCurShowUrl(String url) {
        currentUrl = url;
    }

    public String getCurShowUrl() {
        return currentUrl;
    }

    public boolean checkCurrentUrl() {
        return UrlChecker.getInstance().check(currentUrl);
    }

    /**
     * Loads the url once the network check passes, otherwise reports the error code.
     */
    private void loadIfNetworkOk(final String url, int tag, final ErrorCallback errorCallback) {
        // Either the build flag or the stored setting selects the local check; otherwise a server
        // round trip decides.
        if (AppFlags.localNetworkCheck || AppSettings.getInstance().isLocalNetworkCheck()) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                Logger.info("checkTimeout success and start loadurl = " + url);
                loadUrl(url);
            } else {
                int errorCode = NetworkUtil.getNetworkErrorCode(getContext());
                Logger.info("checkTimeout fail errorCode = " + errorCode + " , msg = "
                        + NetworkUtil.getErrorMessage(getContext(), errorCode));
                // The local failure path reports the url, unlike the request path, which passes
                // null.
                errorCallback.onError(errorCode, url);
            }
        } else {
            checkTimeout(url, tag, errorCallback);

        }

    }

    public void checkTimeout(final String url, int tag, final ErrorCallback errorCallback) {
        Response.ResponseListener listener = new Response.ResponseListener() {

            @Override
            public void onResponse(Object o) {
                Logger.info("onResponse checkTimeout success and start loadurl = " + url);
                // Goes through this view's own loadUrl override, so currentUrl is updated too.
                TimeoutCheckWebView.this.loadUrl(url);
            }

            @Override
            public void onErrorResponse(PerformError error) {
                int errorCode;
                // Any error other than NetWorkStatusError falls back to code 3.
                if (error instanceof NetWorkStatusError) {
                    errorCode = ((NetWorkStatusError) error).errorCode;
                } else {
                    errorCode = 3;
                }
                Logger.info("callback onErrorResponse errorCode = " + errorCode + " , msg = "
                        + NetworkUtil.getErrorMessage(ContextHolder.appContext, errorCode));
                errorCallback.onError(errorCode, null);
            }
        };
        Request getTimeStampRequest = new Request("GET", NetworkUtil.checkUrl, listener);
        // Caching is off so every check reaches the server, and the tag lets loadUrlWithCheck
        // cancel it.
        getTimeStampRequest.setShouldCache(false);
        getTimeStampRequest.setTag(Integer.valueOf(tag));
        NetworkInitializer.getInstance().add(getTimeStampRequest);
    }

    /**
     * Extends WebViewClient, so one instance can also be set as the view's client.
     */
    public abstract static class ErrorCallback extends WebViewClient {
        protected abstract void onError(int errorCode, String url);
    }

    @Override
    public void setOverScrollMode(int mode) {
        // Any exception from the platform call is logged and swallowed instead of reaching the
        // caller.
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public interface OnScrollListener {
        public void onScrollChanged2(int x, int y, int oldX, int oldY);
    }

    private OnScrollListener scrollListener;

    /**
     * The listener runs after the platform handling, with the same four values.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(x, y, oldX, oldY);
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
