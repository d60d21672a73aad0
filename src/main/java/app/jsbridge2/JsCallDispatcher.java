/*
 * Handles typed JSON messages from the page for JsBridge. handleMessage routes by the type field
 * to a version lookup, event subscription on the MessageChannel, showing the soft keyboard, or an
 * installed package's version code. The public helpers forward page actions to the host through
 * HybridUtils along with the current enabled flag. While disabled, handleMessage returns null and
 * handles nothing.
 */
package app.jsbridge2;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.heytap.tbl.webkit.WebView;

import app.hybridutils.HybridUtils;

import com.nearme.play.view.component.webview.HybridApp;

import app.events2.MessageChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallDispatcher {
    private final HybridApp host;
    private final WebView webView;
    private final MessageChannel listener;
    private boolean enabled;

    public JsCallDispatcher(final HybridApp host, final WebView webView, final MessageChannel listener) {
        this.host = host;
        this.webView = webView;
        this.listener = listener;
    }

    /**
     * Needs a parsable integer id. If the id is missing or invalid, or the channel is null,
     * nothing happens. Always returns an empty string.
     */
    private String dispatchEvent(final JSONObject params) throws JSONException {
        if (listener != null) {
            final int code = parseId(params);
            if (-1 != code) {
                final String method = params.optString("type");
                if ("registEvent".equals(method)) {
                    listener.subscribe(code);
                } else if ("unregistEvent".equals(method)) {
                    listener.unsubscribe(code);
                } else if ("brocastEvent".equals(method)) {
                    listener.send(code);
                } else if ("manage_native_event".equals(method)) {
                    // The name field is parsed into an integer the same way, with -1 meaning
                    // missing or invalid.
                    listener.dispatch(code, parseName(params), null);
                }
            }
        }
        return "";
    }

    /**
     * Returns the installed versionCode as a string, or "-1" for an empty name or a package that
     * is not installed.
     */
    private String getAppVersionCode(final String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                final PackageInfo info = webView.getContext().getPackageManager().getPackageInfo(packageName, 0);
                return String.valueOf(info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "-1";
    }

    /**
     * -1 marks a missing or non-numeric id, so an id of -1 is treated the same as no id.
     */
    private int parseId(final JSONObject params) {
        final String id = params.optString("id");
        if (!TextUtils.isEmpty(id)) {
            try {
                return Integer.parseInt(id);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    private int parseName(final JSONObject params) {
        final String name = params.optString("name");
        if (!TextUtils.isEmpty(name)) {
            try {
                return Integer.parseInt(name);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Focus moves to the WebView first because the input method attaches to the focused view.
     * SHOW_IMPLICIT marks the request as not made explicitly by the user.
     */
    private void showKeyboard() {
        webView.requestFocus();
        InputMethodManager imm = (InputMethodManager) webView.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Returns null when disabled, when the type is empty or unknown, and for the keyboard request.
     */
    public String handleMessage(final JSONObject message) throws JSONException {
        if (!enabled) {
            return null;
        }
        String result = null;
        final String type = message.optString("type");
        if (!TextUtils.isEmpty(type)) {
            if ("tool_get_version_and_platform".equals(type)) {
                result = HybridUtils.callWithArgs(
                        host,
                        "tool_get_version_and_platform",
                        null,
                        null,
                        null,
                        null,
                        message,
                        enabled
                );
            } else if ("registEvent".equals(type)
                    || "unregistEvent".equals(type)
                    || "brocastEvent".equals(type)
                    || "manage_native_event".equals(type)) {
                result = dispatchEvent(message);
            } else if ("launcher_system_keybroad".equals(type)) {
                showKeyboard();
            } else if ("get_apk_version_code".equals(type)) {
                result = getAppVersionCode(message.optString("id"));
            }
        }
        return result;
    }

    /**
     * An empty or null answer from the host is reported as "false".
     */
    public String isLoggedIn() {
        final String result = HybridUtils.callWithArgs(
                host,
                "account_islogin",
                null,
                null,
                null,
                null,
                null,
                enabled
        );
        return TextUtils.isEmpty(result) ? "false" : result;
    }

    public void jumpToEarnScore() {
        HybridUtils.callWithArgs(
                host,
                "jump_earnscore",
                null,
                null,
                null,
                null,
                null,
                enabled
        );
    }

    public void showGiftNotice(final JSONObject params) {
        HybridUtils.callWithArgs(
                host,
                "show_gift_notice",
                null,
                null,
                null,
                null,
                params,
                enabled
        );
    }

    public void setExchangeGiftResult(final JSONObject params) {
        // Missing fields default to 0 for balance and an empty string for code.
        final int num = params.optInt("balance");
        final String name = params.optString("code");
        HybridUtils.callWithArgs(
                host,
                "tool_set_giftexchange_result",
                null,
                name,
                null,
                num,
                null,
                enabled
        );
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
