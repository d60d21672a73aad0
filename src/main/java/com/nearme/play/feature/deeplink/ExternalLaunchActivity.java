package com.nearme.play.feature.deeplink;

import android.app.LauncherActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.nearme.play.app.App;
import com.nearme.play.app.BaseApp;
import com.nearme.play.app_common.R;
import com.nearme.play.common.stat.PageStatTracker;
import com.nearme.play.framework.parent.activity.QgActivity;

import ie.AssignmentDataManager;
import ie.SourceVerifier;

import nd.ActivityRouter;

import kd.HelpStatType;
import kd.HelpStatHelper;

import cf.NetworkUtils;

import hg.DebugConfig;

import log.Logger2;

import we.RedDotManager;

import wk.LaunchFlow;

import xd.SearchNavigator;

import uf.OapsReporter;
import uf.ShortcutHelper;

import ue.PermissionHelper;

public class ExternalLaunchActivity extends QgActivity {

    private LaunchFlow launchHelper;
    private long startTime;
    private boolean toGameResultPage;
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
        long elapsedTime = System.currentTimeMillis() - startTime;
        Logger2.info("ExternalLaunchActivity", "remindTime:" + elapsedTime+"  isToGameResultPage:"+toGameResultPage);
        if (!isTaskRoot()) {
            routeToTarget();//已经开启任务栈，直接处理后续路由
        } else if (elapsedTime < 250L && !toGameResultPage) {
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

    private void routeToTarget() {
        if (fromDesktop) {
            handleDesktopLaunch();
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }

        if (AssignmentDataManager.needConvertOapsUri(intent)) {
            App.getApp().setLauncherName(LauncherActivity.class.getCanonicalName());
            Uri convertUri = AssignmentDataManager.convertOapsUriIfNeed(this, intent);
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
            intent.setClass(this, ActivityRouter.getGameResultActivity());
        } else {
            intent.setClass(this, ActivityRouter.getEndGameActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        Logger2.debug("DeepLink", "intent : " + intent.getComponent().getClassName());
        startActivity(intent);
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

        try {
            String pos = uri.getQueryParameter("pos");
            String appId = uri.getQueryParameter("app_id");
            String pkgName = uri.getQueryParameter("pkgName");
            String deliveryId = uri.getQueryParameter("deliveryId");
            String versionId = uri.getQueryParameter("versionId");
            String odsId = uri.getQueryParameter("odsId");
            OapsReporter.INSTANCE.reportDeepLink(pos, deliveryId, appId, versionId, pkgName, odsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isTaskRoot()) {
            Intent intent = new Intent();
            intent.putExtra("form_external", true);
            intent.putExtra("oapsurl", url);
            intent.putExtra("form_oaps_deep_link", true);
            intent.putExtra("isFromDeskTop", true);
            intent.setClass(this, ActivityRouter.getEndGameActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            if (url.contains(HelpStatType.SEARCH.path())) {
                SearchNavigator.openSearch(this, "");
            } else if (!url.contains(HelpStatType.HOME.path())) {
                HelpStatHelper.openUrl(this, url, "");
            }
        }
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.init(this);
        startTime = System.currentTimeMillis();
        setContentView(R.layout.launcher_activity_main);
        Uri uri = getIntent().getData();
        boolean isFromDesktop = false;
        try {
            isFromDesktop = Boolean.parseBoolean(uri.getQueryParameter("isFromDeskTop"));
            if (isFromDesktop && isTaskRoot()) {
                ShortcutHelper.INSTANCE.addShortcut(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fromDesktop = isFromDesktop;
        SourceVerifier.getInstance().init();
        Logger2.debug("launchStat", "hasPermission:" + PermissionHelper.hasPermission());
        launchHelper = new LaunchFlow(this, () -> launchAfterDelay());

        Logger2.debug("InstantPlatform", "uri=>" + uri);

        final boolean isFromDp = App.getApp().getPreferencesStore().getDeepLinkHelper()
                .handleUri(uri);

        if (uri != null) {
            String externalAdp = uri.getQueryParameter("adp");
            if (!TextUtils.isEmpty(externalAdp)) {
                BaseApp.getInstance().setChannel(externalAdp);
            }

            String instantEnterMode = uri.getQueryParameter("enterMode");
            if (!TextUtils.isEmpty(instantEnterMode)) {
                PageStatTracker.enterMode = instantEnterMode;

                App.getApp().getPreferencesStore().saveEnterMode(PageStatTracker.enterMode);
            }
        }

        final String callingPkg = NetworkUtils.getCallingPackage(this);
        App.getApp().getPreferencesStore().getDeepLinkHelper().recordSource(callingPkg, isFromDp);

        try {
            String pushMsgId = "";
            String pushId = getIntent().getStringExtra("pushId");
            if (TextUtils.isEmpty(pushId)) {
                pushId = "";
            }
            String pushMsgIdFromIntent = getIntent().getStringExtra("pushmsgid");
            if (!TextUtils.isEmpty(pushMsgIdFromIntent)) {
                if (pushId.contains(pushMsgIdFromIntent)) {
                    pushMsgId = pushId;
                } else {
                    pushMsgId = pushId + "|" + pushMsgIdFromIntent;
                }
            } else {
                pushMsgId = pushId;
            }
            PageStatTracker.pushInfo = pushMsgId;

            // 来自消息会话链接的红点更新
            if (BaseApp.getInstance().isAgreementAccepted()) {
                String INSTANT_OUT_LINK = "oaps://qg/message/conversation";
                String oaps = getIntent().getStringExtra("Extra");
                if (INSTANT_OUT_LINK.startsWith(oaps)) {
                    RedDotManager.getInstance().update("14,15,17");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger2.debug("ExternalLaunchActivity", "pushId=" + PageStatTracker.pushInfo);

        if (PermissionHelper.hasPermission()) {
            launchHelper.track("deeplink_to_splash");
        }

        Logger2.info("ExternalLaunchActivity", "callingPkg:" + callingPkg);

        if (!DebugConfig.isDebugMode()
                && SourceVerifier.getInstance().isVerifyEnabled()
                && callingPkg != null
                && !SourceVerifier.getInstance().isTrustedSource(callingPkg)) {
            Logger2.info("ExternalLaunchActivity", "非法来源，启动失败:" + callingPkg);
            finish();
            return;
        }

        boolean isFromPlayGame = AssignmentDataManager.isGameResultIntent(this, getIntent())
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
        if (null != launchHelper) {
            launchHelper.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.getApp().getPreferencesStore().getDeepLinkHelper().recordResume(getIntent().getDataString());
    }
}
