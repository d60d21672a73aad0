/*
 * Connects a WebView page to native app features. The constructor registers three JavaScript
 * interfaces and builds a JsCallDispatcher that shares the host, view and message channel. The
 * page sends JSON messages to invoke, which routes them by action to environment lookups,
 * dispatcher calls or the JsRequest table, and always returns a string. invoke returns an empty
 * string until setEnabled(true). setEnabled also passes its flag to the dispatcher and to each
 * bridge object. evaluateJs sends script back to the page on the main thread.
 */
package app.jsbridge2;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import app.events2.MessageChannel;
import app.jsbridge.JsNativeBridge;
import app.jsbridge.JsPageBridge;
import app.jsbridge.WebHtmlChecker;
import app.util.ThreadUtils;
import app.util3.AppContext;

import jsapi.JsMessage;
import jsapi.JsRequest;

import com.heytap.tbl.webkit.WebView;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.NetworkUtil;

import app.hybridutils.HybridUtils;

import com.nearme.play.view.component.webview.HybridApp;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge implements JsInvoker {
    private final HybridApp host;
    private final MessageChannel listener;
    private final WebView webView;
    /**
     * Open JsRequest objects keyed by the id the page supplies. Opening with an id already in use
     * cancels the older request.
     */
    private final SparseArray<JsRequest> requests = new SparseArray<JsRequest>();
    /**
     * Starts false. It gates invoke and is passed to each HybridUtils call made here.
     */
    private boolean enabled = false;

    private JsNativeBridge androidBridge;
    private JsPageBridge userBridge;
    private JsCallDispatcher dispatcher;
    private WebHtmlChecker hijackBridge;


    public JsBridge(final HybridApp host, final WebView webView, final MessageChannel listener) {
        this.host = host;
        this.listener = listener;
        this.webView = webView;
        initBridges();
    }

    /**
     * Returns the value for params.key, matched case-insensitively. An unknown or missing key, or
     * any thrown error, gives an empty string. The model name is URL-encoded as UTF-8, and other
     * keys are answered by the host through HybridUtils or by the dispatcher.
     */
    private String getEnv(final JSONObject params) {
        String result = "";
        try {
            final String key = params.getString("key");
            if ("model".equalsIgnoreCase(key)) {
                result = URLEncoder.encode(Build.MODEL, "UTF-8");
            } else if ("imei".equalsIgnoreCase(key)) {
                result = DeviceUtil.g(AppContext.getContext());
                result = HybridUtils.call(host, "get_imei", enabled);
            } else if ("network".equalsIgnoreCase(key)) {
                result = NetworkUtil.e(AppContext.getContext()).getName();
            } else if ("apkversion".equalsIgnoreCase(key)) {
                result = String.valueOf(AppContext.getVersionCode(AppContext.getContext()));
            } else if ("userId".equalsIgnoreCase(key)) {
                result = HybridUtils.call(host, "account_get_userid",  enabled);
            } else if ("isLogin".equalsIgnoreCase(key)) {
                result = dispatcher.isLoggedIn();
            } else if ("url".equalsIgnoreCase(key)) {
                // name is null when absent and is passed through as the lookup argument.
                final String name = params.optString("name", null);
                result = HybridUtils.callWithArgs(
                        host,
                        "tool_baseurl",
                        null,
                        name,
                        null,
                        null,
                        null,
                        enabled
                );
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Must run before any setEnabled call, since setEnabled dereferences the dispatcher and all
     * three bridges.
     */
    private void initBridges() {
        dispatcher = new JsCallDispatcher(host, webView, listener);
        androidBridge = new JsNativeBridge(host, dispatcher);
        userBridge = new JsPageBridge(host);
        // Forwards each hijack check result to the host as a statistics call.
        hijackBridge = new WebHtmlChecker() {

            @Override
            public void reportCheckResult(final String hash,
                                          final String hijackType,
                                          final String recover,
                                          final boolean checkResult) {
                HybridUtils.callWithArgs(
                        host,
                        "tool_stat_h5_exception",
                        null,
                        hash,
                        recover,
                        hijackType,
                        null,
                        checkResult
                );
            }
        };

        // These names become the global objects the page's JavaScript uses to reach each bridge.
        webView.addJavascriptInterface(androidBridge, "android");
        webView.addJavascriptInterface(userBridge, "user");
        webView.addJavascriptInterface(hijackBridge, "hijack");
    }

    private void loadUrl(final String url) {
        webView.loadUrl(url);
    }

    /**
     * Needs an integer id and a string url. If either is missing, the JSONException is logged and
     * nothing starts. An existing request with the same id is cancelled and replaced before the
     * new one starts.
     */
    private void openPage(final JSONObject params) {
        try {
            final int id = params.getInt("id");
            final String page = params.getString("url");
            JsRequest request = requests.get(id);
            if (request != null) request.cancel();
            request = new JsRequest(host, this, id);
            synchronized (requests) {
                requests.put(id, request);
            }
            request.start(page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void postCaptchaData(final JSONObject params) {
        HybridUtils.callWithArgs(
                host,
                "post_captcha_data",
                null,
                null,
                null,
                null,
                params,
                enabled
        );
    }

    /**
     * Returns an empty string for an empty message, while disabled, for unknown or void actions,
     * and when parsing fails. Only getEnv can produce a non-empty result.
     */
    @Override
    public String invoke(final String message) {
        String result = null;
        if (!TextUtils.isEmpty(message) && enabled) {
            try {
                final JsMessage msg = new JsMessage(message);
                final String action = msg.getAction();
                if ("getEnv".equals(action)) {
                    result = getEnv(msg.getParams());
                } else if ("jump2EarnBeanActivity".equals(action)) {
                    dispatcher.jumpToEarnScore();
                } else if ("setExchangeGiftResult".equals(action)) {
                    dispatcher.setExchangeGiftResult(msg.getParams());
                } else if ("setExchangeGiftDialog".equals(action)) {
                    dispatcher.showGiftNotice(msg.getParams());
                } else if ("open".equals(action)) {
                    openPage(msg.getParams());
                } else if ("send".equals(action)) {
                    sendMessage(msg.getParams());
                } else if ("postCaptchaData".equals(action)) {
                    postCaptchaData(msg.getParams());
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        // A literal "null" string from the host is also turned into an empty string, so the page
        // sees neither null nor "null".
        if ("null".equals(result) || result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Posted to the main thread because WebView calls must run there. The script runs by loading
     * it as a javascript: URL.
     */
    public void evaluateJs(final String js) {
        ThreadUtils.runOnMainThread(() -> {
            loadUrl("javascript:" + js);
        });
    }

    /**
     * Only clears the message channel. Requests and JavaScript interfaces are left in place.
     */
    public void onDestroy() {
        listener.clear();
    }

    /**
     * Removing an id that is not present does nothing.
     */
    public void removeRequest(final int id) {
        requests.remove(id);
    }

    /**
     * Delivers to the request opened with the same id. An unknown id is ignored.
     */
    public void sendMessage(final JSONObject params) {
        try {
            final int id = params.getInt("id");
            final JsRequest request = requests.get(id);
            if (request != null) request.send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the flag to the dispatcher and all three bridges, so they share one enabled state.
     */
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        dispatcher.setEnabled(enabled);
        androidBridge.setAllowed(enabled);
        userBridge.setEnabled(enabled);
        hijackBridge.setEnabled(enabled);
    }
}
