/*
 * A WebView that remembers the last http or https URL it was asked to load, and lets UwsManager's
 * score manager veto loads: both loadUrl overloads skip the load when the URL's score is negative.
 * checkAndLoadUrl loads directly unless UCRuntimeEnvironment.sIsExp is set or EnvConstantManager
 * reports DEBUG. In that case it first checks connectivity and, when offline, passes the device
 * network status to a NetCheckWebViewClient instead of loading. isAvailableDomain asks the score
 * manager about the remembered URL, and scroll changes go to an optional listener.
 */
package com.platform.usercenter.uws.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.fragment.WebViewClient;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.uws.manager.UwsManager;
import com.platform.usercenter.uws.util.UwsNoNetworkUtil;

import java.util.Map;

/**
 * @Description 带检测链接的
 */
public class UwsCheckWebView extends WebView {
    /**
     * Starts empty and changes only through setCurShowUrl or a loadUrl call with an http or https
     * URL.
     */
    private String mCurShowUrl = "";
    private OnScrollListener onScrollListener;

    public UwsCheckWebView(Context context) {
        super(context);
    }

    public UwsCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UwsCheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurShowUrl(String curShowUrl) {
        mCurShowUrl = curShowUrl;
    }

    public void checkAndLoadUrl(String paramUrl, int errorCode, NetCheckWebViewClient ntw) {
        checkNetAvail(paramUrl, errorCode, ntw);
    }

    public void checkNetStatus(final String paramUrl, final int errorCode, final NetCheckWebViewClient ntw) {
    }

    /**
     * In the offline branch nothing is loaded and mCurShowUrl keeps its old value; ntw must be
     * non-null on that path.
     */
    private void checkNetAvail(String paramUrl, int errorCode, NetCheckWebViewClient ntw) {
        if (UCRuntimeEnvironment.sIsExp || EnvConstantManager.getInstance().DEBUG()) {
            if (NetInfoHelper.isConnectNet(getContext())) {
                loadUrl(paramUrl);
            } else {
                int errCode = UwsNoNetworkUtil.getDeviceNetStatus(getContext());
                UCLogUtil.d("checkTimeout fail errorCode = " + errCode + " , msg = " + UwsNoNetworkUtil.getNetStatusMessage(getContext(), errCode));
                ntw.onReceiveNetError(errCode, paramUrl);
            }
        } else {
            loadUrl(paramUrl);
        }
    }

    public String getCurShowUrl() {
        return mCurShowUrl;
    }

    @Override
    public void loadUrl(String url) {
        // URLs such as javascript: ones leave the remembered URL alone. A network URL is
        // remembered before the score check, so a URL that is then blocked is still reported by
        // getCurShowUrl.
        if (URLUtil.isNetworkUrl(url)) {
            mCurShowUrl = url;
        }
        // A score of zero or more lets the load through; a negative score drops it without any
        // callback.
        int score = UwsManager.getInstance().getScoreManager().getScoreByUrl(url);
        if (score >= 0) super.loadUrl(url);
    }

    /**
     * This overload records the URL and applies the same score check before loading it with the
     * given headers.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (URLUtil.isNetworkUrl(url)) {
            mCurShowUrl = url;
        }
        int score = UwsManager.getInstance().getScoreManager().getScoreByUrl(url);
        if (score >= 0) super.loadUrl(url, additionalHttpHeaders);
    }

    public boolean isAvailableDomain() {
        return UwsManager.getInstance().scoreManager.isAvailableDomain(mCurShowUrl);
    }

    /**
     * Exceptions the platform throws here are logged and dropped, so setting over-scroll mode
     * never stops view setup.
     */
    @Override
    public void setOverScrollMode(int overScrollMode) {
        try {
            super.setOverScrollMode(overScrollMode);
        } catch (Exception e) {
            UCLogUtil.detailI(e.getMessage());
        }
    }

    /**
     * checkNetAvail calls onReceiveNetError with the device network status code and the URL it did
     * not load.
     */
    public static abstract class NetCheckWebViewClient extends WebViewClient {
        public NetCheckWebViewClient(WebExtFragment fragment) {
            super(fragment);
        }

        protected abstract void onReceiveNetError(int netErrCode, String url);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * Calls super first, then passes the same four coordinates to the listener when one is set.
     */
    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (null != onScrollListener) {
            onScrollListener.onScroll(left, top, oldLeft, oldTop);
        }
    }

    public interface OnScrollListener {
        void onScroll(int left, int top, int oldLeft, int oldTop);
    }
}
