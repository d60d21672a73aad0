/*
 * Bridges general H5 pages to native features. It covers the same profile, region, brand, channel,
 * clipboard, video and navigation calls as the ad bridge, plus a platform token, stat events,
 * status bar font colour, ROM version queries and an app upgrade check. When built with a
 * Reloadable, it keeps that view as an H5WebView and stores the raw startGame parameters on it.
 * Unlike the ad bridge, navigation and game launch never close the hosting page. Calls that change
 * the UI are posted to the main thread, because JavaScript interface methods run on a WebView
 * background thread.
 */
package com.nearme.play.view.component.jsInterface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nearme.play.app.App;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonStatData;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUser;
import com.nearme.play.feature.selfupgrade.UpgradeHelper;
import com.nearme.play.module.others.VideoActivity;
import com.nearme.play.view.component.Reloadable;
import com.nearme.play.view.component.webview.H5WebView;
import com.oplus.play.feature.game.internal.data.entity.GameLaunchInfo;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.AuthResColor;
import com.oplus.play.middleware.comp.common.util.BrandUtil;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import app.event.MatchErrorEvent;
import app.instance.ServiceLocator;
import app.util.JsonUtils;
import app.util.ThreadUtils;
import app.util3.MiscUtils;
import app.convert.PlaceholderUtils;
import app.convert.TransferUtil;
import app.instant.GameStartUtil;
import app.host.StatContext;
import app.stat2.StatAgent;
import app.stat2.StatManager;
import app.hybridutils.HybridUtils;
import game.view.GameStartListener;
import log.Logger2;
import account.UserService;
import account.UserSession;

import java.util.Map;

public class H5WebViewJsInterface extends BaseJsInterface implements IH5WebViewJsInterface {

    /**
     * Set only by the two-argument constructor; startGame writes to it, so a bridge whose page
     * calls startGame needs that constructor.
     */
    protected H5WebView mH5WebView;

    public H5WebViewJsInterface(Context context) {
        super(context);
    }

    public H5WebViewJsInterface(Context context, Reloadable webView) {
        super(context, webView);
        // The Reloadable must really be an H5WebView, or this cast throws during construction.
        mH5WebView = (H5WebView) webView;
    }

    private void onGameLoadFail() {
        Logger2.error("INTERACTIVE_WEBVIEW", "start Game: failed");
        EventBusHelper.post(new MatchErrorEvent(11));
    }

    @Override
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void startGame(String startGameParams) {
        // The raw parameters are stored on the web view and recorded as the stat extra id before
        // parsing, so both are kept even when parsing fails.
        mH5WebView.startGameParams = startGameParams;
        StatContext.setExtraId(startGameParams);
        GameLaunchInfo gameLaunchInfo = JsonUtils.fromJson(startGameParams, GameLaunchInfo.class);
        // Unparseable parameters stop here and no launch is attempted.
        if (gameLaunchInfo == null) {
            return;
        }
        // Only a failed start calls back, and it goes to onGameLoadFail, which logs it and posts a
        // MatchErrorEvent; the page itself stays open.
        GameStartUtil.startGameByEntity(mContext, gameLaunchInfo, new GameStartListener() {
            @Override
            public void onGameStartFail(GameStartListener.GameStartFailure failure) {
                onGameLoadFail();
            }
        });
    }

    @JavascriptInterface
    @Override
    public String getUserInfo() {
        // Returns null to the page while the user session is not ready.
        if (!UserSession.isReady()) {
            return null;
        }
        User user = ServiceLocator.getInstance(UserService.class).getUser();
        JsonUser jsonUser = new JsonUser();
        jsonUser.setAge(user.getAge());
        jsonUser.setNickName(user.getNonEmptyNickName());
        jsonUser.setGender(user.getSex());
        jsonUser.setAddress(user.getLocation());
        jsonUser.setAvatar(user.getAvatarUrl());
        // The display phone is included here but not in the ad bridge's profile.
        jsonUser.setDisplayPhone(user.getDisplayPhone());
        return JsonUtils.toJson(jsonUser);
    }

    @JavascriptInterface
    public String getPlatformToken() {
        // Exposed to JavaScript only; it is not declared in IH5WebViewJsInterface.
        return UserSession.getPlatformToken2();
    }

    @Override
    @JavascriptInterface
    public String getUserRegion() {
        return AppBusinessFacade.INSTANCE.getDevModeHelper().getRegion();
    }

    @Override
    @JavascriptInterface
    public boolean closePage() {
        try {
            ((Activity) mContext).finish();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void openActivity(String url) {
        // Unlike the ad bridge, the current page stays open after routing.
        JumpRouter.jumpWithTrace(mContext, url, "");
    }

    /**
     * 打开webview
     *
     * url
     * title
     * closeIcon 未使用
     */
    @Override
    @JavascriptInterface
    public void openWebView(String url, String title, String closeIcon) {
        TransferUtil.openH5WebSimple(mContext, url, title);
    }

    @Override
    @JavascriptInterface
    public void openVideoPlayer(String url, String title) {
        VideoActivity.start(mContext, url);
    }

    @Override
    @JavascriptInterface
    public void clipboardText(String text) {
        MiscUtils.copyToClipboard(text);
    }

    @JavascriptInterface
    public void statSend(String params) {
        // The JSON becomes a JsonStatData; if that yields null, no event is sent.
        JsonStatData statData = JsonUtils.fromJson(params, JsonStatData.class);
        if (statData != null) {
            // A raw event is created from the category and name, with the event type
            // StatManager.getEventType(true) gives.
            StatAgent statAgent = StatManager.getInstance().createRawEvent(statData.category, statData.name, StatManager.getEventType(true));
            Map<String, String> map = statData.map;
            // With a null map the event is still sent, only without extra fields; otherwise each
            // map entry is added as one key/value pair.
            if (map != null) {
                for (String key : map.keySet()) {
                    statAgent.add(key, statData.map.get(key));
                }
            }
            statAgent.send();
        }
    }


    @Override
    @JavascriptInterface
    public String getClipboardText() {
        return PlaceholderUtils.getEmpty();
    }

    @Override
    @JavascriptInterface
    public String getPhoneBrand() {
        try {
            return BrandUtil.getRomBrand(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "OPPO";
    }

    @Override
    @JavascriptInterface
    public String getChannelId() {
        try {
            int result = AuthResColor.getChannelId();
            return String.valueOf(result);
        } catch (Exception e) {

        }
        return "0";
    }

    @JavascriptInterface
    @Override
    public String getBattleResult(String key) {
        return "";
    }

    @JavascriptInterface
    public void setStatusBarFontColor(boolean black) {
        // Does nothing when mContext is not an Activity. The status bar change is posted to the
        // main thread because this method runs on the WebView's JavaScript thread.
        if (mContext instanceof Activity) {
            ThreadUtils.runOnMainThread(() -> SystemBarUtil.setTransparentStatusBar((Activity) mContext, black));
        }
    }

    @JavascriptInterface
    public String getRomVersionCode() {
        // Both ROM queries go through HybridUtils.callWithoutHost, differing only in the key
        // passed.
        return HybridUtils.callWithoutHost("get_rom_version_code", true);
    }

    @JavascriptInterface
    public String getRomVersion() {
        return HybridUtils.callWithoutHost("get_rom_version", true);
    }

    @JavascriptInterface
    public void checkUpdate() {
        // Nothing happens unless the upgrade main switch is on. Usage method 1 runs a manual
        // upgrade check into the auto-upgrade cache directory, and 2 starts the app-level upgrade;
        // any other value does nothing.
        if (CommonConfigUtil.isAppUpgradeMainSwitch()) {
            if (CommonConfigUtil.getAppUpgradeUsageMethod() == 1) {
                UpgradeHelper.checkUpgradeManual(mContext, CacheDirectory.getAutoUpgradeDir(mContext).getAbsolutePath());
            } else if (CommonConfigUtil.getAppUpgradeUsageMethod() == 2) {
                App.getInstance2().startUpgrade(mContext);
            }
        }
    }
}
