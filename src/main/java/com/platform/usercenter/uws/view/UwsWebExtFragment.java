/*
 * An abstract fragment base that hosts a web page with a toolbar, an error view and JS API
 * handlers. onCreate reads the arguments, and query parameters of the "url" argument, into layout
 * and toolbar flags, then registers a multi-permission launcher. onCreateView inflates a layout,
 * builds the web view through getContentView, hands the root and web view to the extension
 * framework and creates the core observer. onViewCreated then creates the lifecycle, monitor and
 * title observers that later callbacks rely on. Subclasses must supply startLoad and may replace
 * the content view, layout type, web clients and settings hooks.
 */
package com.platform.usercenter.uws.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webview.extension.fragment.ViewReceiver;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.fragment.WebViewClient;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.ColorUtils;
import com.platform.usercenter.uws.R;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsCommonResponse;
import com.platform.usercenter.uws.core.UwsExecutorResponse;
import com.platform.usercenter.uws.data.custom.UwsUrlWrapper;
import com.platform.usercenter.uws.data.event.UwsJSSetClientTitleEvent;
import com.platform.usercenter.uws.util.UwsTranslucentBarUtil;
import com.platform.usercenter.uws.view.observer.UwsClientTitleObserver;
import com.platform.usercenter.uws.view.observer.UwsLifecycleObserver;
import com.platform.usercenter.uws.view.observer.UwsMonitorObserver;
import com.platform.usercenter.uws.view.observer.UwsWebExtObserver;
import com.platform.usercenter.uws.view.web_client.UwsWebViewChromeClient;
import com.platform.usercenter.uws.view.web_client.UwsWebViewClient;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description WebView容器
 */
@Keep
public abstract class UwsWebExtFragment extends WebExtFragment implements IUwsFragmentInterface {
    private static final String TAG = "UwsWebExtFragment";

    /**
     * 入参字段--透明传递
     */
    public static final String EXTRA_TRANSLUCENT_KEY = "translucent_key";
    /**
     * The layout that has a toolbar and menu. onCreateView also falls back to its layout file for
     * unknown types.
     */
    public static final String LAYOUT_TYPE_NORMAL = "layout_type_normal";
    /**
     * 入参字段--网页自动包裹
     */
    public static final String LAYOUT_TYPE_WEB_WRAP = "layout_type_web_wrap_content";
    /**
     * 入参字段--指定页面布局类型
     */
    public static final String EXTRA_LAYOUT_TYPE_KEY = "layout_type_key";
    /**
     * 入参字段--打开期间是否加载默认loading
     */
    public static final String EXTRA_LOADING_DEFAULT = "is_loading_default";
    /**
     * 入参字段--标题栏类型
     */
    public static final String EXTRA_TOOLBAR_TYPE = "toolbar_type";
    /**
     * 是否为状态栏留出顶部间距，默认value = false
     */
    public static final String EXTRA_NEED_STATUS_BAR = "need_status_bar";
    /**
     * 入参字段--打开的URL
     */
    public static final String EXTRA_URL = "url";
    /**
     * 入参字段--显示 返回按钮
     */
    public static final String EXTRA_CAN_GO_BACK = "can_go_back";
    /**
     * routeUrl 参数从htTitle获取 标题
     */
    private static final String KEY_HT_TITLE = "htTitle";
    /**
     * routeUrl 参数从canGoBack获取 是否显示返回按钮
     */
    private static final String KEY_CAN_GO_BACK = "canGoBack";
    /**
     * routeUrl 参数从 toolbarType 获取 标题bar 类型
     */
    private static final String KEY_TOOLBAR_TYPE = "toolbarType";
    /**
     * Created in onCreateView only after a web view was found. initDarkMode and setForkDark depend
     * on that step having completed.
     */
    protected UwsWebExtObserver mCoreObserver;
    /**
     * 透明
     */
    protected boolean mIsTranslucent = false;
    /**
     * 指定页面布局
     */
    protected String mLayoutType = LAYOUT_TYPE_NORMAL;
    /**
     * Created in onViewCreated; the toolbar's next item and onHiddenChanged call into it.
     */
    protected UwsLifecycleObserver mLifecycleObserver;
    public UwsMonitorObserver mMonitorObserver;
    /**
     * Inflated without a parent in onCreateView. getVisibleInfo treats null as not visible.
     */
    public View mRootView;
    /**
     * 内容容器
     */
    public ViewGroup mContentLayout;
    public NearToolbar mToolbar;
    /**
     * mMenu, mMenuItemBack and mMenuItemNext are set only by initMenu, so they stay null in the
     * web-wrap layout.
     */
    public Menu mMenu;
    public MenuItem mMenuItemBack;
    public MenuItem mMenuItemNext;
    public NearAppBarLayout mColorAppBarLayout;
    /**
     * Holds either the content view itself or the view with id wv_web inside it; onDestroyView
     * clears it.
     */
    public UwsCheckWebView mWebView = null;
    /**
     * Registered in onCreate; requestPermission does nothing while it is null.
     */
    public ActivityResultLauncher mPermissionLauncher;
    /**
     * requestPermission replaces this with a fresh instance each time, so the launcher's result
     * goes to the LiveData returned by the latest request.
     */
    public MutableLiveData<UwsCommonResponse<JSONObject>> liveDataPermissions = new MutableLiveData<>();

    /**
     * 是否加载HTML默认loading
     */
    public boolean mIsLoadingDefault = true;
    /**
     * 是否加载Status栏
     */
    protected boolean mIsNeedStatusBar = false;
    /**
     * htTitle参数
     */
    public String mUrlHtTitle = "";

    /**
     * 允许返回上一级
     */
    public boolean mCanGoBack = true;
    /**
     * 标题栏类型
     */
    protected int mToolBarType = 2;
    /**
     * 错误视图容器
     */
    public UwsNetStatusErrorView mErrorView;
    /**
     * onHiddenChanged sets this to false only when the fragment is shown while resumed, and to
     * true in every other case.
     */
    public boolean isFragmentHide = false;
    /**
     * 默认黑色
     */
    private boolean isStatusBarTextColorLight = false;
    /**
     * Holds whichever client onCreateWebViewClient returned, whether from the subclass or the
     * default.
     */
    public UwsWebViewClient mWebViewClient;
    /**
     * Created in onViewCreated; setClientTitle and onHiddenChanged use it.
     */
    private UwsClientTitleObserver mClientTitleObserver;

    /**
     * 是否是顶层页面, 默认true
     *
     * @return true
     */
    public boolean isTop() {
        return true;
    }

    /**
     * Called only for the normal layout, after mToolbar has been found. The navigation icon and
     * the cancel or home items all hand off to the activity's back handling.
     */
    private void initMenu() {
        mToolbar.inflateMenu(R.menu.menu_uws_public);
        mMenu = mToolbar.getMenu();
        mMenuItemBack = mMenu.findItem(R.id.menu_cancel);
        mMenuItemNext = mMenu.findItem(R.id.menu_next);
        mToolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_next) {
                // The next item reaches the page two ways: a javascript: URL that calls next()
                // only if window.next exists, and callJsFunction("next").
                mLifecycleObserver.runJSMethod("javascript:if(window.next){next()}");
                callJsFunction("next", null);
            } else if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.menu_cancel) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
            // Returning false reports the menu click as not consumed.
            return false;
        });
    }

    private void registerPermissions() {
        // Copies the permission-to-granted map into a JSON object. For example, a result of
        // {CAMERA=true} becomes success with {"android.permission.CAMERA": true}, while a null or
        // empty result becomes fail.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            JSONObject data = new JSONObject();
            if (result != null && result.size() > 0) {
                try {
                    Set<String> keys = result.keySet();
                    for (String key : keys) {
                        data.put(key, result.get(key));
                    }
                } catch (Exception e) {
                    // If a put throws partway through, any keys already copied still count, so the
                    // result can still be success.
                    UCLogUtil.e(e);
                }
            }
            // org.json's names() returns null for an empty object, so this check covers both no
            // result and no copied keys.
            JSONArray keyes = data.names();
            if (keyes != null && keyes.length() > 0) {
                liveDataPermissions.setValue(UwsCommonResponse.successCreate(data));
            } else {
                liveDataPermissions.setValue(UwsCommonResponse.fail());
            }
        });
    }

    /**
     * 处理入参
     */
    protected void dealParam() {
        // Each read dereferences getArguments(), so the fragment must have an arguments bundle
        // before onCreate runs.
        this.mIsTranslucent = getArguments().getBoolean(EXTRA_TRANSLUCENT_KEY, false);
        this.mLayoutType = getArguments().getString(EXTRA_LAYOUT_TYPE_KEY, LAYOUT_TYPE_NORMAL);
        this.mIsLoadingDefault = getArguments().getBoolean(EXTRA_LOADING_DEFAULT, true);
        this.mToolBarType = getArguments().getInt(EXTRA_TOOLBAR_TYPE, 2);
        this.mIsNeedStatusBar = getArguments().getBoolean(EXTRA_NEED_STATUS_BAR, false);

        String url = getArguments().getString(EXTRA_URL);

        if (!TextUtils.isEmpty(url)) {
            // Query parameters of the url argument override the argument values for title, back
            // button and toolbar type.
            UwsUrlWrapper urlWrapper = UwsUrlWrapper.parse(url);
            this.mUrlHtTitle = urlWrapper.getQueryParameter(KEY_HT_TITLE);
            // Only the value "false", in any letter case, turns the back button off; a missing
            // parameter leaves it on.
            this.mCanGoBack = !"false".equalsIgnoreCase(urlWrapper.getQueryParameter(KEY_CAN_GO_BACK));

            String toolBarTypeStr = urlWrapper.getQueryParameter(KEY_TOOLBAR_TYPE);
            // Only "1", "2" or "3" replace the toolbar type; for example toolbarType=5 keeps the
            // EXTRA_TOOLBAR_TYPE value, or 2 when that argument is absent.
            if ("1".equalsIgnoreCase(toolBarTypeStr)) this.mToolBarType = 1;
            else if ("2".equalsIgnoreCase(toolBarTypeStr))
                this.mToolBarType = 2;
            else if ("3".equalsIgnoreCase(toolBarTypeStr))
                this.mToolBarType = 3;
        }
        // The back button stays on only if both sources allow it. For example, canGoBack=false in
        // the url wins even if EXTRA_CAN_GO_BACK is true.
        if (this.mCanGoBack) this.mCanGoBack = getArguments().getBoolean(EXTRA_CAN_GO_BACK, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealParam();
        // Registering during onCreate keeps to the AndroidX rule that result launchers are
        // registered before the fragment starts.
        registerPermissions();
    }

    @Override
    public LiveData<UwsCommonResponse<JSONObject>> requestPermission(String[] permissions) {
        // Each call gets its own LiveData; if the launcher is null, nothing is ever posted to it.
        liveDataPermissions = new MutableLiveData<>();
        if (mPermissionLauncher != null) mPermissionLauncher.launch(permissions);
        return liveDataPermissions;
    }

    /**
     * 自定义webview
     */
    protected View getContentView() {
        // By default the content is a full-size UwsCheckWebView. A construction failure is logged
        // and returns null, which makes onCreateView stop before wiring any web view. An override
        // must return a UwsCheckWebView or a view that contains one with id wv_web.
        UwsCheckWebView uwsCheckWebView = null;
        try {
            uwsCheckWebView = new UwsCheckWebView(getActivity());
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        if (uwsCheckWebView == null) {
            return null;
        }
        uwsCheckWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return uwsCheckWebView;
    }

    public JSONObject getVisibleInfo() {
        // With the default isTop, visible simply means the root view exists. The other keys report
        // the root's and the fragment's own visibility state.
        boolean visible = mRootView != null && isTop();
        JSONObject object = new JSONObject();
        try {
            object.put("visible", visible);
            object.put("isTop", isTop());
            object.put("isResumed", isResumed());
            object.put("rootVisible", mRootView != null && mRootView.getVisibility() == View.VISIBLE);
            object.put("fragmentVisible", isVisible());
        } catch (JSONException e) {
            // On a JSONException the keys written so far are still returned.
            UCLogUtil.e(e);
        }
        return object;
    }

    public boolean initDarkMode(String value) {
        // Works only after onCreateView has created mCoreObserver.
        return mCoreObserver.initDarkMode(mWebView, value);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change while the error view is showing retries the page through
        // startLoad.
        if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
            startLoad();
        }
    }

    /**
     * 必须实现 startLoad的逻辑
     */
    protected abstract void startLoad();

    @Override
    protected void onCreateView(ViewGroup parent, Bundle savedInstanceState, ViewReceiver receiver) {
        // The layout comes from getLayoutType, not from the argument, and the value dealParam read
        // is overwritten here. For example, a web-wrap argument with the default getLayoutType
        // still gives the normal layout.
        String layoutType = getLayoutType();

        this.mLayoutType = layoutType;
        int rootLayoutRes;
        switch (layoutType) {
            case LAYOUT_TYPE_NORMAL:
                rootLayoutRes = R.layout.uws_fragment_uc_webext;
                break;
            case LAYOUT_TYPE_WEB_WRAP:
                rootLayoutRes = R.layout.uws_frament_uc_web_wrap;
                break;
            // An unknown type uses the normal layout file, but mLayoutType keeps the unknown
            // string, so the toolbar block below is skipped.
            default:
                rootLayoutRes = R.layout.uws_fragment_uc_webext;
                break;
        }
        mRootView = LayoutInflater.from(getActivity()).inflate(rootLayoutRes, null);

        if (this.mLayoutType.equalsIgnoreCase(LAYOUT_TYPE_NORMAL)) {
            mColorAppBarLayout = mRootView.findViewById(R.id.abl);
            mToolbar = mRootView.findViewById(R.id.toolbar);
            mToolbar.setTitle("");
            mToolbar.setNavigationIcon(R.drawable.uws_back_arraw);//设置icon
            if (mIsNeedStatusBar) {
                // Padding the app bar by the status bar height keeps the toolbar below the status
                // bar when EXTRA_NEED_STATUS_BAR was set.
                int statusBarHeight = UwsTranslucentBarUtil.getStatusBarHeight(getActivity());
                mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            }
            initMenu();
        }
        // The root background turns transparent only for the web-wrap layout with the translucent
        // flag.
        if (LAYOUT_TYPE_WEB_WRAP.equals(this.mLayoutType) && this.mIsTranslucent) {
            // 整个fragment的背景色
            mRootView.setBackgroundColor(ColorUtils.getColor(R.color.nx_color_transparent));
        }
        mContentLayout = mRootView.findViewById(R.id.container);
        // Both layout files must provide error_loading_view; tapping it calls startLoad to retry.
        mErrorView = mRootView.findViewById(R.id.error_loading_view);
        mErrorView.setOnClickListener(view -> startLoad());
        View extContentView = getContentView();
        if (extContentView != null && null != mContentLayout) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(extContentView, layoutParams);
            // The returned view is used directly when it is the web view; otherwise the web view
            // is looked up inside it by id.
            if (extContentView instanceof UwsCheckWebView) {
                mWebView = (UwsCheckWebView) extContentView;
            } else {
                mWebView = extContentView.findViewById(R.id.wv_web);
            }
        }
        // On this early return the receiver gets no root or web view, and mCoreObserver stays
        // null.
        if (mWebView == null) {
            UCLogUtil.e("WebView is null, please provide a WebView in method getContentView," + "if in xml,webview's id must be webView");
            return;
        }
        // The status layer handed to the framework is a new, empty FrameLayout.
        receiver.receiveRoot(mRootView).receiveWebView(mWebView).receiveStatusLayer(new FrameLayout(getActivity()));

        this.mCoreObserver = new UwsWebExtObserver(this);
        // The deprecated no-argument hook runs first. The WebSettings hook runs only if the core
        // observer produced settings.
        setWebViewSettings();
        if (mWebView != null && mCoreObserver.mWebSettings != null) {
            setWebViewSettings(mCoreObserver.mWebSettings);
        }
    }

    protected String getLayoutType() {
        return LAYOUT_TYPE_NORMAL;
    }

    /**
     * use {@link UwsWebExtFragment#setWebViewSettings(WebSettings)}
     */
    @Deprecated
    protected void setWebViewSettings() {
    }

    protected void setWebViewSettings(WebSettings webSettings) {
    }

    /**
     * 子类可返回自定义的 UwsWebViewChromeClient，返回null时使用默认实现
     */
    protected UwsWebViewChromeClient onCreateUcWebChromeClient() {
        return null;
    }

    @Override
    protected WebChromeClient onCreateWebChromeClient() {
        // A subclass client wins; the default UwsWebViewChromeClient is used only when the hook
        // returns null.
        WebChromeClient client = onCreateUcWebChromeClient();
        if (null == client) {
            client = new UwsWebViewChromeClient(this);
        }
        return client;
    }

    /**
     * 子类可返回自定义的 UwsWebViewClient，返回null时使用默认实现
     */
    protected UwsWebViewClient onCreateUcWebViewClient() {
        return null;
    }

    @Override
    protected WebViewClient onCreateWebViewClient() {
        // Kept in mWebViewClient so the fragment holds on to the client that is active.
        mWebViewClient = onCreateUcWebViewClient();
        if (null == mWebViewClient) {
            mWebViewClient = new UwsWebViewClient(this);
        }
        return mWebViewClient;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // mMonitorObserver is used without a null check. This relies on onViewCreated having
        // run. mCoreObserver is null when onCreateView returned early.
        mMonitorObserver.onPreDestroy();
        // Teardown runs in this order: the monitor is told first, then the error view and the web
        // view are released, and the reference is cleared before super.onDestroyView.
        if (mErrorView != null) mErrorView.onDestroy();
        if (mCoreObserver != null) mCoreObserver.onDestroyWebView(mWebView);
        mWebView = null;

        super.onDestroyView();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a fragment shown while resumed goes through the resume path. Being hidden, or shown
        // while not resumed, goes through the pause path. Both paths need getActivity() to be
        // non-null.
        if (!hidden && isResumed()) {
            mLifecycleObserver.onResume(this);
            isFragmentHide = false;
            // Restores the status-bar text color saved when the fragment was last hidden (dark
            // until then), then replays the title observer's last status-bar event.
            UwsTranslucentBarUtil.setStatusBarTextColor(getActivity().getWindow(), isStatusBarTextColorLight);
            mClientTitleObserver.setLastStatusBarEvent();
        } else {
            mLifecycleObserver.onPause(this);
            isFragmentHide = true;
            // Saves the current status-bar text color so the next reveal can restore it after
            // another screen has changed it.
            isStatusBarTextColorLight = UwsTranslucentBarUtil.isStatusBarTextColorLight(getActivity().getWindow());
        }
    }

    public boolean onJsFinish(JsApiObject jsApiObject, IJsApiCallback callback) {
        // Hook: a subclass returns true to take over onFinish so that the activity is not
        // finished.
        return false;
    }

    @JsApi(method = "onFinish", product = "vip")
    public void onJsFinishExecutor(JsApiObject jsApiObject, IJsApiCallback callback) {
        // Unless the subclass handles it, the activity is finished if it is not already finishing.
        // The callback always gets success either way.
        if (!onJsFinish(jsApiObject, callback)) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        UwsExecutorResponse.invokeSuccess(callback, new JSONObject());
    }

    /**
     * 继承可以实现打开原生页面逻辑
     *
     * @return true 表示需要返回webview 个 success
     */
    public boolean onOpenWebView(JsApiObject jsApiObject, IJsApiCallback callback) {
        // Hook for opening a native page; the default false makes openNewWebView report failure.
        return false;
    }

    @JsApi(method = "openNewWebView", product = "vip")
    public void onOpenWebViewExecutor(JsApiObject jsApiObject, IJsApiCallback callback) {
        if (this.onOpenWebView(jsApiObject, callback)) {
            UwsExecutorResponse.invokeSuccess(callback, new JSONObject());
        } else {
            UwsExecutorResponse.invokeFail(callback);
        }
    }

    @JsApi(method = "setClientTitle", product = "vip")
    public void setClientTitle(JsApiObject jsApiObject, IJsApiCallback callback) {
        // The JS arguments are parsed into an event, with mWebView passed along, and handed to the
        // title observer; success is reported regardless.
        UwsJSSetClientTitleEvent event = UwsJSSetClientTitleEvent.parseJSONObject2Entity(mWebView, jsApiObject.asObject());
        mClientTitleObserver.setClientTitleEvent(event);
        UwsExecutorResponse.invokeSuccess(callback, new JSONObject());
    }

    @JsApi(method = "refresh", product = "vip")
    public void refresh(JsApiObject jsApiObject, IJsApiCallback callback) {
        // Reloads only while a web view exists; the callback gets success either way.
        if (mWebView != null) {
            mWebView.reload();
        }
        UwsExecutorResponse.invokeSuccess(callback, new JSONObject());
    }

    @JsApi(method = "onDomLoadFinish", product = "vip")
    public void onDomLoadFinish(JsApiObject jsApiObject, IJsApiCallback callback) {
        // The page's DOM-ready signal ends the error view's loading state if it is still loading.
        if (mErrorView != null) {
            if (mErrorView.isLoading()) mErrorView.endLoading();
        }
        UwsExecutorResponse.invokeSuccess(callback, new JSONObject());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These observers are created after onCreateView. The title observer receives mToolBarType
        // as an int here, so later changes to the field do not reach it.
        mLifecycleObserver = new UwsLifecycleObserver(this);
        mMonitorObserver = new UwsMonitorObserver(this);
        mClientTitleObserver = new UwsClientTitleObserver(this, mToolBarType);
    }

    /**
     * 设置是否透明
     */
    protected void setTranslucent(boolean translucent) {
        // Only takes effect between onCreate and onCreateView: dealParam in onCreate overwrites
        // earlier calls, and onCreateView reads the flag once.
        this.mIsTranslucent = translucent;
    }

    protected void setForkDark(boolean isForkDark) {
        // Needs mCoreObserver, which onCreateView creates only after a web view was found.
        this.mCoreObserver.setForkDark(mWebView, isForkDark);
    }
}
