/*
 * An abstract web view that connects a JavaScript bridge, a native event channel and its own web
 * and chrome clients to the page, and gates them on a whitelist flag decided at the first load.
 * init must run before loadUrl, destroy or brocastEvent, since it creates the bridge, clients and
 * event subscriber those methods use. The first loadUrl after init or destroy decides the flag
 * once and hands it to the web client, bridge and chrome client; later loads reuse it. Native
 * events reach the page through window.nativeEventManager, and subclasses supply the cache and
 * native-request switches.
 */
package com.oplus.play.middleware.comp.common.webplus.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import app.events2.BaseSubscriber;
import app.events2.MessageChannel;
import app.events2.ViewCallback;

import com.nearme.play.view.component.webview.HybridApp;

import app.jsbridge2.JsBridge;

import log.Logger2;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import app.util.ThreadUtils;

import store.KeyValueStore;

import app.hybridutils.HybridUtils;

import app.webcache.NetEngine;

public abstract class PlusWebView extends NestedScrollWebView {
    /**
     * Passed to the chrome client when init runs, so setFullScreenBridge must be called before
     * init to take effect.
     */
    private ViewCallback fsBridge;
    private JsBridge mBridge;
    private MessageChannel mEventView;
    private boolean mIsNeedCheckWhiteList = true;
    /**
     * Null means undecided; set during the first load and reset to null by init and destroy.
     */
    private Boolean mIsSafeUrl = null;
    /**
     * First non-empty URL loaded; later loads do not replace it.
     */
    private String mMainUrl;
    private NetEngine mNetEngine;
    protected PlusWebChromeClient mWebChromeClient;
    protected PlusWebViewClient mWebViewClient;
    private boolean jumpFromOutside = false;
    private boolean loadJS = true;
    private boolean mIsFirstLoadUrl = true;

    public PlusWebView(Context context) {
        super(context);
    }

    public PlusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlusWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void callJS(String jsStr) {
        this.mBridge.evaluateJs(jsStr);
    }

    private void resetUrlSafeFlag() {
        this.mIsFirstLoadUrl = true;
        this.mIsSafeUrl = null;
    }

    public void brocastEvent(int eventId, JSONObject data) {
        // Requires init, which creates the event channel.
        this.mEventView.dispatch(eventId, 3, data);
    }

    /**
     * Removes every "window." and takes the text before the first "(" as the function name, so
     * window.app.onShow(1) checks window.app.onShow; the script runs only if the page reports that
     * name as a function. The script must contain "(", or substring throws.
     */
    public void callJSIfExist(final String script) {
        String bareScript = script.replace("window.", "");
        String functionName = "window." + bareScript.substring(0, bareScript.indexOf("("));
        evaluateJavascript("typeof " + functionName + "=== 'function';", isDefined -> {
            if ("true".equals(isDefined)) {
                // The script itself runs on the main thread through ThreadUtils.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        PlusWebView.this.callJS(script);
                    }
                });
            } else {
                Logger2.log("callJS", functionName + " is not defined");
            }
        });
    }

    /**
     * Asks the NetEngine only while the flag is undecided; after that the stored answer is
     * returned whatever URL is passed.
     */
    public boolean checkIsSafeUrl(String url) {
        if (this.mIsSafeUrl == null && this.mNetEngine != null) {
            this.mIsSafeUrl = this.mNetEngine.isInSafeHostWhiteList(url);
        }
        return this.mIsSafeUrl;
    }

    @Override
    public void destroy() {
        // Clients are dropped and the bridge shut down before base teardown; resetting the flag
        // makes the next first load decide it again.
        this.mWebViewClient = null;
        this.mWebChromeClient = null;
        this.mBridge.onDestroy();
        resetUrlSafeFlag();
        if (this.fsBridge != null) {
            this.fsBridge = null;
        }
        super.destroy();
    }

    public String getMainUrl() {
        return this.mMainUrl;
    }

    public void init(final HybridApp hybridApp, KeyValueStore cache, NetEngine netEngine) {
        super.init();
        // Sends each event to the page as a nativeEventManager call with the id and, when present,
        // the JSON data; the call is guarded so nothing runs if the page does not define that
        // function.
        this.mEventView = new BaseSubscriber() {
            @Override
            public void onMessage(int eventId, JSONObject data) {
                if (data == null) {
                    PlusWebView.this.callJS("if(window.nativeEventManager){window.nativeEventManager(" + eventId + ")}");
                    return;
                }
                PlusWebView.this.callJS("if(window.nativeEventManager){window.nativeEventManager(" + eventId + ", " + data + ")}");
            }

            @Override
            public void addId(int idEvent) {
                super.addId(idEvent);
                // Adding or removing an id is reported to the hybrid app with 1 for add and 2 for
                // remove, together with the current whitelist flag.
                HybridUtils.callWithArgs(hybridApp, "manage_native_event", idEvent, null, null, 1, null, PlusWebView.this.mIsSafeUrl);
            }

            @Override
            public void removeId(int idEvent) {
                super.removeId(idEvent);
                HybridUtils.callWithArgs(hybridApp, "manage_native_event", idEvent, null, null, 2, null, PlusWebView.this.mIsSafeUrl);
            }
        };
        // Clears any flag left from an earlier page so the next load decides it anew.
        resetUrlSafeFlag();
        this.mNetEngine = netEngine;
        this.mWebViewClient = new PlusWebViewClient(hybridApp, cache, netEngine);
        this.mBridge = new JsBridge(hybridApp, this, this.mEventView);
        this.mWebChromeClient = new PlusWebChromeClient(hybridApp, this.mBridge, this.fsBridge);
        setWebViewClient(this.mWebViewClient);
        setWebChromeClient(this.mWebChromeClient);
    }

    public boolean isLoadJS() {
        return this.loadJS;
    }

    @Override
    public void loadUrl(String url) {
        if (isAlive() && !TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(this.mMainUrl)) {
                this.mMainUrl = url;
            }
            // Runs once per init or destroy cycle; the flag is pushed to the web client, bridge
            // and chrome client before the URL check below.
            if (this.mIsFirstLoadUrl) {
                this.mIsFirstLoadUrl = false;
                if (this.mIsNeedCheckWhiteList) {
                    checkIsSafeUrl(url);
                } else {
                    // With the whitelist check off, the page is treated as whitelisted.
                    this.mIsSafeUrl = Boolean.TRUE;
                }
                this.mWebViewClient.setIsSafeUrl(this.mIsSafeUrl);
                this.mBridge.setEnabled(this.mIsSafeUrl);
                this.mWebChromeClient.setIsSafeUrl(this.mIsSafeUrl);
                String apkPath = "file://" + getContext().getFilesDir().getAbsolutePath();
                if (!url.startsWith("http") && this.jumpFromOutside
                        && !(url.startsWith(apkPath) && isInFilesDir(url))) {
                    Toast.makeText(getContext(), "lllegal call,please contact market supporter", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            super.loadUrl(url);
        }
    }

    /**
     * Both paths are made canonical before comparing, so ".." segments are resolved; the added
     * separator keeps a sibling such as files2 from matching files. A URL with no path or an I/O
     * error gives false.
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

    public void setFullScreenBridge(ViewCallback callback) {
        this.fsBridge = callback;
    }

    public void setJumpFromOutside(boolean jumpFromOutside) {
        this.jumpFromOutside = jumpFromOutside;
    }

    public void setLoadJS(boolean loadJS) {
        this.loadJS = loadJS;
    }

    public void setNeedCheckWhiteList(boolean isNeedCheckWhiteList) {
        this.mIsNeedCheckWhiteList = isNeedCheckWhiteList;
    }

    /**
     * Subclasses report whether caching and native web requests are enabled.
     */
    public abstract boolean getCacheEnable();

    public abstract boolean getNativeWebRequestEnable();
}
