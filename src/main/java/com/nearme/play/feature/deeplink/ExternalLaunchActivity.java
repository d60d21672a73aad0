/*
 * Receives an external launch intent, checks the calling package, records channel, entry mode and
 * push trace data for statistics, then forwards the intent to the main page or the end-game page
 * and finishes itself. onCreate parses the URI, sets the fromDesktop and toGameResultPage fields,
 * and gives launchAfterDelay to a PermissionLauncher as its callback. When that callback runs,
 * launchAfterDelay decides whether to wait, and routeToTarget or handleDesktopLaunch builds and
 * starts the next activity. Both boolean fields must be set before launchHelper.start() at the end
 * of onCreate, because the routing reads them. onPause reports the raw intent data string, and
 * onDestroy cancels the launcher.
 */
package com.nearme.play.feature.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.nearme.play.app.App;
import com.nearme.play.app.BaseApp;
import com.nearme.play.app_common.R;
import com.nearme.play.module.appwidget.AppWidgetStat;
import com.nearme.play.module.appwidget.RecentPlayAppWidgetUtil;
import com.nearme.play.module.main.external.ExternalLaunchHelper;
import com.nearme.play.module.others.launcher.LauncherActivity;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.feature.manager.PackageWhitelist;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import ability.AbilityUtil;

import app.imageloader.NetworkUtils;
import app.permission.PermissionChecker;
import app.permission2.PermissionLauncher;
import app.stat2.StatReporter;

import log.Logger2;

import redpoint.RedPointManager;

import search.SearchInfo;

public class ExternalLaunchActivity extends BaseAppCompatActivity {

    /**
     * Created in onCreate, started only after the caller check passes, and cancelled in onDestroy.
     */
    private PermissionLauncher launchHelper;
    /**
     * Wall-clock milliseconds taken in onCreate, used to measure how long the splash layout has
     * been visible.
     */
    private long startTime;
    /**
     * True only for a game-result intent from one of two specific caller packages; it skips the
     * splash delay and selects the slide animation.
     */
    private boolean toGameResultPage;
    /**
     * Copied from the isFromDeskTop query parameter; when true, routeToTarget hands off to
     * handleDesktopLaunch.
     */
    private boolean fromDesktop;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean finishWhenSystemNotSetup() {
        return false;
    }

    /**
     * 作为任务栈根页面时，保证启动页至少展示 250 毫秒后再跳转
     */
    private void launchAfterDelay() {
        // Example: if the callback arrives 100 ms after onCreate, the thread sleeps 150 ms and
        // then routes; at 300 ms, or for a game-result launch, it routes at once.
        long elapsedTime = System.currentTimeMillis() - startTime;
        Logger2.info("ExternalLaunchActivity", "remindTime:" + elapsedTime+"  isToGameResultPage:"+toGameResultPage);
        // When this activity is not the task root, there is already an activity below it in the
        // task, so no splash wait is applied.
        if (!isTaskRoot()) {
            routeToTarget();//已经开启任务栈，直接处理后续路由
        } else if (elapsedTime < 250L && !toGameResultPage) {
            // Sleeping on a background thread keeps the UI thread free, and runOnUiThread brings
            // the routing back to the main thread to start activities.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(250L - elapsedTime);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            routeToTarget();
                        }
                    });
                }
            }.start();
        } else {
            routeToTarget();
        }
    }

    /**
     * Reuses the incoming intent, so its existing data and extras travel on with it; only the
     * target class and, for the main page, the flags change.
     */
    private void routeToTarget() {
        if (fromDesktop) {
            handleDesktopLaunch();
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }

        // The OAPS conversion records the launcher name and replaces the data URI only when the
        // conversion returns a non-null URI.
        if (DeepLinkParser.needConvertOapsUri(intent)) {
            App.getApp().setLauncherName(LauncherActivity.class.getCanonicalName());
            Uri convertUri = DeepLinkParser.convertOapsUriIfNeed(this, intent);
            Logger2.debug("DeepLink", "convertOapsUriIfNeed " + "uri: " + convertUri);
            if (convertUri != null) {
                intent.setData(convertUri);
            }
        }

        Uri uri = intent.getData();
        Logger2.debug("DeepLink", "getData " + "uri: " + uri);
        boolean playgame = false;
        if (uri != null) {
            Logger2.debug("DeepLink", "url: " + uri.toString());
            String target = uri.getHost();
            String container = uri.getScheme();
            Logger2.debug("DeepLink", "scheme: " + container);
            Logger2.debug("DeepLink", "host: " + target);
            // For an oaps scheme the whole URL is passed as oapsurl. For any other scheme, the
            // Mode and Extra query values are copied one by one, and either may be null.
            if ("oaps".equalsIgnoreCase(container)) {
                //-> OAPS schema
                Logger2.debug("DeepLink", "scheme IS OAPS");
                intent.putExtra("oapsurl", uri.toString());
                intent.putExtra("form_oaps_deep_link", true);
            } else {
                Logger2.debug("DeepLink", "scheme IS NOT OAPS");
                String mode = uri.getQueryParameter("Mode");
                String extra = uri.getQueryParameter("Extra");
                intent.putExtra("Mode", mode);
                intent.putExtra("Extra", extra);
                intent.putExtra("form_oaps_deep_link", false);
            }
            intent.putExtra("form_external", true);
            String deeplinkUrl = uri.toString();

            if (!TextUtils.isEmpty(deeplinkUrl)
                    && deeplinkUrl.contains("nearmeplay://gameHall?Mode=GameResult&Extra=")) {
                playgame = true;
            }
        }
        if (playgame) {
            Logger2.debug("DeepLink", "I'm playgame,the next is EndgameActivity");
            intent.setClass(this, AbilityUtil.getEndGameActivityClass());
        } else {
            intent.setClass(this, AbilityUtil.getMainActivityClass());
            // setFlags replaces any flags the incoming intent carried, while the end-game branch
            // keeps them unchanged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        Logger2.debug("DeepLink", "intent : " + intent.getComponent().getClassName());
        startActivity(intent);
        // The slide animation is used only for the game-result page; otherwise the transition is
        // suppressed, and finish removes this intermediate activity.
        if (toGameResultPage) {
            overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_left_exit);
        } else {
            overridePendingTransition(0, 0);
        }
        finish();
    }

    private void handleDesktopLaunch() {

        Uri uri = getIntent().getData();
        String url = uri.toString();
        Logger2.debug("ExternalLaunchActivity", "isTaskRoot=" + isTaskRoot());

        // Statistics failures are caught so that they cannot stop the navigation below.
        try {
            AppWidgetStat.INSTANCE.reportGameClick(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As task root, the main activity is started with the URL as OAPS extras plus
        // isFromDeskTop. Otherwise the URL is handled in place: a search path opens search with an
        // empty keyword, a home path starts nothing and only finishes, and any other path goes
        // through JumpRouter.
        if (isTaskRoot()) {
            Intent intent = new Intent();
            intent.putExtra("form_external", true);
            intent.putExtra("oapsurl", url);
            intent.putExtra("form_oaps_deep_link", true);
            intent.putExtra("isFromDeskTop", true);
            intent.setClass(this, AbilityUtil.getMainActivityClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            if (url.contains(JumpContants.ActionEnum.SEARCH.path())) {
                SearchInfo.startSearch(this, "");
            } else if (!url.contains(JumpContants.ActionEnum.HOME.path())) {
                JumpRouter.jumpWithTrace(this, url, "");
            }
        }
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.init(this);
        // Recorded before the layout is inflated, so the splash delay counts from activity
        // creation.
        startTime = System.currentTimeMillis();
        setContentView(R.layout.launcher_activity_main);
        Uri uri = getIntent().getData();
        boolean isFromDesktop = false;
        try {
            // parseBoolean is true only for "true", ignoring case; any exception in this block
            // leaves the flag false.
            isFromDesktop = Boolean.parseBoolean(uri.getQueryParameter("isFromDeskTop"));
            // The widget update broadcast is sent only for a desktop launch that starts a new
            // task.
            if (isFromDesktop && isTaskRoot()) {
                RecentPlayAppWidgetUtil.INSTANCE.sendWidgetUpdateBroadcast(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fromDesktop = isFromDesktop;
        PackageWhitelist.getInstance().initDefaultPackages();
        Logger2.debug("launchStat", "hasPermission:" + PermissionChecker.hasInternetPermission());
        launchHelper = new PermissionLauncher(this, () -> launchAfterDelay());

        Logger2.debug("InstantPlatform", "uri=>" + uri);

        // The result is combined with the calling package in enterGame below.
        final boolean isFromDp = ExternalLaunchHelper.INSTANCE.parseGameHallUri(uri);

        if (uri != null) {
            String externalAdp = uri.getQueryParameter("adp");
            // The adp value overrides the app channel only when it is non-empty; enterMode is
            // stored both as the statistics referrer and in the data provider.
            if (!TextUtils.isEmpty(externalAdp)) {
                BaseApp.getInstance().setChannel(externalAdp);
            }

            String instantEnterMode = uri.getQueryParameter("enterMode");
            if (!TextUtils.isEmpty(instantEnterMode)) {
                StatReporter.referrer = instantEnterMode;

                AppBusinessFacade.INSTANCE.getDataProvider().setEnterMode(StatReporter.referrer);
            }
        }

        final String callingPkg = ActivityStateUtil.getCallingPkg(this);
        ExternalLaunchHelper.INSTANCE.enterGame(callingPkg, isFromDp);

        try {
            String pushMsgId = "";
            String pushId = getIntent().getStringExtra("pushId");
            if (TextUtils.isEmpty(pushId)) {
                pushId = "";
            }
            String pushMsgIdFromIntent = getIntent().getStringExtra("pushmsgid");
            // Builds the trace ID. With pushId "a1" and pushmsgid "m9", the result is "a1|m9".
            // With pushId "a1|m9" and the same pushmsgid, it stays "a1|m9". With no pushmsgid it
            // is pushId, or "" when pushId is absent.
            if (!TextUtils.isEmpty(pushMsgIdFromIntent)) {
                if (pushId.contains(pushMsgIdFromIntent)) {
                    pushMsgId = pushId;
                } else {
                    pushMsgId = pushId + "|" + pushMsgIdFromIntent;
                }
            } else {
                pushMsgId = pushId;
            }
            StatReporter.traceId = pushMsgId;

            // 来自消息会话链接的红点更新
            if (BaseApp.getInstance().isAgreementAccepted()) {
                String INSTANT_OUT_LINK = "oaps://qg/message/conversation";
                String oaps = uri.getQueryParameter("Extra");
                if (INSTANT_OUT_LINK.startsWith(oaps)) {
                    RedPointManager.getInstance().requestRedPoints("14,15,17");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger2.debug("ExternalLaunchActivity", "pushId=" + StatReporter.traceId);

        if (PermissionChecker.hasInternetPermission()) {
            launchHelper.track("deeplink_to_splash");
        }

        Logger2.info("ExternalLaunchActivity", "callingPkg:" + callingPkg);

        // The whitelist check is skipped in debug mode, when its config is disabled, or when the
        // caller is unknown; a rejected caller finishes before the launcher starts, so no routing
        // happens.
        if (!AbilityUtil.isDebugMode()
                && PackageWhitelist.getInstance().isConfigEnabled()
                && callingPkg != null
                && !PackageWhitelist.getInstance().isWhitelisted(callingPkg)) {
            Logger2.info("ExternalLaunchActivity", "非法来源，启动失败:" + callingPkg);
            finish();
            return;
        }

        // Both the intent check and one of the two caller packages are required; the background is
        // then switched to the end-game bitmap.
        boolean isFromPlayGame = DeepLinkParser.isGameResultIntent(this, getIntent())
                && ("com.nearme.instant.platform".equals(callingPkg)
                || "com.heytap.quickgame".equals(callingPkg));

        toGameResultPage = isFromPlayGame;
        if (isFromPlayGame) {
            ImageView ivBg = findViewById(R.id.iv_bg);
            ivBg.setBackgroundResource(R.drawable.drawable_endgame_activity_background_bitmap);
        }
        launchHelper.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that did not reach the assignment of launchHelper.
        if (null != launchHelper) {
            launchHelper.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the raw data string, which is null when the intent has no data URI.
        ExternalLaunchHelper.INSTANCE.handleAction(getIntent().getDataString());
    }
}
