/*
 * Shows one of three fixed policy pages, or a URL passed in by the caller, inside a web view built
 * at runtime, with device and client query parameters added to the URL. The launch helpers put
 * "type", "title" and an optional "url" into the intent. onSafeCreate builds the view and calls
 * checkAgreementAndLoad. That method loads at once when the network and internet permission are
 * both present; otherwise it posts message 1001 to MessageHandler, which shows a permission dialog
 * and then loads or finishes. The back key and the home button step back through web history
 * before leaving the screen.
 */
package com.nearme.play.module.others.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.nearme.play.card.impl.R;
import com.nearme.play.view.component.DefaultWebView;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.util.BrandUtil;
import com.oplus.play.middleware.comp.common.util.ExitGuideStat;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import app.util3.AppContext;
import app.permission3.PermissionDialogController;
import log.Logger2;
import app.permission.PermissionChecker;
import theme.DarkModeHelper;
import app.util.NetworkMonitor;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PrivacyWebActivity extends BaseAppCompatActivity {

    public static final String TAG = "PrivacyWebActivity";

    private DefaultWebView webView;

    private PermissionDialogController presenter;

    private LoadErrorViewHelper errorViewHelper;
    protected String url;

    /**
     * Passes a null URL, so no "url" extra is stored; only type 3 reads that extra.
     */
    public static void start(Context context, int type, String title) {
        startWithUrl(context, type, title, null);
    }

    public static void startWithUrl(Context context, int type, String title, String url) {
        Intent intent = new Intent(context, PrivacyWebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity, such as an application or service context.
     */
    public static void startInNewTask(Context context, int type, String title, String url) {
        Intent intent = new Intent(context, PrivacyWebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean finishWhenSystemNotSetup() {
        return false;
    }

    @Override
    protected View getScrollView() {
        return webView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back moves one page back and consumes the event; the default
        // back handling runs only once history is empty.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the action bar home button like the back key, so it also walks web history before
        // falling through to the base class.
        boolean isOnActionBarItemSelected = webView.canGoBack() && item.getItemId() == android.R.id.home;
        if (isOnActionBarItemSelected) {
            webView.goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(2131493324);
        presenter = new PermissionDialogController(this);

        ViewGroup root = findViewById(R.id.root);
        // The web view is created in code, themed, and added to the root filling it, so
        // getScrollView returns null until this line has run.
        webView = new DefaultWebView(this);
        H5ThemeHelper.initTheme(webView, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        root.addView(webView);

        setTitle(getIntent().getStringExtra("title"));

        // A single handler serves both the first load and retries, so every delayed 1001 message
        // goes through the same weak-reference path.
        MessageHandler messageHandler = new MessageHandler(this);
        // errorViewHelper has to exist before checkAgreementAndLoad runs, because showPolicyPages
        // calls showLoading on it straight away.
        errorViewHelper = new LoadErrorViewHelper(root, view -> onRetryClicked(messageHandler, view));
        webView.setOnProgressChangeListener((view, progress) -> onProgressChanged(view, progress));
        checkAgreementAndLoad(messageHandler);
        SystemBarUtil.setTransparentStatusBar(this, DarkModeHelper.isDarkMode(this));
    }


    /**
     * Being offline and lacking internet permission lead to the same step: after 100 ms the
     * handler shows the permission dialog instead of loading.
     */
    private void checkAgreementAndLoad(MessageHandler messageHandler) {
        if (NetworkMonitor.isNetworkAvailable(this)) {
            boolean hasRequestInternet = PermissionChecker.hasInternetPermission();
            if (hasRequestInternet) {
                showPolicyPages();
            } else {
                messageHandler.sendEmptyMessageDelayed(1001, 100);
            }
        } else {
            messageHandler.sendEmptyMessageDelayed(1001, 100);
        }
    }


    /**
     * Joins 13 key=value pairs with "&". Each system-property value falls back to an empty string,
     * for example "model=&otaVersion=..." on a device without that property.
     */
    public static String buildDeviceInfoParams(Context context) {
        return "model=" + getSystemProperty("ro.product.name", "") + "&" +
                "otaVersion=" + getSystemProperty("ro.build.version.ota", "") + "&" +
                "romVersion=" + getSystemProperty("ro.build.display.id", "") + "&" +
                "colorOSVersion=" + getSystemProperty("ro.build.version.opporom", "") + "&" +
                "androidVersion=" + getSystemProperty("ro.build.version.release", "") + "&" +
                "operator=" + getSystemProperty("ro.oppo.operator", "") + "&" +
                "trackRegion=" + getSystemProperty("ro.oppo.regionmark", "") + "&" +
                "uRegion=" + getSystemProperty("persist.sys.oppo.region", "") + "&" +
                "uLang=" + ExitGuideStat.getLanguage() + "&" +
                "clientVersionCode=" + AppContext.getVersionCode(AppContext.getContext()) + "&" +
                "clientPackage=" + AppContext.getContext().getPackageName() + "&" +
                "id=6&" +
                "brand=" + BrandUtil.getRomBrand(context);
    }

    /**
     * Reads android.os.SystemProperties.get(String, String) through reflection; the class object
     * is passed as the receiver of a static call. On any exception it logs and returns
     * defaultValue unchanged.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(clz, property, defaultValue);
        } catch (Exception e) {
            Logger2.error("APP_PLAY", "getProperty e=" + e.getMessage());
            e.printStackTrace();
        }

        return value;
    }

    private void onRetryClicked(MessageHandler messageHandler, View view) {
        checkAgreementAndLoad(messageHandler);
    }

    /**
     * Only a finished load (100) clears the loading or error overlay; every lower percentage
     * leaves it visible.
     */
    private void onProgressChanged(WebView view, int percent) {
        if (percent == 100) {
            errorViewHelper.clearStatus();
        }
    }

    @SuppressLint("CheckResult")
    private void showPolicyPages() {
        // The loading state shown here stays up until onProgressChanged sees 100.
        errorViewHelper.showLoading();
        // indexed by the "type" extra
        List<String> array = new ArrayList<>();
        array.add("https://activity.example/static/202405/24/agreement/dist/index.html");
        array.add("https://activity.example/static/202412/26/policy/dist/index.html");
        array.add("https://activity.example/static/202405/24/brief-policy/dist/index.html");

        loadSelectedUrl(array);
    }

    private void loadSelectedUrl(List<String> s) {
        int type = getIntent().getIntExtra("type", 0);
        String selectedUrl;
        if (type == 3) {
            selectedUrl = getIntent().getStringExtra("url");
        } else {
            selectedUrl = s.get(type);
        }
        if (selectedUrl.contains("?")) {
            selectedUrl += "&";
        } else {
            selectedUrl += "?";
        }
        selectedUrl += buildDeviceInfoParams(this);
        // Keeps the final URL, parameters included, in the protected field for later use by this
        // class or subclasses.
        url = selectedUrl;
        Logger2.info(TAG, "url---------------------------->" + selectedUrl);
        webView.loadUrl(selectedUrl);

    }

    /**
     * The handler is static and holds the activity through a weak reference, so a pending delayed
     * message does not keep a destroyed activity alive. Messages are dropped once the activity is
     * gone or finishing.
     */
    static class MessageHandler extends Handler {

        private final WeakReference<PrivacyWebActivity> activityRef;

        public MessageHandler(PrivacyWebActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PrivacyWebActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                if (msg.what == 1001) {

                    PermissionDialogController.ResultCallback callback = new PermissionDialogController.ResultCallback() {
                        @Override
                        public void onResult(boolean agree) {
                            if (agree) {
                                activity.showPolicyPages();
                            } else {
                                activity.finish();
                            }
                        }
                    };
                    // Uses the outer activity's controller. Agreeing loads the policy page;
                    // refusing closes the screen.
                    activity.presenter.showPermissionDialog(callback);

                }
            }
        }
    }


}
