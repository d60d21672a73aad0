/*
 * Launch screen that runs the privacy and permission flow, then shows a splash, then hands off to
 * MainActivity or to a CP login screen. onCreate builds a SplashManager and a
 * PrivacyPermissionHelper whose callback is loadSplash. A push intent goes straight home, and a
 * brought-to-front intent just finishes. showSplash and onSplashDismissed are public entry points
 * that show a splash view and react to its dismissal. The dismissal builds the next intent, which
 * may carry an oaps deep link, and passes it to startNextActivity. startActivityOrDefer either
 * starts that intent and finishes, or parks it so onResume can retry it.
 */
package com.nearme.play.module.others.launcher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.nearme.play.feature.deeplink.DeepLinkParser;
import com.nearme.play.feature.splash.SplashManager;
import log.Logger2;
import com.nearme.play.module.base.login.CpLoginChecker;
import com.nearme.play.module.main.MainActivity;
import com.nearme.play.module.ucenter.CPLoginActivity;
import com.nearme.splash.config.SplashConfig;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.convert.TransferUtil;
import app.stat2.StatManager;
import app.permission.PermissionChecker;
import app.permission2.PrivacyPermissionHelper;
import util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class LauncherActivity extends AppCompatActivity {

    private PrivacyPermissionHelper startupDialog;
    private SplashManager splashManager;
    /**
     * Once set, showSplash refuses to show and any further onSplashDismissed call is ignored, so
     * the hand-off happens at most once.
     */
    private boolean exited = false;
    private boolean splashShowing = false;
    /**
     * Set true in onPause and false in onResume. While it is true outside multi-window mode,
     * startActivityOrDefer stores the intent instead of starting it. It starts out true, so a
     * hand-off requested before the first onResume is parked.
     */
    private boolean resumed = true;
    /**
     * Intent and request code parked by startActivityOrDefer; onResume retries them. A second park
     * overwrites the first.
     */
    private Intent pendingIntent = null;
    private int pendingRequestCode = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 100 ms after the request-1000 result arrives; onDestroy removes any pending post so
     * it cannot run after teardown.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Parameters from the last showSplash call, read for odsId and sp in the stat events. The map
     * starts empty, so a lookup before showSplash turns into the string "null".
     */
    private Map<String, String> splashParams = new HashMap<>();


    @SuppressLint({"CheckResult", "WrongConstant"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.infoFormat("APP_LAUNCH", "CreateTime ==>LauncherActivity onCreate T1:%s ", System.currentTimeMillis() + "");
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        DensityUtils.setNotchAdaptation(this, false);
        splashManager = new SplashManager(this);
        // loadSplash is the helper's callback, so the splash starts only when the helper invokes
        // it.
        startupDialog = new PrivacyPermissionHelper(this, this::loadSplash);

        if (PermissionChecker.hasInternetPermission()) {
            // With internet permission already granted, the launch intent goes to the helper up
            // front, tagged "splash_has_permission".
            startupDialog.handleLaunchIntent("splash_has_permission");
        }
        Logger2.infoFormat("APP_LAUNCH", "CreateTime ==>LauncherActivity onCreate T2:%s ", System.currentTimeMillis() + "");

        Intent intent = getIntent();
        if (DeepLinkParser.isPushJumpIntent(intent)) {
            Logger2.log("APP_PLAY", "isPushJumpIntent");

            // 从推送通知打开的
            TransferUtil.openHomeWithBundle(this, intent.getExtras());
            return;
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Logger2.log("APP_PLAY", "FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            finish();
            return;
        } else {
            Logger2.log("app_permission", "LauncherActivity onCreate");
            Logger2.infoFormat("APP_LAUNCH", "CreateTime ==>LauncherActivity onCreate T3:%s ", System.currentTimeMillis() + "");

            SessionInfoHolder.INSTANCE.setEnabled(false);
            startupDialog.checkPrivacyAgreement();
            Logger2.infoFormat("APP_LAUNCH", "CreateTime ==>LauncherActivity onCreate T4:%s ", System.currentTimeMillis() + "");

            // Only a plain launcher tap reports CLIENT_LAUNCH: exactly the LAUNCHER category and
            // the MAIN action. The categories are compared through their toString form, so an
            // extra category prevents the match. is_red is "1" when a red badge is set and "0"
            // otherwise.
            if (intent.getCategories() != null
                && intent.getAction() != null
                && intent.getCategories().toString().equals("{android.intent.category.LAUNCHER}")
                && intent.getAction().equals("android.intent.action.MAIN")) {

                Logger2.log("APP_LAUNCH", "Launcher Start");
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CLIENT_LAUNCH, StatManager.getEventType(true))
                .put("is_red", QuickGamePrefs.hasRedBadge(getApplicationContext()) ? "1" : "0").upload();
            }
        }
    }

    private void loadSplash() {
        SplashConfig.environment = AppBusinessFacade.INSTANCE.getDevModeHelper();
        Logger2.log("loadSplash", "T1=" + System.currentTimeMillis());
        // An extra form_external set to true skips the splash; a missing extra counts as false.
        if (!getIntent().getBooleanExtra("form_external", false)) {
            splashManager.start();
        }
    }

    private void startNextActivity(Intent intent) {
        Logger2.log("APP_PLAY", "startNextActivity");
        // When CP login is needed, the login screen is started and this activity finishes; the
        // passed intent and its deep-link extras are then not used.
        if (CpLoginChecker.needCpLogin()) {
            startActivity(new Intent(this, CPLoginActivity.class));
            finish();
        } else {
            Logger2.log("APP_PLAY", "jumpToMainActivity");
            if (intent == null) {
                intent = new Intent();
            }
            // The extras the caller put in are kept and only the target class is set.
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of creating a
            // second one.
            intent.setClass(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Request code 1000 makes onActivityResult post the delayed finish.
            startActivityOrDefer(intent, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = false;
        if (pendingIntent != null) {
            // Retries a parked start with the request code it was parked with.
            startActivityOrDefer(pendingIntent, pendingRequestCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = true;
    }

    // 由闪屏按返回键或手动返回
    @Override
    public void onBackPressed() {
        // 不处理
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 is the main-screen hand-off, which finishes this activity 100 ms later; 1001 makes
        // the helper check permissions again with true.
        if (requestCode == 1000) {
            mainHandler.postDelayed(finishRunnable, 100L);
        } else if (requestCode == 1001) {
            startupDialog.checkPermissions(true);
        }
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacks(finishRunnable);

        super.onDestroy();
    }

    private boolean isNotchIgnored() {
        // Reads the system setting op_camera_notch_ignore, which defaults to 0 when it is absent;
        // only the value 1 counts as set.
        return Settings.System.getInt(getContentResolver(), "op_camera_notch_ignore", 0) == 1;
    }

    public boolean showSplash(View splashView, Map<String, String> params) {
        // 闪屏展示
        Logger2.infoFormat("APP_LAUNCH", "CreateTime ==>LauncherActivity showSplash T2:%s ", System.currentTimeMillis() + "");

        Logger2.log("SHOWSPLASH", params.toString());
        this.splashParams = params;
        if (!exited) {
            if (isNotchIgnored()) {
                // When that setting is 1, the splash view gets top padding equal to the platform
                // status_bar_height dimension. An identifier of 0 means the resource was not
                // found, and then no padding is added.
                int id = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (id > 0) {
                    int topPadding = getApplicationContext().getResources().getDimensionPixelSize(id);
                    splashView.setPadding(0, topPadding, 0, 0);
                }
            }
            Logger2.log("loadSplash", "T2=" + System.currentTimeMillis());
            setContentView(splashView);
            Logger2.log("APP_PLAY", "Launch show splash success");
            splashShowing = true;

            // Reports the splash enter event on page 5004, module 2021, with odsId as opt_obj; a
            // missing odsId is sent as "null".
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.PAGE_CLICK_ENTER, StatManager.getEventType(true))
                    .put("page_id", "5004")
                    .put("module_id", "2021")
                    .put("opt_obj", this.splashParams.get("odsId") + "")
                    .upload();
            return true;
        } else {
            Logger2.log("APP_PLAY", "try to show splash failed, activity is finished");
            return false;
        }
    }

    public void onSplashDismissed(int type, String oapsUrl) {
        if (!exited) {
            exited = true;
            Logger2.log("APP_PLAY", "splash start next activity: " + type + " - " + oapsUrl);
            // The splash click event is sent only when the dismissal carries a non-empty URL, and
            // it includes sp and odsId.
            if (!TextUtils.isEmpty(oapsUrl)) {
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_SPLASH, StatManager.getEventType(true))
                        .put("page_id", "5004")
                        .put("module_id", "2021")
                        .put("sp", this.splashParams.get("sp") + "")
                        .put("opt_obj", this.splashParams.get("odsId") + "")
                        .upload();
            }

            Intent intent = new Intent();

            // A non-empty URL is forwarded as the extra oapsurl with form_oaps_deep_link set true.
            // URLs containing "/game" have "&needUpdateEngine=false" appended, so "…/game?id=7"
            // becomes "…/game?id=7&needUpdateEngine=false". An empty or null URL sets the flag
            // false and adds no URL.
            if (!TextUtils.isEmpty(oapsUrl)) {
                intent.putExtra("form_oaps_deep_link", true);
                if (oapsUrl.contains("/game")) {
                    oapsUrl += "&needUpdateEngine=false";
                }
                intent.putExtra("oapsurl", oapsUrl);
            } else {
                intent.putExtra("form_oaps_deep_link", false);
            }

            startNextActivity(intent);
        } else {
            Logger2.log("APP_PLAY", "activity has exit,unable to exit more");
        }
    }

    // 暂停时延后启动，多窗口模式下直接启动
    public void startActivityOrDefer(Intent intent, int requestCode) {
        // Multi-window mode can only be queried from API 24 (N); older releases count as not being
        // in multi-window mode.
        boolean isInMultiWindowMode = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isInMultiWindowMode = isInMultiWindowMode();
        }

        // The intent is parked only while resumed is true outside multi-window. Otherwise it
        // starts for a result with no transition animation, and this activity then finishes.
        if (resumed && !isInMultiWindowMode) {
            pendingIntent = intent;
            pendingRequestCode = requestCode;
        } else {
            startActivityForResult(intent, requestCode);
            overridePendingTransition(0, 0); // 关闭activity转场动画
            finish();
        }
    }
}
