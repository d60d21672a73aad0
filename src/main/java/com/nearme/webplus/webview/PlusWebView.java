/*
 * Connects the nested-scroll web view to the hybrid layer. init builds the event view, the JS
 * bridge and the WebView and chrome clients, and installs the clients. The first loadUrl decides,
 * once, whether the page is on the URL whitelist and passes that flag to the client, bridge and
 * chrome client. When the view was opened from outside, the first URL must be http(s) or a file
 * inside the app's files directory. Subclasses supply the cache, request and interceptor settings
 * through the abstract getters.
 */
package com.nearme.webplus.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import com.nearme.play.view.component.webview.HybridApp;

import loader.WebResourceLoader;

import plugin.WebPluginRegistry;

import event.EventDispatcher;
import event.NativeEventView;

import bridge.JsBridge;

import util.HybridHelper;
import util.UrlWhiteList;

import fullscreen.FullScreenBridge;

import intercept.ReplaceIntercepter;
import intercept.RequestIntercepter;

public abstract class PlusWebView extends NestedScrollWebView {

    protected PlusWebViewClient mWebViewClient;
    protected PlusWebChromeClient mWebChromeClient;

    private EventDispatcher mEventView;
    private JsBridge mBridge;
    private FullScreenBridge fsBridge;
    private boolean loadJS = true;
    /**
     * The first non-empty URL loaded while alive; destroy does not clear it.
     */
    private String mMainUrl;
    private boolean isFirstLoadUrl = true;
    /**
     * Null means not yet checked. It is set once per lifetime by checkIsSafeUrl, or forced true
     * when the whitelist check is off.
     */
    private Boolean isSafeUrl = null;
    private boolean jumpFromOutside = false;
    private boolean isNeedCheckWhiteList = true;

    public PlusWebView(Context context) {
        super(context);
    }

    public PlusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlusWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean getCacheEnable();

    public abstract boolean getNativeWebRequestEnable();

    public abstract ReplaceIntercepter getReplaceIntercepter();

    public abstract RequestIntercepter getRequestIntercepter();

    /**
     * Must run before loadUrl, callJS or brocastEvent, which use the objects created here.
     * setFullScreenBridge must be called first for its bridge to reach the chrome client.
     */
    public void init(final HybridApp app, WebResourceLoader loader, WebPluginRegistry pluginRegistry) {
        super.init();
        mEventView = new NativeEventView(this) {
            @Override
            public void sendEventToJs(int eventType, JSONObject data) {
                // For example, event type 5 with data {"a":1} runs
                // "if(window.nativeEventManager){window.nativeEventManager(5, {"a":1})}". Without
                // data the call has only the type.
                if (data == null) {
                    PlusWebView.this.callJS("if(window.nativeEventManager){window.nativeEventManager("
                            + eventType + ")}");
                } else {
                    PlusWebView.this.callJS("if(window.nativeEventManager){window.nativeEventManager("
                            + eventType + ", " + data.toString() + ")}");
                }
            }

            @Override
            public void onRegister(int eventType) {
                super.onRegister(eventType);
                HybridHelper.callTool(app, "manage_native_event", eventType, null, null, 1,
                        null, PlusWebView.this.isSafeUrl);
            }

            @Override
            public void onUnregister(int eventType) {
                super.onUnregister(eventType);
                HybridHelper.callTool(app, "manage_native_event", eventType, null, null, 2,
                        null, PlusWebView.this.isSafeUrl);
            }
        };
        // Clears any earlier verdict, so the next first load checks again.
        resetUrlSafeFlag();
        mWebViewClient = new PlusWebViewClient(app, loader, pluginRegistry);
        mBridge = new JsBridge(app, this, mEventView);
        if (fsBridge != null) {
            mWebChromeClient = new PlusWebChromeClient(app, mBridge, fsBridge);
        } else {
            mWebChromeClient = new PlusWebChromeClient(app, mBridge);
        }
        setWebViewClient(mWebViewClient);
        setWebChromeClient(mWebChromeClient);
    }

    private void resetUrlSafeFlag() {
        isFirstLoadUrl = true;
        isSafeUrl = null;
    }

    @Override
    public void loadUrl(String url) {
        // Returning here when the view is not alive also keeps a destroyed view, whose clients are
        // null, from reaching them.
        if (!isAlive() || TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(mMainUrl)) {
            mMainUrl = url;
        }
        // Only the first load is checked; later loads keep the verdict and skip the origin rule.
        if(isFirstLoadUrl) {
            isFirstLoadUrl = false;
            if (isNeedCheckWhiteList) {
                checkIsSafeUrl(url);
            } else {
                //不做检测直接通过
                isSafeUrl = true;
            }
            mWebViewClient.setIsSafeUrl(isSafeUrl);
            mBridge.setIsSafeUrl(isSafeUrl);
            mWebChromeClient.setIsSafeUrl(isSafeUrl);
            String initString="file://"+
                getContext().getFilesDir().getAbsolutePath();
            if(!url.startsWith("http") &&  jumpFromOutside
                    && !(url.startsWith(initString) && isInFilesDir(url))){
                Toast.makeText(getContext(),"lllegal call,please contact market supporter",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        super.loadUrl(url);
    }

    /**
     * Canonical paths resolve ".." and links. A path such as files/../x resolves outside the base
     * and fails, and any IO error counts as outside.
     */
    private boolean isInFilesDir(String url) {
        try {
            String path = Uri.parse(url).getPath();
            if (path == null) {
                return false;
            }
            String base = getContext().getFilesDir().getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void callJS(String js) {
        mBridge.callJS(js);
    }

    public void brocastEvent(int eventId, JSONObject data) {
        mEventView.broadcast(eventId, 3, data);
    }

    @Override
    public void destroy() {
        // The clients are nulled while the bridge is destroyed, and the safety flag is reset
        // before the base teardown marks the view dead.
        mWebViewClient = null;
        mWebChromeClient = null;
        mBridge.destroy();
        resetUrlSafeFlag();
        super.destroy();
    }

    /**
     * Caches the first answer, so later calls return it even for a different URL.
     */
    public boolean checkIsSafeUrl(String url){
        if(isSafeUrl == null) {
            isSafeUrl = UrlWhiteList.getInstance().isSafeUrl(url);
        }
        return isSafeUrl;
    }

    public String getMainUrl() {
        return mMainUrl;
    }

    public boolean isLoadJS() {
        return loadJS;
    }

    public void setLoadJS(boolean loadJS) {
        this.loadJS = loadJS;
    }

    public void setFullScreenBridge(FullScreenBridge fsBridge) {
        this.fsBridge = fsBridge;
    }

    /**
     * 标记是否是从外部唤起的
     */
    public void setJumpFromOutside(boolean isJumpFromOutside) {
        // Set this before the first loadUrl; only that load reads it.
        this.jumpFromOutside = isJumpFromOutside;
    }

    /**
     * 标记是否是需要检测白名单
     * 默认为true，需检测
     */
    public void setNeedCheckWhiteList(boolean needCheckWhiteList) {
        // Set this before the first loadUrl; when false, the first load treats the page as safe
        // without checking.
        this.isNeedCheckWhiteList = needCheckWhiteList;
    }
}
