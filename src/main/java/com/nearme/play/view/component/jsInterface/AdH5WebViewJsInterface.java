/*
 * Bridges the ad H5 page's JavaScript to native features: user profile, region, brand and channel
 * lookups, clipboard, video, web and app navigation, and game launch. Each @JavascriptInterface
 * method is callable from page script and works through mContext, which BaseJsInterface supplies.
 * startGame, closeWindow, openActivity and oapsJump all end by finishing the ad activity through
 * AdH5Activity.finishCurrentActivity, so the ad page closes once it hands off. getBattleResult and
 * getClipboardText do not read any state and return fixed values.
 */
package com.nearme.play.view.component.jsInterface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nearme.play.common.model.data.json.webviewInteractive.JsonUser;
import com.nearme.play.module.others.VideoActivity;
import com.nearme.play.module.others.ad.AdH5Activity;
import com.oplus.play.feature.game.internal.data.entity.GameLaunchInfo;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.AuthResColor;
import com.oplus.play.middleware.comp.common.util.BrandUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.event.MatchErrorEvent;
import app.instance.ServiceLocator;
import app.util.JsonUtils;
import app.util3.MiscUtils;
import app.convert.PlaceholderUtils;
import app.convert.TransferUtil;
import app.instant.GameStartUtil;
import app.host.StatContext;
import game.view.GameStartListener;
import log.Logger2;
import account.UserService;
import account.UserSession;

public class AdH5WebViewJsInterface extends BaseJsInterface implements IH5WebViewJsInterface {

    public AdH5WebViewJsInterface(Context context) {
        super(context);
    }

    /**
     * Called only from the game start failure callback. It logs the failure and posts a
     * MatchErrorEvent on the event bus so subscribers elsewhere can react; it does not touch the
     * ad activity.
     */
    private void onGameLoadFail() {
        Logger2.error("INTERACTIVE_WEBVIEW", "start Game: failed");
        EventBusHelper.post(new MatchErrorEvent(11));
    }

    @Override
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void startGame(String startGameParams) {

        GameLaunchInfo gameLaunchInfo = JsonUtils.fromJson(startGameParams, GameLaunchInfo.class);
        // The raw parameter string is recorded as the stat extra id before the null check, so it
        // is stored even when the payload cannot be turned into a GameLaunchInfo.
        StatContext.setExtraId(startGameParams);
        // With no launch info, nothing is started and the ad activity is left open.
        if (gameLaunchInfo == null) {
            return;
        }
        // The launch is handed to GameStartUtil, and only a failure reports back, through
        // onGameLoadFail.
        GameStartUtil.startGameByEntity(mContext, gameLaunchInfo, new GameStartListener() {
            @Override
            public void onGameStartFail(GameStartListener.GameStartFailure failure) {
                onGameLoadFail();
            }
        });
        // The ad activity is finished right after the launch is requested, without waiting for the
        // start result.
        AdH5Activity.finishCurrentActivity();
    }

    @JavascriptInterface
    public void closeWindow() {
        Logger2.debug("game_ad_h5", "finish: " + "H5Test finish");
        // Finishes through the static AdH5Activity helper rather than through mContext, unlike
        // closePage.
        AdH5Activity.finishCurrentActivity();
    }

    @JavascriptInterface
    @Override
    public String getUserInfo() {
        // JavaScript receives null while the user session is not ready.
        if (!UserSession.isReady()) { return null; }
        User user = ServiceLocator.getInstance(UserService.class).getUser();
        // Copies a subset of the profile into a JsonUser and returns it as a JSON string; unlike
        // the general H5 bridge, no display phone is included.
        JsonUser jsonUser = new JsonUser();
        jsonUser.setAge(user.getAge());
        jsonUser.setNickName(user.getNonEmptyNickName());
        jsonUser.setGender(user.getSex());
        jsonUser.setAddress(user.getLocation());
        jsonUser.setAvatar(user.getAvatarUrl());
        return JsonUtils.toJson(jsonUser);
    }

    @Override
    @JavascriptInterface
    public String getUserRegion() {
        return AppBusinessFacade.INSTANCE.getDevModeHelper().getRegion();
    }

    @Override
    @JavascriptInterface
    public boolean closePage() {
        // If mContext is not an Activity, the cast throws, the exception is printed and caught,
        // and false is returned.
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
        // Routes the URL with an empty third argument and then closes the ad activity, so the page
        // never stays behind the opened target.
        JumpRouter.jumpWithTrace(mContext, url, "");
        AdH5Activity.finishCurrentActivity();
    }

    @JavascriptInterface
    public void oapsJump(String url) {
        // Same routing and closing as openActivity, plus a debug log of the URL; it is not part of
        // IH5WebViewJsInterface.
        Logger2.debug("game_ad_h5", "finish: " + "H5Test jumpToActivity" + "   : " + url);
        JumpRouter.jumpWithTrace(mContext, url, "");
        AdH5Activity.finishCurrentActivity();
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
        // Only the URL is passed on; the title argument is ignored.
        VideoActivity.start(mContext, url);
    }

    @Override
    @JavascriptInterface
    public void clipboardText(String text){
        MiscUtils.copyToClipboard(text);
    }

    @Override
    @JavascriptInterface
    public String getBattleResult(String token) {
        // Returns an empty string for every token.
        return "";
    }

    @Override
    @JavascriptInterface
    public String getClipboardText() {
        // Does not read the clipboard; the page gets whatever PlaceholderUtils.getEmpty supplies.
        return PlaceholderUtils.getEmpty();
    }

    @Override
    @JavascriptInterface
    public String getPhoneBrand() {
        try {
            // Any exception while reading the ROM brand is printed and a fixed brand string is
            // returned instead.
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
            // The integer channel id goes back as text, so 7 becomes "7"; any exception is
            // swallowed and "0" is returned.
            int result = AuthResColor.getChannelId();
            return String.valueOf(result);
        } catch (Exception e) {

        }
        return "0";
    }
}
