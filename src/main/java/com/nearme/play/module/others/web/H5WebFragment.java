/*
 * Hosts an H5WebView in a fragment and acts as the delegate behind its JavaScript bridge. Through
 * the bridge, pages run HTTP requests against the server host, report stat events, open an overlay
 * web view or register a back-key callback, and results go back as calls to named JS functions
 * with JSON arguments. onSafeCreateView reads the arguments bundle and stops early for urls that
 * are neither asset files nor whitelisted. from_type 2 builds the web view at once, from_type 1
 * waits for onFragmentVisible, and both go through lazyInit, which runs its steps once. EventBus
 * subscriptions, registered at creation and removed in onDestroy, forward game results and login
 * outcomes to the page.
 */
package com.nearme.play.module.others.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.dialog.ContentDialog;

import com.google.gson.JsonObject;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.json.JsonGameResult;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.view.component.InteractiveWebView;
import com.nearme.play.view.component.jsInterface.IJsInterfaceDelegate;
import com.nearme.play.view.component.jsInterface.MarketWebInterface;
import com.nearme.play.view.component.jsInterface.common.ISCBridge;
import com.nearme.play.view.component.jsInterface.common.impl.DoLogin;
import com.nearme.play.view.component.webview.BaseWebFragment;
import com.nearme.play.view.component.webview.H5WebView;
import com.oplus.play.feature.game.internal.data.entity.GameLaunchInfo;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.Base64Utils;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.util.WebViewUtil;

import app.event.CodeEvent;
import app.event.MatchErrorEvent;
import app.event.GameResultEvent;

import theme.DarkModeHelper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.net.request.ServerUrls;
import app.request.RequestUrlBuilder;

import app.util.DisplayUtils;
import app.util.JsonUtils;
import app.util.NetworkMonitor;

import app.stat2.StatManager;

import app.instance.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.convert.KeyboardLayoutListener;
import app.convert.StringUtils;

import log.Logger2;

import app.instant.GameStartUtil;
import app.instant.InstantUtils;

import account.UserService;
import account.UserSession;

import app.webcache.key.CacheEntryKey;

import app.events2.ViewCallback;

import payload.BadgeInfo;

public class H5WebFragment extends BaseWebFragment implements IJsInterfaceDelegate {

    /**
     * When true, handleBackPressed returns false before trying the overlay, the JS callback or
     * history, leaving the back key to the host.
     */
    protected boolean notHandleKeycodeBack;
    /**
     * Created in code by initView, not inflated, so it stays null until lazyInit runs; that is why
     * the bridge and event methods null-check it.
     */
    protected H5WebView h5WebView;
    /**
     * Taken from the "url" argument; applyTopMargins may append an "nh" parameter before the first
     * load, and reloadPage and retryLoad reload this stored value.
     */
    protected String url;
    protected FrameLayout mainLayout;
    /**
     * Parent of the error view and of the overlay web view that openInteractiveWebView adds on top
     * of the page.
     */
    protected FrameLayout rootContainer;
    protected boolean isOpenGoldMarket = false;
    public View loadingView;
    private LoadErrorViewHelper errorViewHelper;
    private ProgressBar progressBar;
    private boolean loadRequested;
    /**
     * Set by parseCallbackParams; while true, each back press calls callbackName on the page
     * instead of navigating history.
     */
    private boolean hasCallback;

    private String callbackName;
    private String callbackTimestamp;
    /**
     * From "from_type": 2 builds the web view during onSafeCreateView and may finish the activity
     * on a bad url, 1 defers building to onFragmentVisible, and 0 is the default when the key is
     * absent.
     */
    private int fromType;
    /**
     * Offset applied to both mainLayout and the progress bar for from_type 1 before lazy init
     * runs.
     */
    private int tabContainerTopMargin;
    /**
     * Holds the dialog opened by the full-screen bridge so its onClose can dismiss it.
     */
    private ContentDialog fullScreenDialog;
    /**
     * Created on the first webCompKeyboard call and released in onDestroy.
     */
    private KeyboardLayoutListener keyboardHelper;

    public H5WebFragment() {
    }

    /**
     * Builds the web view in code and wires its callbacks; it must run after onSafeCreateView has
     * assigned mainLayout and progressBar, since it adds the view to mainLayout and passes
     * progressBar to initProgressView.
     */
    protected void initView(View rootView) {
        loadingView = rootView.findViewById(R.id.view_loading);
        rootContainer = rootView.findViewById(R.id.rootView);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // h5WebView
        h5WebView = new H5WebView(getContext());
        h5WebView.setLayoutParams(lp);
        h5WebView.setBackgroundResource(R.color.bg_web_color);
        // Added to mainLayout, whose top margin applyTopMargins sets afterwards, so the page sits
        // below the title or tab bars.
        mainLayout.addView(h5WebView);

        initProgressView(progressBar, loadingView);

        // In dark mode the black colour replaces the resource background set just above, so this
        // must come after setBackgroundResource.
        boolean isNightMode = DarkModeHelper.isDarkMode(getContext());
        if (isNightMode) {
            h5WebView.setBackgroundColor(android.graphics.Color.BLACK);
        }
        // A tap on the error view retries only when the network is up; offline taps leave the
        // error view showing.
        errorViewHelper = new LoadErrorViewHelper(rootContainer, v -> {
            retryIfNetworkAvailable(v);
        });
        // The page hands over a View to show full screen, which goes into a new ContentDialog;
        // each onClick replaces the stored reference, so onClose dismisses only the latest dialog.
        h5WebView.setFullScreenBridge(new ViewCallback() {
            @Override
            public void onClose() {
                if (fullScreenDialog != null) {
                    fullScreenDialog.dismiss();
                }
            }

            @Override
            public void onClick(View view) {
                fullScreenDialog = new ContentDialog(getContext(), view);
                fullScreenDialog.show();
            }
        });
        // Load failures reported by the web view go to onWebViewError, which shows the no-internet
        // view.
        h5WebView.setWebViewErrorCallback(this::onWebViewError);
    }

    /**
     * Guards lazyInit so the web view is built and loaded once, although onFragmentVisible may
     * call it every time a from_type 1 tab is shown.
     */
    private boolean viewInitialized = false;

    /**
     * Order matters: initView creates h5WebView, the base class is handed the url, applyTopMargins
     * may append "nh" to url, and setupWebView and loadUrl then see the changed url. The flag is
     * set only after every step, so an exception leaves it false.
     */
    private void lazyInit(View view) {
        if (!viewInitialized) {
            Logger2.debug("h5_wb:", "First init");
            initView(view);
            initWebViewAndLoadData(url);
            applyTopMargins();
            setupWebView();
            loadUrl(url);
            viewInitialized = true;
        }
    }

    /**
     * Converts fixed dp sizes to pixels (title bar 52, navigation bar 42, divider 2.2, notice bar
     * 62) and either offsets the layouts or tells the page the offset; returns doing nothing when
     * detached from a context.
     */
    private void applyTopMargins() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int titleBarButtonH = DisplayUtils.dpToPxByResources(context.getResources(), 52.0f);
        int navigationBarH = DisplayUtils.dpToPxByResources(context.getResources(), 42.0f);
        int onePixH = DisplayUtils.dpToPxByResources(context.getResources(), 2.2f);
        int noticeBarH = DisplayUtils.dpToPxByResources(context.getResources(), 62.0f);
        int mainLayoutTopMargin = titleBarButtonH;
        int progressBarTopMargin = titleBarButtonH + onePixH;
        // With a translucent action bar no view is moved; the offset is passed to the page as "nh"
        // so the page pads itself. It is 0 unless fromType is 1, where for example 126 px
        // navigation, 186 px notice and a 72 px status bar give nh=384.
        if (mUiParams.actionbarTransulcentEnabled) {
            mainLayoutTopMargin = 0;
            if (fromType == 1) {
                mainLayoutTopMargin = navigationBarH + noticeBarH + SystemBarUtil.getStatusBarHeight(context);
            }
            // Appended to the field before setupWebView and loadUrl read it, so the first load
            // already carries "nh".
            Map<String, String> params = new HashMap<>();
            params.put("nh", String.valueOf(mainLayoutTopMargin));
            url = StringUtils.appendParams(url, params);
        } else {
            // Opaque bars: both offsets gain the status bar height; fromType 1 replaces both with
            // navigation plus notice plus status bar. For example, a 156 px title bar, 7 px
            // divider and 72 px status bar give mainLayout 228 and the progress bar 235.
            mainLayoutTopMargin += SystemBarUtil.getStatusBarHeight(context);
            progressBarTopMargin += SystemBarUtil.getStatusBarHeight(context);
            if (fromType == 1) {
                mainLayoutTopMargin = navigationBarH + noticeBarH + SystemBarUtil.getStatusBarHeight(context);
                progressBarTopMargin = noticeBarH + navigationBarH + SystemBarUtil.getStatusBarHeight(context);
            }
            // Both params are edited in place: mainLayout gets mainLayoutTopMargin and the
            // progress bar gets progressBarTopMargin.
            ViewGroup.MarginLayoutParams progressBarLp = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
            progressBarLp.topMargin = mainLayoutTopMargin;
            ViewGroup.MarginLayoutParams webLp = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
            webLp.topMargin = progressBarTopMargin;
        }
    }

    /**
     * Exposes MarketWebInterface to pages as the JS object "android". Pages whose url contains the
     * configured online-service url turn off the web view's whitelist check. Theme setup runs
     * last.
     */
    private void setupWebView() {
        h5WebView.setUp(getActivity());
        h5WebView.addJavascriptInterface(new MarketWebInterface(getContext(), h5WebView), "android");
        // A substring match, so the online-service url anywhere in the url counts, including in a
        // query.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(CommonConfigUtil.getOnlineServiceUrl()) && url.contains(
                CommonConfigUtil.getOnlineServiceUrl())) {
            h5WebView.setIsNeedCheckWhiteList(false);
        }
        H5ThemeHelper.initTheme(h5WebView, false);
    }

    /**
     * Asset urls skip both the whitelist check in onSafeCreateView and the network check in
     * loadUrl.
     */
    private boolean isAssetUrl() {
        return url != null && url.startsWith("file:///android_asset");
    }

    /**
     * Registers on the EventBus before anything else, so subscribers are live even when the url is
     * rejected; onDestroy unregisters. Missing arguments leave the defaults: progress bar shown,
     * back key handled, fromType 0.
     */
    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_fragment_web, container, false);
        EventBusHelper.register(this);
        Bundle extras = getArguments();
        if (extras != null) {
            url = extras.getString("url");
            mProgressBarVisible = extras.getBoolean("progressBar", true);
            notHandleKeycodeBack = extras.getBoolean("not_handle_keycode_back", false);
            fromType = extras.getInt("from_type", 0);
            isOnlineService = extras.getBoolean("is_online_service", false);
            tabContainerTopMargin = extras.getInt("tab_contianer_top_margin", 0);
        }

        // On rejection the layout is returned without mainLayout being looked up, so mainLayout
        // stays null and onFragmentVisible never initializes; only fromType 2 also finishes the
        // activity.
        if (!isAssetUrl() && !WebViewUtil.isInWhiteList(url)) {
            Logger2.info("h5_wb:", "Url:" + url + " is not in whitelist,fnish activity");
            if (getActivity() != null && fromType == 2) {
                getActivity().finish();
            }
            return view;
        } else {
            Logger2.info("h5_wb:", "Url:" + url);
        }
        mainLayout = view.findViewById(R.id.main_layout);
        progressBar = view.findViewById(R.id.pb_progress);
        // fromType 2 builds and loads now; fromType 1 only applies the tab offset and waits to
        // become visible; other values do neither here.
        if (fromType == 2) {
            lazyInit(view);
        } else if (fromType == 1) {
            ViewGroup.MarginLayoutParams progressBarLp = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
            progressBarLp.topMargin = tabContainerTopMargin;
            ViewGroup.MarginLayoutParams webLp = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
            webLp.topMargin = tabContainerTopMargin;
        }

        Logger2.log("INTERACTIVE_WEBVIEW", "load url:" + url);
        return view;
    }

    /**
     * Checks the network first so an offline tap leaves the current error view alone instead of
     * clearing it.
     */
    private void retryIfNetworkAvailable(View v) {
        if (!NetworkMonitor.isNetworkAvailable(getContext())) {
            return;
        }
        retryLoad();
    }

    /**
     * Every reported load error, whatever its code, shows the no-internet view and hides the
     * progress indicators; each view may still be null if the error comes before init finishes.
     */
    private void onWebViewError(int errorCode, String description, String failingUrl) {
        if (errorViewHelper != null) {
            errorViewHelper.showNoInternet();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends error "4" plus a message to the JS function named by the request's "fail" field,
     * echoing its "timestamp"; callers pass the whole request object. For example, fail "onFail"
     * gives a call onFail({...}) holding timestamp, error "4" and msg. A missing field throws
     * JSONException and the page gets no call.
     */
    private void callFailWithMsg(JSONObject dataJSON, String msg) {
        try {
            Logger2.debug(logTag, "error: 4");
            Logger2.debug(logTag, "error msg " + msg);
            JSONObject obj = new JSONObject();
            obj.put(TIMESTAMP_KEY, dataJSON.getString(TIMESTAMP_KEY));
            obj.put("error", "4");
            obj.put("msg", msg);
            h5WebView.callJSIfExist(dataJSON.getString("fail") + "(" + obj + ")");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as callFailWithMsg but with error "3" and no message; used when the server answers with
     * a null body.
     */
    private void callFailWithoutMsg(JSONObject dataJSON) {
        try {
            Logger2.debug(logTag, "error: 3");
            JSONObject obj = new JSONObject();
            obj.put(TIMESTAMP_KEY, dataJSON.getString(TIMESTAMP_KEY));
            obj.put("error", "3");
            h5WebView.callJSIfExist(dataJSON.getString("fail") + "(" + obj + ")");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the error view before reloading the stored url; loadUrl shows it again if the network
     * drops meanwhile.
     */
    private void retryLoad() {
        if (errorViewHelper != null) {
            errorViewHelper.clearStatus();
        }
        loadRequested = true;
        loadUrl(url);
    }

    /**
     * memberId stays empty when no user is signed in; the stat event carries the error code,
     * activity id, game package and the client time in milliseconds.
     */
    private void reportGameError(MatchErrorEvent errorEvent, String gamePkg, String activityId) {
        UserService us = ServiceLocator.getInstance(UserService.class);
        User user = us.getUser();
        String memberId = "";
        if (user != null) {
            memberId = String.valueOf(user.getOid());
        }

        StatManager.getInstance().createRawEvent("10007", "835", StatManager.getEventType(true))
                .put("errCode", String.valueOf(errorEvent.getCode()))
                .put("active_id", activityId)
                .put("userId", memberId)
                .put("p_k", gamePkg)
                .put("client_time", String.valueOf(System.currentTimeMillis()))
                .report();
    }

    /**
     * Returns true when the back key was consumed here. Checks run in order: web view not built,
     * host handles back, overlay open, JS callback registered, then in-page history.
     */
    public boolean handleBackPressed() {
        if (this.h5WebView == null) {
            return false;
        }
        // h5_back_uri is the original url of the current history entry; first_uri is the web
        // view's first redirect when it recorded one, else the launch url.
        String h5_back_uri = null;
        if (this.h5WebView.copyBackForwardList().getCurrentItem() != null) {
            h5_back_uri = this.h5WebView.copyBackForwardList().getCurrentItem().getOriginalUrl();
        }

        String first_uri = this.url;
        if (!TextUtils.isEmpty(this.h5WebView.getFirstRedirect())) {
            first_uri = this.h5WebView.getFirstRedirect();
        }
        if (notHandleKeycodeBack) {
            return false;
        }

        // Closing the overlay: removed from rootContainer, the main web view resumed (it was
        // paused when the overlay opened), the overlay destroyed and the field cleared so a later
        // open builds a fresh one.
        if (interactiveWebView != null) {
            rootContainer.removeView(interactiveWebView);
            h5WebView.onResume();
            interactiveWebView.destroy();
            interactiveWebView = null;
            return true;
        } else if (hasCallback) {
            JsonObject timestampJo = new JsonObject();
            timestampJo.addProperty("timestamp", callbackTimestamp);
            Logger2.debug("MarketWebInterface", "handleBack");
            h5WebView.callJSIfExist(callbackName + "(" + timestampJo + ")");
            return true;
        } else if (h5WebView.canGoBack() && !TextUtils.equals(h5_back_uri, this.url) && !TextUtils.equals(h5_back_uri, first_uri)) {
            h5WebView.goBack();
            return true;
        }
        return false;
    }

    private final String TIMESTAMP_KEY = "timestamp";
    private final String logTag = "marketWeb";
    private final String errorPrefix = "error: ";
    private final String callbackKey = "callback";

    /**
     * Registers the back-key callback only when both "callback" and "timestamp" are present and
     * non-empty; any other input, including text that does not parse, clears it. An exception
     * leaves the previous registration unchanged.
     */
    public void parseCallbackParams(String param) {
        try {
            JSONObject params = JsonUtils.stringToJSONObject(param);
            if (params != null && params.has(callbackKey) && !TextUtils.isEmpty(params.getString(callbackKey)) &&
                    params.has(TIMESTAMP_KEY) && !TextUtils.isEmpty(params.getString(TIMESTAMP_KEY))) {
                hasCallback = true;
                callbackName = params.getString(callbackKey);
                callbackTimestamp = params.getString(TIMESTAMP_KEY);
            } else {
                hasCallback = false;
                callbackName = "";
                callbackTimestamp = "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Non-null exactly while an overlay web view is attached to rootContainer.
     */
    private InteractiveWebView interactiveWebView;

    /**
     * Shows one overlay at a time; while one is open, further calls ignore their url. The main web
     * view is paused while covered and resumed by handleBackPressed.
     */
    public void openInteractiveWebView(final String url) {
        if (interactiveWebView == null) {
            interactiveWebView = new InteractiveWebView(getContext());
            interactiveWebView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            interactiveWebView.setup(getContext(), "");
            interactiveWebView.loadUrl(url);
            rootContainer.addView(interactiveWebView);
            h5WebView.onPause();
        }
    }

    /**
     * The argument is sent as "success"; true calls loginCallback({"success":true}) on the page.
     * Does nothing before the web view exists.
     */
    public void sendLoginCallback(boolean needReloadPage) throws JSONException {
        Logger2.debug("app_user", "loginCallBack isLogin " + needReloadPage);
        if (h5WebView != null) {
            JSONObject loginObject = new JSONObject();
            loginObject.put("success", needReloadPage);
            String loginCallback = "loginCallback(" + loginObject + ")";
            h5WebView.callJSIfExist(loginCallback);
        }
    }

    /**
     * Null until lazyInit has run.
     */
    @Override
    public H5WebView getWebView() {
        return h5WebView;
    }

    /**
     * Reads gamePkg and enginePkg from the host intent and launches the game through the main
     * activity only when both are present. isSameEngine is true when enginePkg equals
     * InstantUtils.getPackageNameFor(false).
     */
    public void reportGameStart() {
        Intent intent = getIntent();
        String pkg = intent.getStringExtra("gamePkg");
        String engine = intent.getStringExtra("enginePkg");
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(engine)) {
            boolean isSameEngine = TextUtils.equals(InstantUtils.getPackageNameFor(false), engine);

            GameStartUtil.startGameWithLaunch(ActivityTracker.getMainActivity(), pkg, isSameEngine);
        }
    }

    private boolean isOnlineService = false;

    /**
     * Proxies a page's HTTP request. The JSON carries url (a path appended to the server host),
     * data (an object), timestamp, success, fail, method ("post" or "get") and optional
     * need_token. Without url and data nothing is sent or answered. Results reach the page as
     * error "0" on success, "1" offline, "2" bad parameters, "3" empty response and "4" failure
     * with a message.
     */
    public void handleJsRequest(String requestText) {
        JSONObject strParam = null;
        try {
            strParam = new JSONObject(requestText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (strParam != null) {
            try {
                // 参数没有 url不进行网络请求
                if (strParam.has("url") && strParam.has("data")) {

                    // Offline: reply with error "1". If "fail" is absent, getString throws, the
                    // outer catch prints it and the page hears nothing.
                    if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                        Logger2.debug(logTag, errorPrefix + "1");
                        JSONObject errorJO = new JSONObject();
                        errorJO.put(TIMESTAMP_KEY, strParam.optString(TIMESTAMP_KEY));
                        errorJO.put("error", "1");
                        h5WebView.callJSIfExist(strParam.getString("fail") + "(" + errorJO + ")");
                        return;
                    }
                    Map<String, String> headParam = new HashMap<String, String>();
                    headParam.put("Content-Type", "application/json");
                    headParam.put("Accept", "application/json");

                    JSONObject dataJSON = null;
                    try {
                        dataJSON = strParam.getJSONObject("data");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // A "data" value that is not a JSON object ends the request silently.
                    if (dataJSON == null) {
                        return;
                    }
                    // 参数没有 url / timestamp / success / fail / method 不进行网络请求
                    if (!strParam.has("url") || !strParam.has(TIMESTAMP_KEY) || !strParam.has("success") || !strParam.has("fail")
                            || !strParam.has("method")) {
                        // A required field is missing: error "2" only when a "fail" function is
                        // named, otherwise a silent return.
                        if (strParam.has("fail")) {
                            Logger2.debug(logTag, errorPrefix + "2");
                            JSONObject errorJO = new JSONObject();
                            errorJO.put(TIMESTAMP_KEY, strParam.optString(TIMESTAMP_KEY));
                            errorJO.put("error", "2"); // 参数错误
                            h5WebView.callJSIfExist(strParam.getString("fail") + "(" + errorJO + ")");
                        }
                        return;
                    }
                    // The host plus path is parsed again and must keep the host's scheme, host and
                    // port, so a path that changes the parsed authority is refused with error "2".
                    if (!isServerHostUrl(ServerUrls.getHostUrl() + strParam.getString("url"))) {
                        Logger2.debug(logTag, errorPrefix + "2");
                        JSONObject errorJO = new JSONObject();
                        errorJO.put(TIMESTAMP_KEY, strParam.getString(TIMESTAMP_KEY));
                        errorJO.put("error", "2");
                        h5WebView.callJSIfExist(strParam.getString("fail") + "(" + errorJO + ")");
                        return;
                    }
                    // Only the exact string "true" asks for a token, and the token is added to
                    // data only when the data provider reports a login; otherwise the request goes
                    // without one.
                    if (strParam.has("need_token")) {
                        String need_token = strParam.getString("need_token");
                        if ("true".equals(need_token)) {
                            Logger2.debug("app_user", "login state :" + UserSession.isReady());
                            if (AppBusinessFacade.INSTANCE.getDataProvider().isLogin()) {
                                dataJSON.put("token", UserSession.getPlatformToken2());
                            }
                        }
                    }

                    // The method is matched case-sensitively: "POST" or "Get" fall through to the
                    // error "2" branch.
                    if ("post".equals(strParam.getString("method"))) {
                        try {
                            RequestUrlBuilder.ParamsBuilder requestParams = new RequestUrlBuilder.ParamsBuilder();
                            // The data object, with any added token, travels as the params tag
                            // string.
                            requestParams.setTag(dataJSON.toString());
                            String urlX = ServerUrls.getHostUrl() + strParam.getString("url");
                            // A local alias that the response handler captures to reach the
                            // request's timestamp, success, fail, url and data fields.
                            JSONObject requestJson = strParam;
                            QgNetworkClientUtil.sendPostRequestInternal(urlX, requestParams.build(), JSONObject.class,
                                    new ResponseHandler<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject responseBean) {
                                            try {
                                                // Adds timestamp, error "0" and the session trace id
                                                // to the response, then passes it as a Base64 string
                                                // of its UTF-8 JSON, quoted as a JS string literal.
                                                // The GET path passes raw JSON instead.
                                                if (responseBean != null) {
                                                    Logger2.debug(logTag, "error: 0");
                                                    responseBean.put(TIMESTAMP_KEY, requestJson.getString(TIMESTAMP_KEY));
                                                    responseBean.put("error", "0");
                                                    responseBean.put("h5_trace_id", getSession().getTraceId());
                                                    String data = Base64Utils.encodeBase64(responseBean.toString().getBytes(StandardCharsets.UTF_8));
                                                    h5WebView.callJSIfExist(requestJson.getString("success") + "(\"" + data + "\")");
                                                    // After a successful apply request, the contest id
                                                    // from the request's data is reported through
                                                    // CommonCompat when it is non-empty.
                                                    if (requestJson.getString("url").contains("contest/doApply")) {
                                                        JSONObject jsonData = requestJson.getJSONObject("data");
                                                        String competitionId = jsonData.optString("contestId");
                                                        if (!TextUtils.isEmpty(competitionId)) {
                                                            CommonCompat.onContestApplied(competitionId);
                                                        }
                                                    }
                                                } else {
                                                    callFailWithoutMsg(requestJson);
                                                }
                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                                callFailWithMsg(requestJson, ex.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onError(ResponseError result) {
                                            // Transport or server errors reach the page as error
                                            // "4" carrying the response error's message.
                                            callFailWithMsg(requestJson, result.message);
                                        }
                                    }, 1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if ("get".equals(strParam.getString("method"))) {
                        try {
                            RequestUrlBuilder.ParamsBuilder requestParams = new RequestUrlBuilder.ParamsBuilder();
                            requestParams.setTag(dataJSON.toString());
                            String urlX = ServerUrls.getHostUrl() + strParam.getString("url");
                            JSONObject requestJson = strParam;
                            QgNetworkClientUtil.sendGetRequestInternal(urlX, requestParams.build(), JSONObject.class,
                                    new ResponseHandler<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject data) {
                                            try {
                                                // Unlike POST, the augmented JSON object is passed
                                                // unencoded as the call's argument.
                                                if (data != null) {
                                                    Logger2.debug(logTag, "error: 0");
                                                    data.put(TIMESTAMP_KEY, requestJson.getString(TIMESTAMP_KEY));
                                                    data.put("error", "0");
                                                    data.put("h5_trace_id", getSession().getTraceId());
                                                    h5WebView.callJSIfExist(requestJson.getString("success") + "(" + data + ")");
                                                } else {
                                                    callFailWithoutMsg(requestJson);
                                                }
                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                                callFailWithMsg(requestJson, ex.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onError(ResponseError e) {
                                            callFailWithMsg(requestJson, e.message);
                                        }
                                    }, 1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // Any method other than "post" or "get" gets error "2"; the earlier check
                        // has already ensured timestamp and fail are present.
                        Logger2.debug(logTag, errorPrefix + "2"); // 方法错误
                        // 参数错误的情况
                        JSONObject errorJO = new JSONObject();
                        errorJO.put(TIMESTAMP_KEY, strParam.getString(TIMESTAMP_KEY));
                        errorJO.put("error", "2");
                        h5WebView.callJSIfExist(strParam.getString("fail") + "(" + errorJO + ")");
                    }

                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {
            Logger2.debug(logTag, "error:  because str params can't cast to json object");
        }
    }

    /**
     * True only when both urls parse to the same scheme, host and port; a null host url or request
     * url gives false. Uri.getPort returns -1 when no port is written, so two urls that both leave
     * the port out match.
     */
    private boolean isServerHostUrl(String requestUrl) {
        String hostUrl = ServerUrls.getHostUrl();
        if (hostUrl == null || requestUrl == null) {
            return false;
        }
        Uri base = Uri.parse(hostUrl);
        Uri target = Uri.parse(requestUrl);
        return TextUtils.equals(base.getScheme(), target.getScheme())
                && TextUtils.equals(base.getHost(), target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Reports a stat event built from "category", "name" and "data". The data value is turned back
     * into text and parsed into a string map; a null map or any exception means nothing is
     * reported, and errors never reach the page.
     */
    public void reportCustomEvent(String jsonStr) {
        String category = "";
        String eventName = "";
        Map<String, String> data = null;
        try {
            JSONObject object = JsonUtils.stringToJSONObject(jsonStr);
            if (object != null && object.has("category") && object.has("name") && object.has("data")) {
                data = JsonUtils.jsonToMap(object.getString("data"));
                if (data != null) {
                    category = object.getString("category");
                    eventName = object.getString("name");
                    StatManager.getInstance().createRawEvent(category, eventName, StatManager.getEventType(true))
                            .putParams(data).report();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the stored launch url, not the current history entry.
     */
    public void reloadPage() {
        loadUrl(url);
    }

    /**
     * Offline loads of non-asset pages show the error view and hide the progress indicators
     * without loading. An empty url only logs a warning, and for fromType 2 also finishes the
     * activity.
     */
    @Override
    public void loadUrl(String url) {
        if (!isAssetUrl() && !NetworkMonitor.isNetworkAvailable(getContext())) {
            if (errorViewHelper != null) {
                errorViewHelper.showNoInternet();
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            loadRequested = true;
            super.loadUrl(url);
        } else {
            Logger2.warn("APP_PLAY", "url is empty");
            if (getActivity() != null && fromType == 2) {
                getActivity().finish();
            }
        }

    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("90", "907");
    }

    /**
     * Unregisters from the bus first so no event reaches a web view the base class is tearing
     * down. Also destroys any overlay and unbinds the shared ISCBridge instance. The keyboard
     * helper is released after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        if (interactiveWebView != null) {
            interactiveWebView.destroy();
            interactiveWebView = null;
        }
        ISCBridge.getInstance().unbind();

        super.onDestroy();

        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
    }

    /**
     * Only from_type 1 builds lazily here; the mainLayout check keeps fragments whose url was
     * rejected, where mainLayout was never looked up, from initializing.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (fromType == 1) {
            View root = getView();
            if (root != null && mainLayout != null) {
                lazyInit(root);
            }
        }
    }

    /**
     * Builds a JsonGameResult with code 1 and the error's code and message and attaches the launch
     * params stored on the web view. It passes that to the page's onGameFinished, then reports the
     * error with the package and activity id, or empty strings when the stored params did not
     * parse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameErrorEvent(MatchErrorEvent errorEvent) {
        Logger2.log("APP_PLAY", "game error---errorCode:" + errorEvent.getCode());
        if (h5WebView == null) {
            return;
        }
        JsonGameResult gameResult = new JsonGameResult();
        gameResult.setCode(1);
        GameLaunchInfo info = JsonUtils.fromJson(h5WebView.getStartGameParams(), GameLaunchInfo.class);
        gameResult.setStartingGameParams(info);
        gameResult.setErrCode(errorEvent.getCode());
        gameResult.setErrMsg(errorEvent.getMessage());
        String gameResultStr = JsonUtils.toJson(gameResult);
        h5WebView.callJSIfExist("onGameFinished(" + gameResultStr + ")");
        Logger2.debug("APP_PLAY", "H5WebActivity.onGameErrorEvent json=" + gameResultStr);

        reportGameError(errorEvent, info != null ? info.getPkg() : "", info != null ? info.getActivityId() : "");
    }

    /**
     * Mutates the event's result to attach the web view's launch params before serializing it, so
     * other subscribers of the same event object see that field set too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResultEvent(GameResultEvent gameResultEvent) {
        Logger2.log("APP_PLAY", JsonUtils.toJson(gameResultEvent));
        if (h5WebView == null) {
            return;
        }
        gameResultEvent.getGameResult().setStartingGameParams(JsonUtils.fromJson(h5WebView.getStartGameParams(), GameLaunchInfo.class));
        String gameResultStr = JsonUtils.toJson(gameResultEvent.getGameResult());
        h5WebView.callJSIfExist("onGameFinished(" + gameResultStr + ")");
    }

    /**
     * Tells the page it is leaving by calling leave() when the web view exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (h5WebView != null) {
            h5WebView.callJSIfExist("leave()");
        }
    }

    /**
     * Calls onShow() on the page; before lazyInit has built the web view the resulting exception
     * is caught and printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            h5WebView.callJSIfExist("onShow()");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts a CodeEvent with code 3 to the bus on every stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger2.debug("H5WebActivity", "onStop");
        EventBusHelper.post(new CodeEvent(3));
    }

    /**
     * Badge count 7 sends loginCallback success true and reloads the page when DoLogin asks for
     * it. 18 sends success false and makes the page go back in its history, and 8 sends success
     * false. Other counts are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(BadgeInfo bean) throws JSONException {
        if (bean.getBadgeCount() == 7) { // 登录成功
            Logger2.debug("app_user", "登录成功后的回调2 user "
                    + ServiceLocator.getInstance(UserService.class).getUser().toString());
            sendLoginCallback(true);
            if (DoLogin.getIsReloadWebView()) {
                if (h5WebView != null) {
                    h5WebView.doReload();
                }
            }
        } else if (bean.getBadgeCount() == 18) {
            Logger2.debug("cgp-marketWeb",
                    "onUserLoginLsEvent isOpenGoldMarket ==" + isOpenGoldMarket);
            sendLoginCallback(false);
            if (h5WebView != null) {
                h5WebView.callJSIfExist("window.history.back()");
            }
        } else if (bean.getBadgeCount() == 8) { // 登录失败
            Logger2.debug("app_user", "登录失败 user "
                    + String.valueOf(ServiceLocator.getInstance(UserService.class).getUser()));
            sendLoginCallback(false);
        }
    }

    /**
     * The first call attaches a KeyboardLayoutListener to rootContainer; later calls find it set
     * and do nothing, and onDestroy releases it.
     */
    @Override
    public void webCompKeyboard(int keyboardHeight) {
        if (keyboardHelper == null) {
            keyboardHelper = new KeyboardLayoutListener();
            keyboardHelper.attachToView(rootContainer);
        }
    }
}
