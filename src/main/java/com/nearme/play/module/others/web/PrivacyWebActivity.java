/*
 * Shows a privacy document in a web view. The caller passes an index and a title, and the activity
 * fetches a list of document URLs. It picks the URL at that index, appends device and client query
 * parameters, and loads it. If privacy permission is already granted, the fetch starts at once.
 * Otherwise a weakly held handler asks for permissions after a short delay, then either fetches or
 * closes the activity. Back presses step through web history before leaving the page.
 */
package com.nearme.play.module.others.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.nearme.common.util.AppUtil;
import com.nearme.play.R;
import com.nearme.play.common.model.data.entity.PrivacyUrlResponse;
import com.nearme.play.common.util.DeviceUtil;
import com.nearme.play.common.util.PrivacyUrlHelper;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.nearme.play.common.util.permission.PermissionManager;
import com.nearme.play.common.util.privacy.PrivacyPermissionState;
import util.DensityUtils;
import com.nearme.play.framework.util.LocaleUtil;
import app.imageloader.NetworkUtils;
import log.Logger2;
import com.nearme.play.view.component.DefaultWebView;

import io.reactivex.l;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

public class PrivacyWebActivity extends AppCompatActivity {

    private static final String logTag = PrivacyWebActivity.class.getSimpleName();
    /**
     * Created in code and added to the root layout rather than inflated; onKeyDown and loadUrl
     * both use it, so they assume onCreate has run.
     */
    private DefaultWebView webView;

    /**
     * Read by WeakActivityHandler when the delayed permission message arrives.
     */
    private PermissionManager permissionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_web);
        permissionManager = new PermissionManager(this);
        ViewGroup webRootLayout = findViewById(R.id.root);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new DefaultWebView(this);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setLayoutParams(params);
        webRootLayout.addView(webView);

        ViewGroup titleViewGroup = findViewById(R.id.common_title_bar);
        titleViewGroup.findViewById(R.id.common_back_btn).setOnClickListener(this::onBackClicked);
        TextView titleTv = titleViewGroup.findViewById(R.id.common_title_center_tv);
        titleTv.setText(getIntent().getStringExtra("title"));
        titleViewGroup.findViewById(R.id.common_white_title_right_iv).setVisibility(View.GONE);
        // Used only on the permission path; it holds the activity weakly, so a pending message
        // does not keep a finished activity reachable.
        WeakActivityHandler handler = new WeakActivityHandler(this);
        // Without a network neither path runs: only a toast is shown and the web view stays empty.
        if(NetworkUtils.isNetworkAvailable(this)){
            if (PrivacyPermissionState.getInstance().isGranted()) {
                requestUrl();
            } else {
                // Ask for permissions shortly after the page is shown
                handler.sendEmptyMessageDelayed(1001, 100);
            }
        } else {
            ToastHelper.show(R.string.tip_error_no_network);
        }
        DensityUtils.setCustomDensity(this);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only when there is none does the default handling run
        // and leave the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * type becomes the index into the URL list in loadUrl, and a missing extra reads as 0; title
     * is shown in the title bar.
     */
    public static void start(Context context, int type, String title) {
        Intent intent = new Intent(context, PrivacyWebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void requestUrl() {
        // A null result means no request is made and the page stays blank.
        l<PrivacyUrlResponse> result = PrivacyUrlHelper.requestPrivacyUrls();
        if (result != null) {
            // The returned subscription is not kept, so the request is not cancelled when the
            // activity is destroyed; the callback holds the activity only weakly and skips it once
            // it is destroyed.
            WeakReference<PrivacyWebActivity> activityRef = new WeakReference<>(this);
            result.a(response -> {
                PrivacyWebActivity activity = activityRef.get();
                if (activity != null && !activity.isDestroyed()) {
                    activity.onResponse(response);
                }
            }, PrivacyWebActivity::logError);
        }
    }

    private void onResponse(PrivacyUrlResponse response) throws Exception {
        loadUrl(response.getUrls());
    }

    /**
     * Errors are only logged; the page stays empty and nothing is retried.
     */
    private static void logError(Throwable throwable) throws Exception {
        Logger2.error(logTag, throwable.toString());
    }

    private void loadUrl(List<String> urlList) {
        // The index comes from the type extra, so type 1 picks the second URL in the response
        // list.
        String url = urlList.get(getIntent().getIntExtra("type", 0));
        // Chooses the joining character so the extra parameters extend any existing query:
        // page?a=1 becomes page?a=1&model=..., while page becomes page?model=....
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        String params = buildQueryParams(this);
        url += params;
        webView.load(url);
    }

    /**
     * Builds a fixed-order query string from system properties, locale, app version and package, a
     * constant id and the device brand, as in model=X&otaVersion=Y&...&brand=Z. Values are
     * appended as read, so an unreadable property leaves an empty value such as otaVersion=&.
     */
    public static String buildQueryParams(Context context) {
        StringBuilder builder = new StringBuilder();
        String name = getSystemProperty("ro.product.name", "");
        builder.append("model=").append(name);
        String otaVersion = getSystemProperty("ro.build.version.ota", "");
        builder.append("&otaVersion=").append(otaVersion);
        String romVersion = getSystemProperty("ro.build.display.id", "");
        builder.append("&romVersion=").append(romVersion);
        String colorOSVersion = getSystemProperty("ro.build.version.opporom", "");
        builder.append("&colorOSVersion=").append(colorOSVersion);
        String androidVersion = getSystemProperty("ro.build.version.release", "");
        builder.append("&androidVersion=").append(androidVersion);
        String operator = getSystemProperty("ro.oppo.operator", "");
        builder.append("&operator=").append(operator);
        String region = getSystemProperty("ro.oppo.regionmark", "");
        builder.append("&trackRegion=").append(region);
        String uRegion = getSystemProperty("persist.sys.oppo.region", "");
        builder.append("&uRegion=").append(uRegion);
        String ulang = LocaleUtil.getLanguage();
        builder.append("&uLang=").append(ulang);
        int versionCode = AppUtil.getVersionCode(AppUtil.getAppContext());
        builder.append("&clientVersionCode=").append(versionCode);
        String packageName = AppUtil.getAppContext().getPackageName();
        builder.append("&clientPackage=").append(packageName);
        builder.append("&id=").append(6);

        String brand = DeviceUtil.getBrand(context);
        builder.append("&brand=").append(brand);

        return builder.toString();
    }

    /**
     * Looks up the static SystemProperties.get(key, default) through reflection on every call, so
     * the receiver passed to invoke is ignored. Any failure is logged and defaultValue is returned
     * instead of an exception.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // SystemProperties is a hidden API, so it is reached via reflection
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String)(get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            Logger2.warn("APP_PLAY", "getProperty e=" + e.getMessage());
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Runs on the looper of the thread that created it, which is the main thread since onCreate
     * builds it, and reaches the activity only through a weak reference.
     */
    static class WeakActivityHandler extends Handler {
        private final WeakReference<PrivacyWebActivity> activityRef;
        public WeakActivityHandler(PrivacyWebActivity activity){
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PrivacyWebActivity activity = activityRef.get();
            // Only message 1001 is handled, and nothing happens once the activity has been
            // collected.
            if (activity != null && msg.what == 1001) {
                activity.permissionManager.initPermission(new PermissionManager.InitPermissionListener() {
                    @Override
                    public void onInitPermissionResult(boolean result) {
                        // Granted permissions lead to the URL fetch; refusal closes the page.
                        if(result){
                            activity.requestUrl();
                        } else {
                            //禁止
                            activity.finish();
                        }
                    }
                });
            }
        }
    }
}
