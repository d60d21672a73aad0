package com.nearme.play.app;

import account.UserService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import callback.CardItemCallback;
import click.GameClickRecorder;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.common.ApplyTipDto;
import com.heytap.game.instant.platform.proto.common.SysMsgDTO;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.main.TabNavigator;
import com.nearme.play.module.nonetwork.NoNetworkFragment;
import com.nearme.play.module.ucenter.UserActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.CardConverter;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.SearchStatUtil;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant$StatEvent;
import connection.Connection2;
import app.convert.TransferUtil;
import app.data.GameInvitationBattleResult;
import event.TimedMessageEvent;
import gamepage.GamePageRepository;
import app.host.HostCallback;
import app.instance.ServiceLocator;
import app.instant.GameConfigUtil;
import app.instant.GameIpcUtil;
import app.instant.InstantUtils;
import game.view.GameDataSource;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import sn.CardListController;
import log.Logger2;
import im.message.TimedMessage;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

public class AppBridgeImpl implements HostCallback {
    @Override
    public void launchIntent(Context context, Intent intent) {
        TransferUtil.openHomeDelayed(context);
    }

    @Override
    public String getDeviceId() {
        return "com.nearme.play.intent.action.MAIN";
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        // Only layout mode 103 does anything. The sign-in push is posted before the tab opens, and
        // both use the same params map.
        if (layoutMode == 103) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("signIn", "true");
            TabNavigator.getInstance().postSignInPush(params);
            TabNavigator.getInstance().openTab(params, 103);
        }
    }

    @Override
    public String getNickname() {
        return "oap://qg/recent/play";
    }

    @Override
    public void openGameDetail(Activity activity, View triggerView, GameInfo gameInfo, CardListController cardListController, CardItemCallback.ClickExtra clickExtra, ResourceDto resourceDto) {
        Logger2.info("qg_card_list", "handleGameClicked: " + gameInfo.getPkgName());
        // The package name is logged before this check, so an empty name is logged and then
        // ignored.
        if (TextUtils.isEmpty(gameInfo.getPkgName())) {
            return;
        }

        GameClickRecorder clickRecorder = GameClickRecorder.INSTANCE;
        // A blocked package shows a toast and goes no further.
        if (clickRecorder.isBlocked(gameInfo.getPkgName())) {
            ToastHelper.show(2131821305);
            return;
        }

        // Clicks from source "9000" take a separate path. They open the game with stat context and
        // report a click event, then return before any click recording, network check or download.
        // resourceDto must be non-null here, since its trace id, page and card fields are read
        // without a check.
        if (clickExtra != null && clickExtra.getSource().equals("9000")) {
            String trace_id = resourceDto.getTraceId();
            // The page-level experiment id from the stat cache is merged with the resource's own
            // experiment id. Both are reported as one value.
            String expId = SearchStatUtil.mergeExperimentId(StatCache.getInstance().getExperimentId(String.valueOf(resourceDto.getPageId())),
                    resourceDto.getExperimentId());
            String srcCardCode = "";
            if (resourceDto instanceof GameDto) {
                GameDto gameDto = (GameDto) resourceDto;
                // The card code prefers the game's own card code and falls back to mapping the
                // server card code. It stays "" when resourceDto is not a GameDto.
                srcCardCode = !TextUtils.isEmpty(gameDto.getGameCardCode()) ? gameDto.getGameCardCode() : mapSrcCardCode(gameDto.getSvrCardCode());
            }
            TransferUtil.openGameWithParams(triggerView.getContext(),
                    gameInfo.getAppid().toString(),
                    StatCache.getInstance().getModule(),
                    StatCache.getInstance().getPage(),
                    gameInfo.getOdsId(),
                    String.valueOf(resourceDto.getCardId()),
                    clickExtra.getExtra());
            StatManager.getInstance().createTypedEvent(StatConstant$StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                    .put("mod_id", StatCache.getInstance().getModule())
                    .put("page_id", String.valueOf(resourceDto.getPageId()))
                    .put("card_id", String.valueOf(resourceDto.getCardId()))
                    .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                    .put("pos", String.valueOf(resourceDto.getSrcPosInCard()))
                    .put("card_code", srcCardCode)
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "card")
                    .put("rela_cont_desc", "detail_in")
                    .put("experiment_id", expId)
                    .put("target_id", ((GameDto) resourceDto).getDeliveryId())
                    .put("source_key", gameInfo.getSrcKey() == null ? "0" : gameInfo.getSrcKey())
                    .put("trace_id", trace_id)
                    .report();
            return;
        }

        // Resource type 2 only records the click. The offline check, sub-process wakeup and
        // download below apply to every other type.
        if (gameInfo.getResourceType() == 2) {
            clickRecorder.recordInstantClick(gameInfo);
        } else {
            // When offline, a game that can already be started shows a toast and stops, so no
            // download is attempted without a network.
            if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
                if (GameConfigUtil.canStartGame(BaseApp.getInstance(), gameInfo)) {
                    ToastHelper.show(2131820971);
                    return;
                }
            }

            // The wakeup is posted to the main thread. It happens before the resumed and
            // single-player checks, so it still runs when those checks stop the download.
            if (gameInfo.getResourceType() != 3 && gameInfo.getPlayType() == 1) {
                ThreadUtils.runOnMainThread(GameIpcUtil::wakeupSubProcess);
            }

            // A null controller does not block the download; only a controller that is present and
            // not resumed does.
            if (cardListController != null && !cardListController.isResumed) {
                Logger2.info("game_download", "页面不活跃，不处理下载完成结果");
                return;
            }

            // No download starts while a single-player game is being played.
            if (clickRecorder.isPlayingSinglePlayer()) {
                Logger2.info("game_download", "下载完成时正在玩单机游戏");
                return;
            }
            clickRecorder.startDownload(gameInfo);
        }
    }

    @Override
    public void setCardAdapter(QgCardAdapter qgCardAdapter) {
        CardConverter.getInstance().reorderMultiCards(qgCardAdapter);
    }

    @Override
    public CardDto createCard(int cardCode, BaseCardDto baseCardDto, int row, int column, int cardType) {
        // Cards built here always pass false and 0 for the last two arguments.
        return toCardDto(cardCode, baseCardDto, row, column, cardType, false, 0);
    }

    @Override
    public void onLoadError(CardListController cardListController, Throwable throwable) {
        if (cardListController != null) {
            // The error is shown with an empty message, and the throwable is not passed on. A null
            // controller is ignored.
            cardListController.showError("");
        }
    }

    @Override
    public int getNetworkType() {
        return 4;
    }

    @Override
    public void removeItem(String countryCode) {
        StatManager.getInstance().setDeviceId(countryCode);

    }

    @Override
    public void setCountry(String location) {
        StatManager.getInstance().setBrand(location);

    }

    @Override
    public boolean isLoggedIn() {
        return true;
    }

    @Override
    public void logMessage(String message) {
        ServiceLocator.getInstance(UserService.class).removeAccount(message);
    }

    @Override
    public void requestUserCard(FutureCallback<GameInvitationBattleResult> futureCallback) {
        GamePageRepository gamePageRepository = GamePageRepository.getInstance(App.getInstance2());
        GameInvitationBattleResult result = gamePageRepository.getPageData();
        // Cached data is delivered first; a fresh load is always requested afterwards
        if (result != null) {
            if (result.gameList != null) {
                if (result.getGameList().size() > 0) {
                    Logger2.info("game_listgame_invitation_battle", "loadInvitationGameList: 从缓存（内存）中获取到了邀约游戏列表");
                }
            }
            // Delivered before the load below is requested.
            futureCallback.onSuccess(result);
        }
        ServiceLocator.getInstance(GameDataSource.class).loadRecommendations(futureCallback);
    }

    @Override
    public <T> T getService(Class<T> aClass) {
        return ServiceLocator.getInstance(aClass);
    }

    @Override
    public void updateOnlineStatus(Context context, String userId, OnlineStatusEnum onlineStatusEnum, boolean isGameSrc, int userAccountState) {
        Logger2.info("IMIMAccountState", "跳转用户详情userAccountState="+userAccountState);
        // An account state of 1 stops the jump entirely. Any other value proceeds.
        if (userAccountState == 1) {
            Logger2.info("IMIMAccountState", "跳转用户详情失败，用户已注销");
            return;
        }
        // Game sources open through the game path with the online status; all others open the user
        // screen.
        if (isGameSrc) {
            TransferUtil.openGameWithStatus(context, userId, onlineStatusEnum);
        } else {
            UserActivity.start(context, userId, onlineStatusEnum);
        }
    }

    @Override
    public Boolean canInstall(Context context, GameInfo gameInfo) {
        // Installability depends only on the game's mini platform version; the context is not
        // consulted.
        return InstantUtils.isSupportedVersion(gameInfo.getMiniPlatformVersion());
    }

    @Override
    public String getCurrentPage() {
        return NoNetworkFragment.class.getName();
    }

    @Override
    public Map<String, String> getExtras() {
        Map<String, String> extras = new HashMap<>();
        extras.put("gc30", StatManager.getInstance().getAppName());
        extras.put("uid1", StatManager.getInstance().getImsi());
        extras.put("enter_id", StatManager.getInstance().getBrand());
        extras.put("enter_mod", StatManager.getInstance().getDeviceId());
        extras.put("app_version", StatManager.getInstance().getOsVersion());
        extras.put("networkID", NetworkMonitor.getNetTypeName());
        extras.put("rom_name", StatManager.getInstance().getRomDisplayId());
        // The pcba key is present only when the serial is non-empty, so callers must not expect
        // it.
        if (!TextUtils.isEmpty(StatManager.getInstance().getSerial())) {
            extras.put("pcba", StatManager.getInstance().getSerial());
        }
        extras.put("session_id", StatManager.getInstance().getHardwareId());
        extras.put("pkg", BaseApp.getInstance().getPackageName());
        // The engine version is read only after privacy has been agreed to. Until then the key is
        // absent.
        if (BaseApp.getInstance().isPrivacyAgreed()) {
            extras.put("engine_version", InstantUtils.getCachedVersionName());
        }
        extras.put("user_switch", StatManager.getInstance().getCachedIds());
        extras.put("enter_id_path", StatManager.getInstance().getProductName());
        return extras;
    }

    @Override
    public void refreshData() {
        String module = StatCache.getInstance().getModule();
        String page = StatCache.getInstance().getPage();
        // A page-show event is reported only when both module and page are known. Otherwise
        // nothing is sent.
        if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(page)) {
            StatManager.getInstance().createTypedEvent(StatConstant$StatEvent.PAGE_SHOW, StatManager.getEventType(true))
                    .put("module_id", module)
                    .put("page_id", page)
                    .put("experiment_id", StatCache.getInstance().getExperimentId(page))
                    .report();
        }
    }

    @Override
    public void fetchGameInfo(String entityId, FutureCallback<GameInvitationBattleResult> futureCallback) {
        GamePageRepository gamePageRepository = GamePageRepository.getInstance(App.getInstance2());
        GameInvitationBattleResult result = gamePageRepository.getPageData();
        // Unlike requestUserCard, this uses the cache only when its game list is non-null.
        // Otherwise it loads instead, so the callback gets exactly one source.
        if (result != null && result.getGameList() != null) {
            if (result.gameList != null) {
                if (result.getGameList().size() > 0) {
                    Logger2.info("game_listgame_invitation_battle", "loadInvitationGameList: 从缓存（内存）中获取到了邀约游戏列表");
                }
            }
            futureCallback.onSuccess(result);
        } else {
            ServiceLocator.getInstance(GameDataSource.class).loadRecommendations(futureCallback);
        }
    }

    @Override
    public void openUrl(Context context, String s, String s1) {
        JumpRouter.jumpWithTrace(context, s, s1);
    }

    @Override
    public void onSystemMessage(SysMsgDTO systemMsgInfo) {
        // The content is cast before the message type is checked. Every message passed here must
        // therefore carry an ApplyTipDto, whatever its type.
        ApplyTipDto tipDto = (ApplyTipDto) systemMsgInfo.getSystemMsgContent();
        // Only type 10000 becomes a timed message, built from the tip's content and message time.
        // Other types are dropped.
        if (systemMsgInfo.getSystemMsgType() == 10000) {
            TimedMessage timedMessage = new TimedMessage();
            timedMessage.setTitle(tipDto.getContent());
            timedMessage.setTime(new Date(tipDto.getMsgTime()));
            EventBusHelper.post(new TimedMessageEvent(timedMessage));
        }
    }

    @Override
    public void setOnlineStatus(Context context, String userId, OnlineStatusEnum onlineStatusEnum, boolean isGameSrc) {
        if (isGameSrc) {
            TransferUtil.openGameWithStatus(context, userId, onlineStatusEnum);
        } else {
            UserActivity.start(context, userId, onlineStatusEnum);
        }
    }

    @Override
    public ConnectionState getConnectionState() {
        Connection2 connection = ServiceLocator.getInstance(Connection2.class);
        // Returns null when no Connection2 is registered, so callers must handle a null state.
        return connection != null ? connection.getState() : null;
    }

    @Override
    public String getStringFromRes(String resourceName) {
        try {
            // getIdentifier returns 0 for an unknown name, and getString(0) throws. The catch
            // turns that into an empty string.
            int resId = App.getInstance2().getResources().getIdentifier(resourceName, "string", App.getInstance2().getPackageName());
            return App.getInstance2().getResources().getString(resId);
        } catch (Exception e) {
            Logger2.error("getStringFromRes ERROR", e.toString());
        }
        return "";
    }

    @Override
    public void openPage(int i, Context context) {
        NotificationHelper.setAppBadgeCount(i, context);
    }

    /**
     * True when the flag is set or the value is 0. For example, (5, false) gives false and (0,
     * false) gives true.
     */
    private static boolean isTrueOrZero(int value, boolean defaultValue) {
        return defaultValue || (value == 0);
    }

    /**
     * Maps a server card code to the card code used in stats. For example, 1048 gives "10", and
     * any unlisted code gives "0".
     */
    private static String mapSrcCardCode(int svrCardCode) {
        switch (svrCardCode) {
            case 1039:
                return "9";
            case 1048:
                return "10";
            case 1053:
                return "12";
            case 1057:
                return "6";
            default:
                return "0";
        }
    }
}
