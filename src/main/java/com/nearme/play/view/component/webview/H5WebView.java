/*
 * WebView subclass that keeps a local bridge script available to every page and controls where
 * navigation may go. init reads the script from assets and installs H5WebViewClient. That client
 * runs the script when a page starts and finishes, and answers requests for the script file from
 * assets. It also records whether the last page loaded without a connection or DNS error. Web URLs
 * outside the whitelist, and links with other schemes, are blocked, routed in-app or launched as
 * external activities.
 */
package com.nearme.play.view.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;

import app.util.AndroidVersionUtil;
import app.webcache.NetEngine;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.heytap.tbl.webkit.WebResourceRequest;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.heytap.tbl.webkit.WebView;
import com.nearme.play.view.component.Reloadable;
import com.nearme.play.view.component.jsInterface.H5WebViewJsInterface;
import com.nearme.play.view.component.jsInterface.common.ISCBridge;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.SslErrorHolder;
import com.oplus.play.middleware.comp.common.util.WebViewUtil;
import com.oplus.play.middleware.comp.common.webplus.webview.HybridWebView;
import com.oplus.play.middleware.comp.common.webplus.webview.PlusWebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import store.KeyValueStore;

import log.Logger2;

public class H5WebView extends HybridWebView implements Reloadable {

    private Context mContext;
    /**
     * When true, http(s) URLs and other schemes are checked against whitelists in
     * shouldOverrideUrlLoading.
     */
    private boolean mIsNeedCheckWhiteList = true;
    private final String jsFileName = "__ISCbridge.js";
    /**
     * Set at each page finish to the inverse of mLoadError.
     */
    private boolean isLoadSuccess = false;
    private boolean mLoadError = false;
    private WebViewErrorCallback webViewErrorCallback;
    /**
     * First http(s) URL that passed the whitelist check in shouldOverrideUrlLoading; once set, it
     * is not replaced.
     */
    private String mFirstRedirect = null;

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public H5WebView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * @des 把本地的js文件加载成文本 然后在pageStart和pageFinished时调用，防止出现先执行js而没有jsbridge 的情况
     */
    private String jsStr;

    /**
     * Reads the whole asset in 1 KB chunks and converts it with the platform default charset; on
     * an IOException the trace is printed and jsStr keeps its previous value.
     */
    private void loadLocalJSFile() {
        try {
            int size = 0;
            byte[] buf = new byte[1024];
            InputStream is = getContext().getAssets().open(jsFileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((size = is.read(buf)) > 0) {
                bos.write(buf, 0, size);
            }
            jsStr = bos.toString();
            Logger2.log("common_js_interface", "loadLocalJSFile " + jsStr);

            is.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化
     */
    @Override
    public void init(HybridApp api, KeyValueStore store, NetEngine netEngine) {
        // The base init runs first, then the script is read and H5WebViewClient is installed;
        // without this call no page gets the bridge script injected.
        super.init(api, store, netEngine);
        loadLocalJSFile();
        mWebViewClient = new H5WebViewClient(api, store, netEngine);
        setWebViewClient(mWebViewClient);
    }

    class H5WebViewClient extends PlusWebViewClient {

        public H5WebViewClient(HybridApp api, KeyValueStore store, NetEngine engine) {
            super(api, store, engine);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Logger2.log("common_js_interface", "onLoadResource :" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            H5WebView.this.loadUrl("javascript:" + jsStr);
            // True only if no -6 or -2 error arrived after onPageStarted cleared the flag; other
            // error codes do not change it.
            isLoadSuccess = !mLoadError;
            Logger2.log("common_js_interface", "onPageFinished :" + url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared at every start so an error from an earlier page does not mark this load as
            // failed.
            mLoadError = false;
            Logger2.log("common_js_interface", "onPageStarted :" + url);
            H5WebView.this.loadUrl("javascript:" + jsStr);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger2.log("common_js_interface", "onReceivedError : errorCode =" + errorCode + "---description = " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);

            // 连接失败(-6)或域名解析失败(-2)时回调
            if ((errorCode == -6) || (errorCode == -2)) {
                // Only these two codes set mLoadError and reach webViewErrorCallback; any other
                // error goes only to the base handler.
                mLoadError = true;
                if (webViewErrorCallback != null) {
                    webViewErrorCallback.onError(errorCode, description, failingUrl);
                }
            }

        }

        @Override
        public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
            // The handler and error are wrapped, and the proceed-or-cancel decision is left to
            // WebViewUtil.
            SslErrorHolder decision = new SslErrorHolder(handler, error);
            WebViewUtil.handleSslError(view.getContext(), decision, view.getOriginalUrl());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Logger2.log("common_js_interface", "shouldInterceptRequest :" + request.getUrl().toString());
            String url = request.getUrl().toString();
            String[] split = url.split("/");
            Logger2.log("common_js_interface", "shouldInterceptRequest :" + split[split.length - 1]);
            if (split.length > 0 && split[split.length - 1].equals(jsFileName)) {
                try {
                    WebResourceResponse response = new WebResourceResponse("text/javascript", "utf-8",
                            H5WebView.this.getContext().getAssets().open(jsFileName));
                    response.setStatusCodeAndReasonPhrase(280, "Native Response");
                    return response;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.log("common_js_interface", "shouldOverrideUrlLoading :" + url);
            // Only http and https URLs go through the whitelist; file URLs go straight to the base
            // client.
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                if (url.startsWith("http://") || url.startsWith("https://")) {

                    // A non-whitelisted web URL is not loaded here. It is sent out as a browsable
                    // intent with component and selector cleared, in a new task, and true is
                    // returned even if starting the activity throws.
                    if (mIsNeedCheckWhiteList && !WebViewUtil.isInWhiteList(url)) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            H5WebView.this.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }

                    //webview第一次重定向处理
                    if (mFirstRedirect == null) {
                        mFirstRedirect = url;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }

                return super.shouldOverrideUrlLoading(view, url);
            } else {
                //开启白名单校验且协议不在白名单中时直接拦截
                if (H5WebView.this.mIsNeedCheckWhiteList && !WebViewUtil.isInSchemeWhiteList(url)) {
                    return true;
                }

                if (url.startsWith("oaps://qg")) {
                    JumpRouter.jumpWithTrace(view.getContext(), url, "");
                    return true;
                } else {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);

                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        }
    }


    /**
     * Keeps this class's flag and the base class's whitelist setting in step.
     */
    public void setIsNeedCheckWhiteList(boolean isNeedCheckWhiteList) {
        mIsNeedCheckWhiteList = isNeedCheckWhiteList;
        setNeedCheckWhiteList(isNeedCheckWhiteList);
    }

    @SuppressLint("AddJavascriptInterface")
    public void setUp(Context context) {
        // Exposes H5WebViewJsInterface to page script under the global name "android" and binds
        // this view to the ISCBridge singleton with the given context.
        addJavascriptInterface(new H5WebViewJsInterface(context, this), "android");
        ISCBridge.getInstance().bindWebView(this, context);
    }

    public void setWebViewErrorCallback(WebViewErrorCallback webViewErrorCallback) {
        this.webViewErrorCallback = webViewErrorCallback;
    }

    public interface WebViewErrorCallback {
        /**
         * WebView onReceivedError
         *
         * @param errorCode   错误码
         * @param description 错误描述
         * @param failingUrl  错误的url
         */
        void onError(int errorCode, String description, String failingUrl);
    }

    @Override
    public void closePage() {
        // Closing a page destroys the whole view, so it cannot be used afterwards.
        destroy();
    }

    @Override
    public void doReload() {
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * @des 降级方案
     */
    public void sendJS(String jsCode) {
        // Where evaluateJavascript is unsupported the code goes through loadUrl, where it runs
        // only if written as a javascript: URL.
        if (AndroidVersionUtil.isJsEvaluateSupported()) {
            evaluateJavascript(jsCode, null);
        } else {
            loadUrl(jsCode);
        }
    }

    public String startGameParams;

    public String getStartGameParams() {
        return startGameParams;
    }

    public String getFirstRedirect() {
        return mFirstRedirect;
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }
}
