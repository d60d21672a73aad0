/*
 * Exposes native operations to a WebView's JavaScript through @JavascriptInterface methods.
 * callNativeApi first offers a JSON request to the JsCallDispatcher and falls back to
 * HybridUtils.handleJsonCall. Most other methods turn their arguments into a named action string
 * and pass it to HybridUtils, together with the allowed flag set by setAllowed. A few methods act
 * directly on local utilities, and only when that flag is set.
 */
package app.jsbridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nearme.common.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.jsbridge2.JsCallDispatcher;
import app.util3.AppContext;
import app.util3.MiscUtils;
import app.util3.PackageUtils;
import app.util3.ToastHelper;
import log.Logger2;
import com.nearme.play.view.component.webview.HybridApp;
import app.hybridutils.HybridUtils;

public class JsNativeBridge {
    // Native calls only take effect once this is set
    private boolean allowed = false;
    private final HybridApp hostContext;
    private final JsCallDispatcher actionDispatcher;

    /**
     * Both references are final and fixed here. A null dispatcher makes callNativeApi go straight
     * to the HybridUtils fallback.
     */
    public JsNativeBridge(HybridApp context, JsCallDispatcher mainModule) {
        hostContext = context;
        actionDispatcher = mainModule;
    }

    /**
     * Every bridge method reads the flag at call time, so a change affects the next call from the
     * page.
     */
    public void setAllowed(boolean allow) {
        allowed = allow;
    }

    @JavascriptInterface
    public String callNativeApi(String parameterJson) {
        try {
            // Malformed JSON throws JSONException here, before any dispatch, and JavaScript then
            // receives null.
            JSONObject json = new JSONObject(parameterJson);
            // The dispatcher is consulted only when allowed. A null result from it falls through
            // to HybridUtils, while any non-null result is returned as is.
            if (allowed && actionDispatcher != null) {
                String result = actionDispatcher.handleMessage(json);
                Logger2.log("MainAction", "call doMainAction, json = " + json + ", result:" + result);
                if (result != null) {
                    return result;
                }
            }
            // Reached when not allowed, when there is no dispatcher, or when the dispatcher
            // returned null. The flag is still passed on to HybridUtils.
            return HybridUtils.handleJsonCall(hostContext, json, allowed);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @JavascriptInterface
    public void cancelDownload(String gamePackage) {
        // callWithArgs arguments are positional. The download actions put the package in the
        // fourth slot, isPay puts it in the second and startPay in the fifth.
        HybridUtils.callWithArgs(hostContext, "download_cancel", null, null, null, gamePackage, null, allowed);
    }

    @JavascriptInterface
    public void clipboardText(String message) {
        Logger2.log("SafeHostWhiteList", "call clipboardText, text = " + message);
        if (allowed) {
            MiscUtils.copyToClipboard(message);
        }
    }

    @JavascriptInterface
    public void closePage() {
        HybridUtils.call(hostContext, "close_page", allowed);
    }

    @JavascriptInterface
    public void doStartLogin(boolean hasJudge) {
        HybridUtils.call(hostContext, "account_start_login", allowed);
    }

    @JavascriptInterface
    public String downloadGameByPackageName(String gamePackage, String btnText) {
        return HybridUtils.callWithArgs(hostContext, "download_start", null, btnText, null, gamePackage, null, allowed);
    }

    @JavascriptInterface
    public String getButtonStatus(String gamePackage) {
        return HybridUtils.callWithArgs(hostContext, "download_get_status", null, null, null, gamePackage, null, allowed);
    }

    @JavascriptInterface
    public String getChannelId() {
        return HybridUtils.call(hostContext, "get_channel_id", allowed);
    }

    @JavascriptInterface
    public String getDeviceModel() {
        return HybridUtils.callWithoutHost("get_device_model", allowed);
    }

    @JavascriptInterface
    public String getImei() {
        return HybridUtils.callWithoutHost("get_imei", allowed);
    }

    @JavascriptInterface
    public String getLoginInfo() {
        return HybridUtils.call(hostContext, "account_get_userinfo", allowed);
    }

    @JavascriptInterface
    public String getNetworkType() {
        Logger2.log("SafeHostWhiteList", "call getNetworkType");
        // Returns an empty string, not null, when the bridge is not allowed.
        return !allowed ? "" : NetworkUtil.e(AppContext.get()).getName();
    }

    @JavascriptInterface
    public String getOpenId() {
        return HybridUtils.callWithoutHost("get_open_id", allowed);
    }

    @JavascriptInterface
    public String getPackageName() {
        return HybridUtils.callWithoutHost("get_package_name", allowed);
    }

    @JavascriptInterface
    public String getPhoneBrand() {
        return HybridUtils.callWithoutHost("get_phone_brand", allowed);
    }

    @JavascriptInterface
    public String getProgress(String id) {
        String msg = HybridUtils.callWithArgs(hostContext, "download_get_percent", null, null, null, id, null, allowed);
        // A null or empty reply is reported as "0", so the page reads missing progress as zero
        // rather than as an empty value.
        return TextUtils.isEmpty(msg) ? "0" : msg;
    }

    @JavascriptInterface
    public String getRomVersion() {
        return HybridUtils.callWithoutHost("get_rom_version", allowed);
    }

    @JavascriptInterface
    public String getRomVersionCode() {
        return HybridUtils.callWithoutHost("get_rom_version_code", allowed);
    }

    @JavascriptInterface
    public String getStatusBarHeight() {
        return HybridUtils.call(hostContext, "get_status_bar_height", allowed);
    }

    @JavascriptInterface
    public String isInstalled(String packageName) {
        Logger2.log("SafeHostWhiteList", "call isInstalled, packageName = " + packageName);
        // Returns the literal "TRUE" or "FALSE". When not allowed, the package lookup is skipped
        // and the answer is "FALSE" whether or not the package is installed.
        return allowed && PackageUtils.getVersionInfo(AppContext.get(), packageName) != null ? "TRUE" : "FALSE";
    }

    @JavascriptInterface
    public String isLogin() {
        // Answered by the dispatcher directly, without reading the allowed flag.
        return actionDispatcher.isLoggedIn();
    }

    @JavascriptInterface
    public String isPay(String gamePackage) {
        // Here the package goes in the second slot, not the fourth slot that the download actions
        // use.
        return HybridUtils.callWithArgs(hostContext, "download_is_pay", null, gamePackage, null, null, null, allowed);
    }

    @JavascriptInterface
    public void launHomeActivity() {
        // Always requests the main page with "recommend" as the target argument.
        HybridUtils.callWithArgs(hostContext, "jump_mainpage", null, null, null, "recommend", null, allowed);
    }

    @JavascriptInterface
    public void makeToast(String message) {
        Logger2.log("SafeHostWhiteList", "call makeToast, message = " + message);
        if (allowed) {
            try {
                // Exceptions from showing the toast are caught and printed, so they do not
                // propagate back into the JavaScript call.
                ToastHelper.getInstance(AppContext.get()).showShort(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public String openActivity(String uri) {
        return HybridUtils.callWithArgs(hostContext, "jump_by_url", null, null, uri, null, null, allowed);
    }

    @JavascriptInterface
    public void openGame(String gamePackage) {
        HybridUtils.callWithArgs(hostContext, "download_open", null, null, null, gamePackage, null, allowed);
    }

    @JavascriptInterface
    public void openGameDetailActivity(int intId, String label, int idType, long longId, String extra, int firstExtra, int secondExtra) {
        // The long id is used when the id type is 2
        Object params = idType != 2 ? intId : longId;
        // Example: with idType 2 and longId 9000000000, that long is sent. With any other idType,
        // intId is sent, boxed as an Integer.
        HybridUtils.callWithArgs(hostContext, "jump_appdetail", null, null, null, params, null, allowed);
    }

    @JavascriptInterface
    public void openGameWithId(String gamePackage, int gameId) {
        // Delegates to openGame, so the same download_open action and flag apply.
        openGame(gamePackage);
    }

    @JavascriptInterface
    public void openVideoPlayer(String url, String title) {
        HybridUtils.callWithArgs(hostContext, "tool_play_video", null, null, url, null, null, allowed);
    }

    @JavascriptInterface
    public void openWebView(String title, String uri, String cookie) {
        HybridUtils.callWithArgs(hostContext, "jump_web", null, title, uri, null, null, allowed);
    }

    @JavascriptInterface
    public void pauseDownload(String gamePackage) {
        HybridUtils.callWithArgs(hostContext, "download_pause", null, null, null, gamePackage, null, allowed);
    }

    @JavascriptInterface
    public void showScreenshotView(String[] screenshotUrls, int index) {
        // Null or empty arrays and out-of-range indexes are dropped here without calling
        // HybridUtils. For example, three URLs accept only indexes 0 to 2.
        if (screenshotUrls != null && screenshotUrls.length > 0 && index >= 0 && index < screenshotUrls.length) {
            HybridUtils.callWithArgs(hostContext, "show_screenshots", null, null, screenshotUrls, index, null, allowed);
        }
    }

    @JavascriptInterface
    public void startDuiBa(boolean flag) {
        HybridUtils.callWithArgs(hostContext, "jump_scoremarket", null, null, null, flag, null, allowed);
    }

    @JavascriptInterface
    public void startPay(String gamePackage) {
        HybridUtils.callWithArgs(hostContext, "download_start_pay", null, null, null, null, gamePackage, allowed);
    }

    @JavascriptInterface
    public void startShakeListener() {
        HybridUtils.call(hostContext, "start_shake", allowed);
    }

    @JavascriptInterface
    public void statAction(boolean flag, String gamePackage, String appId, String token) {
        // The only call here that fills the first slot, with the boolean flag, alongside appId,
        // package and token.
        HybridUtils.callWithArgs(hostContext, "tool_statistic", flag, appId, null, gamePackage, token, allowed);
    }

    @JavascriptInterface
    public void stopShakeListener() {
        HybridUtils.call(hostContext, "stop_shake", allowed);
    }

}
