/*
 * Serves as a bridge between JavaScript in a WebView and native features. Each
 * @JavascriptInterface method either answers a page call with a string (device, account, network
 * or package data) or starts a native action such as sign-in, navigation, toasts, orientation
 * changes or downloads. Results that arrive later come back to the page in one of two ways: a
 * reload of mReloadable, or javascript: scripts sent to it when it is an IInteractiveWebView or
 * H5WebView. Many methods branch on the runtime type of mContext, so behaviour depends on which
 * host built the bridge. Account lookups use AccountHelper in the main process and a
 * PlaybackCallback service singleton in other processes.
 */
package com.nearme.play.view.component.jsInterface;

import app.battle.WebViewHost;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import app.ui.ColorParser;

import com.cdo.oaps.api.download.DownloadStatus;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonOpenUrl;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.others.web.H5WebActivity;
import com.nearme.play.module.others.web.H5WebFragment;
import com.nearme.play.view.component.IInteractiveWebView;
import com.nearme.play.view.component.Reloadable;
import com.nearme.play.view.component.webview.H5WebView;
import com.oplus.play.feature.game.internal.data.entity.GameLaunchInfo;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;
import com.oplus.play.middleware.comp.common.util.PackageInstallChecker;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.util.SystemInfoUtil;

import app.event.ScaleState;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util.JsonUtils;
import app.util.DisplayUtils;
import app.util.ThreadUtils;
import app.util.NetworkMonitor;
import app.util.ProcessInfo;

import functional.Action1;

import device.DeviceIdentifier;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.MiscUtils;
import app.util3.AppContext;

import app.convert.DownloadStatusMapper;
import app.convert.StoreDownloadManager;
import app.convert.TransferUtil;

import log.Logger2;

import app.instant.InstantUtils;

import account.AccountHelper;
import account.UserService;
import account.UserSession;

import oaps.download.DownloadInfo;

import app.service.ServiceLocator;

import app.instance.ServiceRegistry;

import playback.PlaybackCallback;

import app.net.request.NetHeaderUtil;

import payload.ContentHolder;

import theme.DarkModeHelper;

import ability.AbilityUtil;

import battle.BattleCallback;

import app.game.load.GameLoadCallback;

import gameview.LoadingView;

import login.AccountCallback;

public class BaseJsInterface implements IBaseJsInterface {
    public static final String NAME = "android";
    public static final String TAG = "JsInterface";
    /**
     * Host context. Its runtime type (Activity, WebViewHost, H5WebActivity, LoadingView,
     * IJsInterfaceDelegate) decides which branches run, and loadingComplete and setLoadingProgress
     * need it to implement GameLoadCallback.
     */
    protected Context mContext;
    /**
     * Receives reloads after sign-in and the javascript: callbacks for downloads. Scripts are only
     * sent when it is an IInteractiveWebView or H5WebView; for any other type they are dropped.
     */
    protected Reloadable mReloadable;

    /**
     * Per-package marker used to fire startCallback once per download. The value is 0.0 after a
     * zero-percent update has been seen and 100.0 once startCallback has been sent. The entry is
     * removed when the download ends as installed or failed.
     */
    protected HashMap<String, Float> mStartedPackages = new HashMap<>();

    public BaseJsInterface(Context context, Reloadable reloadable) {
        this.mContext = context;
        this.mReloadable = reloadable;
    }

    /**
     * Leaves mReloadable null, so the instanceof checks fail and no scripts are sent. A reload
     * attempt fails inside handleLoginMsg, whose catch prints the exception instead of passing it
     * on.
     */
    public BaseJsInterface(Context context) {
        this.mContext = context;
    }

    /**
     * Reloads only when loaded is true. Any exception from doReload is printed rather than thrown,
     * so a sign-in callback that calls this is not interrupted.
     */
    private void handleLoginMsg(boolean loaded, Reloadable webView) {
        if (loaded) {
            try {
                webView.doReload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a store download from the parsed launch info; the callback below turns each
     * DownloadInfo it receives into JavaScript calls on the page.
     */
    private void startDownload(final GameLaunchInfo info) {
        StoreDownloadManager.getInstance().
                startDownload(info.getPkg(), info.getTraceId(), info.getChannelId(), info.getTkCon(), info.getTkRef(), new Action1<DownloadInfo>() {
                    @Override
                    public void invoke(DownloadInfo downloadInfo) {
                        // Null updates are ignored entirely, so they neither send scripts nor
                        // clear state.
                        if (downloadInfo != null) {
                            // One-shot start signal. For example, a 0% update records 0.0; a later
                            // 5% update exceeds 0.0, so 100.0 is stored and startCallback is sent.
                            // Later updates never exceed 100, so it is not sent again.
                            if (mStartedPackages.containsKey(downloadInfo.getPackageName())) {
                                if (downloadInfo.getPercent() > mStartedPackages.get(downloadInfo.getPackageName())) {
                                    mStartedPackages.put(downloadInfo.getPackageName(), (float) 100.0);
                                    String onStartScript = "javascript:startCallback('" + downloadInfo.getPackageName() + "','" + DownloadStatusMapper.mapStatus(downloadInfo.getStatus()) + "')";
                                    if (mReloadable instanceof IInteractiveWebView) {
                                        IInteractiveWebView webView = (IInteractiveWebView) mReloadable;
                                        webView.sendJS(onStartScript);
                                    } else if (mReloadable instanceof H5WebView) {
                                        H5WebView webView = (H5WebView) mReloadable;
                                        webView.sendJS(onStartScript);
                                    }
                                }
                            } else if (downloadInfo.getPercent() == 0) {
                                mStartedPackages.put(downloadInfo.getPackageName(), (float) 0.0);
                            }
                            // Every field is written as a quoted string. Progress uses one decimal
                            // place in the default locale, so 12.5 prints as "12,5" in locales
                            // that use a decimal comma.
                            String json = String.format(Locale.getDefault(), "{\"pkgName\":\"%s\",\"status\":\"%d\",\"progress\":\"%.1f\"}",
                                    downloadInfo.getPackageName(),
                                    DownloadStatusMapper.mapStatus(downloadInfo.getStatus()),
                                    downloadInfo.getPercent());
                            String script = "javascript:onDownloadState(" + json + ")";
                            // Same dispatch as above: the script goes to whichever of the two web
                            // view types mReloadable is, otherwise nowhere.
                            if (mReloadable instanceof IInteractiveWebView) {
                                IInteractiveWebView webView = (IInteractiveWebView) mReloadable;
                                webView.sendJS(script);
                            } else if (mReloadable instanceof H5WebView) {
                                H5WebView webView = (H5WebView) mReloadable;
                                webView.sendJS(script);
                            }

                            // Installed and failed are treated as terminal. Clearing the pending
                            // entry and the start marker lets a later download of the same package
                            // fire startCallback again.
                            if (downloadInfo.getStatus() == DownloadStatus.INSTALLED.index()
                                    || downloadInfo.getStatus() == DownloadStatus.FAILED.index()) {
                                StoreDownloadManager.getInstance().removePending(info.getPkg());
                                mStartedPackages.remove(info.getPkg());
                            }
                        }
                    }
                });
    }

    @JavascriptInterface
    @Override
    public String callNativeApi(String json) {
        // The JSON is parsed into a flat string map. A null result or a missing "type" key skips
        // the switch and returns "".
        Logger2.debug(TAG, "callNativeApi " + json);
        Map<String, String> params = JsonUtils.parseSimpleMap(json);
        if (params != null && params.containsKey("type")) {
            String type = params.get("type");
            if (type != null) {
                switch (type) {
                    // Returns a JSON object holding this app's version code and the fixed platform
                    // name "gameHall".
                    case "tool_get_version_and_platform":
                        Map<String, Object> result = new HashMap<>();
                        result.put("versioncode", AppContext.getVersionCode(mContext));
                        result.put("platform", "gameHall");
                        return JsonUtils.toJson(result);
                    // Navigation runs on the main thread. A WebViewHost loads the URL into its
                    // existing web view, or through loadUrl when it has none. An H5WebActivity
                    // opens it in its current fragment. Other contexts do nothing. The bridge
                    // returns "" at once, before loading starts.
                    case "open_url_new_win":
                        String url = params.get("url");
                        if (!TextUtils.isEmpty(url)) {
                            ThreadUtils.runOnMainThread(() -> {
                                if (mContext instanceof WebViewHost) {
                                    WebViewHost webViewHost = (WebViewHost) mContext;
                                    IInteractiveWebView interactWebView = webViewHost.getWebView();
                                    if (interactWebView == null) {
                                        webViewHost.loadUrl(url);
                                    } else {
                                        interactWebView.loadurl(url);
                                    }
                                } else if (mContext instanceof H5WebActivity) {
                                    H5WebFragment currentFragment = ((H5WebActivity) mContext).getH5WebFragment();
                                    if (currentFragment != null) {
                                        currentFragment.openInteractiveWebView(url);
                                    }
                                }
                            });
                        } else {
                            Logger2.info("INTERACTIVE_WEBVIEW", "handleCallNativeApiSub url is empty");
                        }
                        break;
                    case "getLocale":
                        return NetHeaderUtil.getLocale();

                    // Posts a ScaleState carrying the float from "id". Index 1 separates this
                    // event from set_actionbar_color's index 0 on the same event type. A missing
                    // or non-numeric "id" makes parseFloat throw to the caller.
                    case "set_statusbar_style":
                        ScaleState scaleState = new ScaleState();
                        scaleState.setScale(Float.parseFloat(params.get("id")));
                        scaleState.setIndex(1);
                        EventBusHelper.post(scaleState);
                        break;
                    // Returns, as a decimal string, the status bar height plus a fixed 44 dp bar
                    // converted to pixels. getStatusBarHeight below returns the status bar alone.
                    case "get_statusbar_height":
                        int height = SystemBarUtil.getStatusBarHeight(mContext);
                        float size = 44;
                        int px = DisplayUtils.dpToPx(mContext.getResources(), size);
                        return String.valueOf(height + px);
                    // Stores the color parsed from "id" in the event's total field with index 0
                    // and posts it.
                    case "set_actionbar_color":
                        ScaleState scaleState1 = new ScaleState();
                        scaleState1.setTotal(ColorParser.parse(params.get("id")));
                        scaleState1.setIndex(0);
                        EventBusHelper.post(scaleState1);
                        break;
                    // Same flow as reLoginAccount: success reloads mReloadable and failure is
                    // ignored. The call returns "" before sign-in completes.
                    case "reLoginAccount":
                        AccountHelper.requestReSignIn(new AccountCallback() {
                            @Override
                            public void onSuccess(SignInAccount signInAccount) {
                                handleLoginMsg(true, mReloadable);
                            }

                            @Override
                            public void onFailed(String s) {

                            }
                        });
                        break;
                    // Booleans cross the bridge as the strings "true" and "false".
                    case "isNightMode":
                        boolean isNightModeEnabled = DarkModeHelper.isDarkMode(mContext);
                        return isNightModeEnabled ? "true" : "false";
                    // Unknown types go to handleCallNativeApiSub, and its return value becomes the
                    // bridge result.
                    default:
                        Logger2.error("INTERACTIVE_WEBVIEW", "未实现callNativeApi type:" + type + ", 交给子类去处理");
                        return handleCallNativeApiSub(type, params);
                }
            } else {
                Logger2.warn("INTERACTIVE_WEBVIEW", "callNativeApi type为空");
            }
        }
        // Shared result for handled actions that produce no value and for input with no usable
        // type.
        return "";
    }

    /**
     * Receives the already-parsed parameter map, so overrides need not parse the JSON again.
     */
    @Override
    public String handleCallNativeApiSub(String type, Map<String, String> params) {
        // 子类 根据情况实现
        return "";
    }

    /**
     * In the main process the token comes from AccountHelper. Elsewhere it is read from the
     * PlaybackCallback singleton. Any exception there is logged and "" is returned.
     */
    @Override
    @JavascriptInterface
    public String getToken() {
        if (ProcessInfo.isMainProcess()) {
            return AccountHelper.getUserId();
        } else {
            PlaybackCallback callback = null;
            try {
                callback = ServiceLocator.getSingleton(PlaybackCallback.class);
                return callback.getTitle();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(TAG, "getOppoToken error:" + e.getMessage());
            }

            return "";
        }
    }

    @Override
    @JavascriptInterface
    public String getDeviceInfo() {
        return SystemInfoUtil.getDeviceInfo();
    }

    @Override
    @JavascriptInterface
    public String getImei() {
        String imei = DeviceUtil.getImei();
        Logger2.debug(TAG, "getImei:" + imei);
        return imei;
    }

    @JavascriptInterface
    public String getInstPlatCode() {
        String instPlatCode = NetHeaderUtil.getPlatformCode();
        Logger2.debug(TAG, "getInstPlatCode:" + instPlatCode);
        return instPlatCode;
    }

    @Override
    @JavascriptInterface
    public String getOpenId() {
        return SessionInfoHolder.INSTANCE.getExtraValue();
    }

    /**
     * Packs identifiers into a BattleCallback and serializes it with JSON mode 2. The first
     * argument comes from DeviceUtil.g. The rest are the DeviceIdentifier ids in the order ouid,
     * duid, guid, auid, apid.
     */
    @Override
    @JavascriptInterface
    public String getDeviceId() {
        return JsonUtils.toJsonWithMode(new BattleCallback(
                        DeviceUtil.g(mContext),
                        DeviceIdentifier.getInstance().getOuid(),
                        DeviceIdentifier.getInstance().getDuid(),
                        DeviceIdentifier.getInstance().getGuid(),
                        DeviceIdentifier.getInstance().getAuid(),
                        DeviceIdentifier.getInstance().getApid()),
                2);
    }

    /**
     * The token is resolved the same way as in getToken, except that a failure leaves it "". The
     * result format then depends on the host type, as below.
     */
    @Override
    @JavascriptInterface
    public String getLoginInfo() {
        String token = "";
        String openId = "";
        if (ProcessInfo.isMainProcess()) {
            token = AccountHelper.getUserId();
        } else {
            PlaybackCallback callback = null;
            try {
                callback = ServiceLocator.getSingleton(PlaybackCallback.class);
                token = callback.getTitle();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(TAG, "getOppoToken error:" + e.getMessage());
            }
        }
        // These hosts get only "token;MODEL" and skip the openId lookup.
        if (mContext instanceof H5WebActivity || mContext instanceof BaseMainActivity) {
            Logger2.debug(TAG, "getLoginInfo;" + Build.MODEL);
            return token + ";" + Build.MODEL;
        }
        // Only WebViewHost and LoadingView hosts fill openId. It comes from AccountHelper in the
        // main process and from the PlaybackCallback subtitle elsewhere. Other hosts keep openId
        // "".
        if ((mContext instanceof WebViewHost) || (mContext instanceof LoadingView)) {
            if (ProcessInfo.isMainProcess()) {
                openId = AccountHelper.getToken();
            } else {
                PlaybackCallback callback = null;
                try {
                    callback = ServiceLocator.getSingleton(PlaybackCallback.class);
                    openId = callback.getSubtitle();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(TAG, "getOppoToken error:" + e.getMessage());
                }
            }
        }

        // Four fields joined by "::". For example, token "abc", an empty openId and version 100
        // give "abc::<package>::::100", followed by ";" and the device model.
        String info = token + "::" + App.getInstance2().getPackageName() + "::" + openId + "::" + AppContext.getVersionCode(mContext);
        String modeName = Build.MODEL;

        Logger2.debug(TAG, "getLoginInfo;" + modeName);

        return info + ";" + modeName;
    }

    /**
     * Bridge calls arrive on a WebView background thread, so the reload is posted to the main
     * thread.
     */
    @Override
    @JavascriptInterface
    public void reload() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handleLoginMsg(true, mReloadable);
            }
        });
    }

    /**
     * Uses the application context's display metrics and returns {"width":w,"height":h} in pixels.
     * It returns "" if building the JSON fails.
     */
    @JavascriptInterface
    public String getScreen() {
        try {
            DisplayMetrics metrics = mContext.getApplicationContext().getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            JSONObject obj = new JSONObject();
            obj.put("width", width);
            obj.put("height", height);
            Logger2.debug("marketWeb", "getScreen " + width + "," + height);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.debug("marketWeb", "getScreen fail");
        }

        return "";
    }

    /**
     * The host context must implement GameLoadCallback. The notification runs on the bridge's
     * calling thread.
     */
    @JavascriptInterface
    @Override
    public void loadingComplete() {
        ((GameLoadCallback) mContext).onLoadingComplete();
    }

    @JavascriptInterface
    @Override
    public void setLoadingProgress(int progress) {
        ((GameLoadCallback) mContext).onLoadingProgress(progress);
    }

    /**
     * Forwarded only when the host implements IJsInterfaceDelegate; otherwise the call has no
     * effect.
     */
    @JavascriptInterface
    @Override
    public void webCompKeyboard(int type) {
        if (mContext instanceof IJsInterfaceDelegate) {
            ((IJsInterfaceDelegate) mContext).webCompKeyboard(type);
        }
    }


    /**
     * The toast is posted to the UI thread and shown only when the host is an Activity; otherwise
     * the message is dropped.
     */
    @JavascriptInterface
    @Override
    public void makeToast(final String msg) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(msg);
                }
            });
        }
    }

    /**
     * Checks sign-in state the same way isLogin does and requests sign-in only when not signed in,
     * so a signed-in user sees nothing. On success it marks UserService as logged in and shows a
     * toast. Failure shows a different toast.
     */
    @Override
    @JavascriptInterface
    public void doLogin() {
        boolean login = false;
        if (ProcessInfo.isMainProcess()) {
            login = UserSession.isReady();
        } else {
            PlaybackCallback callback = null;
            try {
                callback = ServiceLocator.getSingleton(PlaybackCallback.class);
                login = callback.isEnabled();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(TAG, "getOppoToken error:" + e.getMessage());
            }
        }
        if (!login) {
            AccountHelper.requestSignIn(new AccountCallback() {
                @Override
                public void onSuccess(SignInAccount signInAccount) {
                    Logger2.debug("JsInterface", "login onSuccess");
                    ServiceRegistry.getInstance(UserService.class).login(true);
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.show("登录成功");
                            }
                        });
                    }
                }

                @Override
                public void onFailed(String s) {
                    Logger2.debug("JsInterface", "login onFailed");
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.show("登录失败");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Always requests sign-in, whatever the current state. The page is reloaded on success only
     * when refreshWebView is true, and failure is ignored.
     */
    @Override
    @JavascriptInterface
    public void doStartLogin(boolean refreshWebView) {
        Logger2.debug("JsInterface", "doStartLogin:refreshWebView" + refreshWebView);
        AccountHelper.requestSignIn(new AccountCallback() {
            @Override
            public void onSuccess(SignInAccount signInAccount) {
                handleLoginMsg(refreshWebView, mReloadable);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Same behaviour as makeToast: shown on the UI thread only for Activity hosts.
     */
    @Override
    @JavascriptInterface
    public void toast(final String msg) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(msg);
                }
            });
        }
    }

    /**
     * Returns "true" or "false". In a non-main process, a failed service lookup counts as not
     * signed in.
     */
    @Override
    @JavascriptInterface
    public String isLogin() {
        boolean login = false;
        if (ProcessInfo.isMainProcess()) {
            login = UserSession.isReady();
        } else {
            PlaybackCallback callback = null;
            try {
                callback = ServiceLocator.getSingleton(PlaybackCallback.class);
                login = callback.isEnabled();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(TAG, "getOppoToken error:" + e.getMessage());
            }
        }
        Logger2.debug(TAG, "isLogin:" + (login ? "true" : "false"));
        return login ? "true" : "false";
    }

    /**
     * Returns the checker's boolean as the string "true" or "false".
     */
    @Override
    @JavascriptInterface
    public String isInstalled(String pkg) {
        Logger2.debug(TAG, "isInstalled: " + pkg);
        return String.valueOf(PackageInstallChecker.isPackageInstalled(mContext, pkg));
    }

    /**
     * Title changes must run on the main thread, so the call is posted. Non-Activity hosts are
     * ignored.
     */
    @Override
    @JavascriptInterface
    public void setTitleBarText(String text) {
        if (mContext instanceof Activity) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((Activity) mContext).setTitle(text);
                }
            });
        }
    }

    /**
     * The launch intent is null when the package is missing or has no launchable activity; that
     * case only logs a warning.
     */
    @Override
    @JavascriptInterface
    public void openApp(String pkgName) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            mContext.startActivity(intent);
        } else {
            Logger2.warn("INTERACTIVE_WEBVIEW", "app open failed");
        }
    }

    /**
     * The argument's toString() is parsed as JSON with url and title fields. The scheme is the
     * text before the first ':'. http and https open an in-app H5 page. oap and oaps jump with an
     * empty trace string. Any other scheme jumps with a null trace. Any exception, such as
     * malformed JSON, a null url or a hap URL without "//", is printed and swallowed.
     */
    @Override
    @JavascriptInterface
    public void openUrl(Object url) {
        try {
            Logger2.debug(TAG, "json " + url.toString());
            JsonOpenUrl jsonOpenUrl = JsonUtils.fromJson(url.toString(), JsonOpenUrl.class);
            String u = jsonOpenUrl.getUrl();
            String title = jsonOpenUrl.getTitle();
            Logger2.debug(TAG, u + " " + title);
            String[] txts = u.split(":");
            if ("http".equals(txts[0]) || "https".equals(txts[0])) {
                TransferUtil.openH5WebSimple(mContext, u, title);
            } else if ("oap".equals(txts[0]) || "oaps".equals(txts[0])) {
                JumpRouter.jumpWithTrace(mContext, u, "");
            } else if ("hap".equals(txts[0])) {
                String[] hapTxts = u.split("//");
                String hapType = hapTxts[1].split("/")[0];
                if ("game".equals(hapType)) {
                    InstantUtils.requestProvider(u);
                } else {
                    JumpRouter.jumpWithTrace(mContext, u, null);
                }
            } else {
                JumpRouter.jumpWithTrace(mContext, u, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the URL in a ContentHolder on the event bus for whichever subscriber refreshes the
     * page. Null or empty URLs are ignored.
     */
    @JavascriptInterface
    public void refreshPageByOaps(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EventBusHelper.post(new ContentHolder(url));
    }

    /**
     * Launch info that cannot be parsed is logged and ignored. When the instant platform is
     * installed, a GameInfo with play type 2 is built from the URL and package. Otherwise the
     * info's default URL opens in an H5 page with a fixed title.
     */
    @Override
    @JavascriptInterface
    public void openQuickApp(String appInfo) {
        GameLaunchInfo info = JsonUtils.fromJson(appInfo, GameLaunchInfo.class);
        if (info == null) {
            Logger2.debug("INTERACTIVE_WEBVIEW", "GsonParserException");
            return;
        }

        if (InstantUtils.isInstantPlatformInstalled()) {
            GameInfo gameInfo = new GameInfo();
            gameInfo.setGameUrl(info.getUrl());
            gameInfo.setPlayType(2);
            gameInfo.setPkgName(info.getPkg());
            InstantUtils.startGameWithInfoAndParams(App.getInstance2(), gameInfo, "", "");
        } else {
            TransferUtil.openH5WebSimple(mContext, info.getDefaultUrl(), "详情");
        }
    }

    @Override
    @JavascriptInterface
    public int getAppVersion() {
        return AbilityUtil.getVersionCode();
    }

    /**
     * Returns this app's package name, version code (as a string) and version name as a JSON
     * object.
     */
    @Override
    @JavascriptInterface
    public String getAppInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pkg", App.getInstance2().getPackageName());
        map.put("versionCode", String.valueOf(AbilityUtil.getVersionCode()));
        map.put("versionName", AbilityUtil.getVersionName());
        return JsonUtils.toJson(map);
    }

    /**
     * Looks up another package with no extra flags. When it is not installed, the lookup exception
     * is printed and both fields are returned as empty strings.
     */
    @JavascriptInterface
    @Override
    public String getOtherAppInfo(String pkgName) {
        HashMap<String, String> map = new HashMap<>();
        PackageInfo info = null;
        try {
            info = mContext.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            map.put("versionCode", "");
            map.put("versionName", "");
        } else {
            map.put("versionCode", String.valueOf(info.versionCode));
            map.put("versionName", info.versionName);
        }

        return JsonUtils.toJson(map);
    }

    /**
     * Only an IInteractiveWebView holds a game package name; any other mReloadable type gives "".
     */
    @JavascriptInterface
    @Override
    public String getGamePkgName() {
        if (mReloadable instanceof IInteractiveWebView) {
            return ((IInteractiveWebView)mReloadable).getPkgName();
        }
        return "";
    }

    /**
     * Null parse results are ignored. When NetworkUtil.j returns true, the download starts at
     * once. Otherwise a confirmation dialog is shown, and the download starts only if the positive
     * button is pressed.
     */
    @JavascriptInterface
    @Override
    public void download(String params) {
        // 处理参数
        final GameLaunchInfo info = JsonUtils.fromJson(params, GameLaunchInfo.class);
        if (null == info) {
            return;
        }

        // 触发下载
        if (NetworkUtil.j(mContext)) {
            startDownload(info);
        } else {
            // The dialog is built and shown on the main thread. Cancelling it, or dismissing it
            // with back, starts nothing.
            ThreadUtils.runOnMainThread(() -> new COUIAlertDialogBuilder(mContext).setMessage(R.string.network_need_confirm_to_use).setCancelable(true)
                    .setNegativeButton(R.string.oppo_common_cancel, (dialog, which) -> { dialog.dismiss(); })
                    .setPositiveButton(R.string.oppo_common_confirm, (dialog, which) -> {
                        dialog.dismiss();
                        startDownload(info);
                    }).create().show());
        }
    }

    @JavascriptInterface
    @Override
    public void copyText(String text) {
        MiscUtils.copyToClipboard(text);
    }

    /**
     * The whole pkgNames string is passed to downloadBatch unchanged. Each success sends
     * onDownloadState in the same format startDownload uses. A failure sends
     * queryDownloadStateFailed with code "-1".
     */
    @JavascriptInterface
    @Override
    public void queryDownloadState(String pkgNames) {
        if (TextUtils.isEmpty(pkgNames)) {
            return;
        }

        StoreDownloadManager.getInstance().downloadBatch(pkgNames, new FutureCallback<DownloadInfo>() {
            @Override
            public void onSuccess(@NonNull DownloadInfo downloadInfo) {
                String json = String.format(Locale.getDefault(), "{\"pkgName\":\"%s\",\"status\":\"%d\",\"progress\":\"%.1f\"}", downloadInfo.getPackageName(), DownloadStatusMapper.mapStatus(downloadInfo.getStatus()), downloadInfo.getPercent());
                String script = "javascript:onDownloadState(" + json + ")";
                if (mReloadable instanceof IInteractiveWebView) {
                    IInteractiveWebView webView = (IInteractiveWebView)mReloadable;
                    webView.sendJS(script);
                } else if (mReloadable instanceof H5WebView) {
                    H5WebView webView = (H5WebView)mReloadable;
                    webView.sendJS(script);
                }
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                String message = throwable.getMessage();
                Logger2.warn("INTERACTIVE_WEBVIEW", message);
                // A throwable with no message puts the text "null" into the msg field, because %s
                // formats null that way.
                String tmp = String.format(Locale.getDefault(), "javascript:queryDownloadStateFailed({\"code\":\"%s\",\"msg\":\"%s\"})", "-1", message);
                if (mReloadable instanceof IInteractiveWebView) {
                    IInteractiveWebView webView = (IInteractiveWebView)mReloadable;
                    webView.sendJS(tmp);
                } else if (mReloadable instanceof H5WebView) {
                    H5WebView webView = (H5WebView)mReloadable;
                    webView.sendJS(tmp);
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void pauseDownload(String pkgName) {
        StoreDownloadManager.getInstance().pauseDownload(pkgName);
    }

    /**
     * Resumes through startDownloadTask, which takes no progress callback. Unlike download, it
     * therefore sends no onDownloadState or startCallback scripts and leaves mStartedPackages
     * untouched.
     */
    @JavascriptInterface
    @Override
    public void resumeDownload(String params) {
        // 处理参数
        final GameLaunchInfo info = JsonUtils.fromJson(params, GameLaunchInfo.class);
        if (null == info) {
            return;
        }

        // 触发下载
        if (NetworkUtil.j(mContext)) {
            StoreDownloadManager.getInstance().startDownloadTask(info.getPkg(), info.getTraceId(), info.getChannelId(), info.getTkCon(), info.getTkRef());
        } else {
            ThreadUtils.runOnMainThread(() -> new COUIAlertDialogBuilder(mContext).setMessage(R.string.network_need_confirm_to_use).setCancelable(true)
                    .setNegativeButton(R.string.oppo_common_cancel, (dialog, which) -> { dialog.dismiss(); })
                    .setPositiveButton(R.string.oppo_common_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            StoreDownloadManager.getInstance().startDownloadTask(info.getPkg(), info.getTraceId(), info.getChannelId(), info.getTkCon(), info.getTkRef());
                        }
                    }).create().show());
        }
    }

    /**
     * Maps the name "unavailable" to a null "network" value. How that null is written depends on
     * JsonUtils.toJsonWithMode mode 2.
     */
    @JavascriptInterface
    @Override
    public String getNetwork() {
        HashMap<String, String> map = new HashMap<>();
        String networkType = NetworkMonitor.getNetTypeName();
        map.put("network", "unavailable".equals(networkType) ? null : networkType);
        return JsonUtils.toJsonWithMode(map, 2);
    }

    /**
     * Returns the monitor's name unchanged, including "unavailable", which getNetwork maps to
     * null.
     */
    @JavascriptInterface
    @Override
    public String getNetworkType() {
        String networkType = NetworkMonitor.getNetTypeName();
        Logger2.debug(TAG, "getNetworkType:" + networkType);
        return networkType;
    }

    /**
     * Asks for a fresh sign-in whatever the current state. Success reloads mReloadable, and
     * failure is ignored.
     */
    @JavascriptInterface
    @Override
    public void reLoginAccount() {
        Logger2.debug(TAG, "reLoginAccount");
        AccountHelper.requestReSignIn(new AccountCallback() {
            @Override
            public void onSuccess(SignInAccount signInAccount) {
                handleLoginMsg(true, mReloadable);
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    /**
     * Only exact "landscape" or "portrait" changes the orientation; other values are ignored. A
     * null argument throws on equals.
     */
    @JavascriptInterface
    @Override
    public void setWebViewOrientation(String js) {
        Logger2.debug(TAG, "setWebViewOrientation:" + js);
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (js.equals("landscape")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (js.equals("portrait")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Any exception while reading the height is swallowed and gives 0.
     */
    @JavascriptInterface
    @Override
    public int getStatusBarHeight() {
        int height = 0;
        try {
            height = SystemBarUtil.getStatusBarHeight(mContext);
        } catch (Exception e) {
        }
        return height;
    }
}
