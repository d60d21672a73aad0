/*
 * Declares the callbacks a host implementation supplies to this module, covering push messages,
 * card lists, install progress, statistics, notifications, login state, service lookup and
 * navigation. The interface keeps no state of its own. Many default methods are aliases that pass
 * their arguments unchanged to one abstract method. An implementation therefore writes each
 * behavior once and every alias name reaches it. Overriding an alias on its own makes it stop
 * matching its target.
 */
package app.host;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.game.instant.platform.proto.common.SysMsgDTO;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.login.UserBasicInfoP;
import com.heytap.msp.push.mode.DataMessage;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.List;
import java.util.Map;

import app.data.GameInvitationBattleResult;
import app.net.request.ResponseHandler;
import app.stat2.ExposureReporter;
import app.stat2.StatAgent;
import app.stat2.StatPositionData;
import app.usertag.PageInfo;
import banner.PageState;
import callback.CardItemCallback;
import sn.CardListController;
import page.PageContext;

public interface HostCallback {

    void onPushMessage(int ext, DataMessage pushMessage);

    int getLayoutId(String key);

    String getPlatformId();

    StatConstant.StatEvent getLaunchEvent();

    void handleInstallProgress(Context context, COUIInstallLoadProgress loadProgress, ResourceDto resourceDto
            , GameInfo info, int pos, boolean fromSearchList);

    /**
     * Passes the same arguments to handleInstallProgress. bindDownloadProgress below does the
     * same, so install and download binding share one implementation unless either is overridden.
     */
    default void bindInstallProgress(Context context, COUIInstallLoadProgress loadProgress, ResourceDto resourceDto
            , GameInfo info, int pos, boolean fromSearchList) {
        handleInstallProgress(context, loadProgress, resourceDto, info, pos, fromSearchList);
    }

    default void bindDownloadProgress(Context context, COUIInstallLoadProgress loadProgress, ResourceDto resourceDto
            , GameInfo info, int pos, boolean fromSearchList) {
        handleInstallProgress(context, loadProgress, resourceDto, info, pos, fromSearchList);
    }

    List<CardDto> getCardList(PageDto pageDto, int page, int slotId, String method, PageState pageState);

    void setLaunching(Boolean isStartH5);

    boolean isAdH5Enabled();

    void reset();

    void saveResource(ResourceDto resultDTO);

    int getCardGameLimit();

    /**
     * Has no logic of its own and returns whatever getCardGameLimit returns, so an implementation
     * that overrides only getCardGameLimit also decides this value.
     */
    default int getOnlineServiceUrl() {
        return getCardGameLimit();
    }

    void showPushNotification(Context context, int contentIntExt, DataMessage pushMessage);

    String getSourceId();

    /**
     * Forwards to getSourceId, so both names yield the same string.
     */
    default String getLocalHomeStorageUrl() {
        return getSourceId();
    }

    void swapItems(StatAgent agent, StatAgent agent1);

    /**
     * Passes both agents, in the same order, to swapItems.
     */
    default void reportCardClick(StatAgent agent, StatAgent agent1) {
        swapItems(agent, agent1);
    }

    void showSuspendWindowLogo(Boolean showLogo);

    String getInstPlatCode();

    /**
     * The H5 pages' name for {@link #getInstPlatCode}: the region code of the hall.
     */
    default String getRegion() {
        return getInstPlatCode();
    }

    void handleItemClick(CardListController cardListController, View view, View progressView, ResourceDto resultDTO,
                      CardItemCallback.ClickExtra clickExtra);

    String getMyPageClassName();

    Notification createNotification(Context context, PendingIntent mainPending, PendingIntent bindPending, int httpMethod);

    User completeUser(User user, UserBasicInfoP InfoP);

    void trackExposure(ExposureReporter exposureReporter, List<StatPositionData> data);

    void clearAppBadge();

    String getUserId();

    StatConstant.StatEvent getUseTimeEvent();

    void showCoinAward(Context context, String title, List<PageInfo> rewardDetailList, String s);

    void trackEvent(PageContext pageContext);

    void uploadImage(byte[] bytes, ResponseHandler<String> handler);

    void reportUpgrade(String title, String cardCode, String s, String jsonParam);

    /**
     * Passes all four arguments, in order, to reportUpgrade.
     */
    default void reportUpgradeResult(String title, String cardCode, String s, String jsonParam) {
        reportUpgrade(title, cardCode, s, jsonParam);
    }

    void setBackgroundState(Boolean isSilent);

    void updateAdapter(QgCardAdapter adapter);

    String getStringByName(String url);

    String getPushAction();

    /**
     * getDeepLinkAction and getInstallNotificationAction both return getPushAction, so all three
     * names give one action string unless an alias is overridden.
     */
    default String getDeepLinkAction() {
        return getPushAction();
    }

    default String getInstallNotificationAction() {
        return getPushAction();
    }

    /**
     * The title of the notifications the host builds.
     */
    String getTitle();

    void setLayoutMode(int layoutMode);

    void handleDownloadClick(Activity activity, View itemView, GameInfo gameInfo,
                        CardListController cardListController, CardItemCallback.ClickExtra clickExtra, ResourceDto resultDTO);

    /**
     * Passes the same arguments to handleDownloadClick, so a play request and a download click run
     * the same handler.
     */
    default void playGame(Activity activity, View itemView, GameInfo gameInfo,
                          CardListController cardListController, CardItemCallback.ClickExtra clickExtra, ResourceDto resultDTO) {
        handleDownloadClick(activity, itemView, gameInfo, cardListController, clickExtra, resultDTO);
    }

    String getDefaultPageClassName();

    void updateBadgeCount(int pageType, Context context);

    /**
     * Passes the same page type and context to updateBadgeCount.
     */
    default void setAdFreeExpiredDialogId(int pageType, Context context) {
        updateBadgeCount(pageType, context);
    }

    ConnectionState getConnectionState();

    void setEnterId(String region);

    /**
     * setSource and setCallingPackage both forward to setEnterId, so all three names reach one
     * implementation with the same string.
     */
    default void setSource(String region) {
        setEnterId(region);
    }

    default void setCallingPackage(String region) {
        setEnterId(region);
    }

    void queryFriendUserInfo(String friendUid);

    void loadCategories(com.google.common.util.concurrent.FutureCallback<GameInvitationBattleResult> callback);

    String getChildrenUserImNotice();

    boolean isLogin();

    <T> T getService(Class<T> clazz);

    /**
     * getComponent, getModule and get all pass the same class to getService, so a lookup behaves
     * the same whichever name the caller uses.
     */
    default <T> T getComponent(Class<T> clazz) {
        return getService(clazz);
    }

    default <T> T getModule(Class<T> clazz) {
        return getService(clazz);
    }

    default <T> T get(Class<T> clazz) {
        return getService(clazz);
    }

    void updateOnlineStatus(Context context, String gameId, OnlineStatusEnum statusEnum,
                            boolean isSyncAllServer, int type);

    /**
     * Forwards to updateOnlineStatus. openChatPage further down is a separate abstract method with
     * no isSyncAllServer-plus-type pairing, not this alias.
     */
    default void openChat(Context context, String gameId, OnlineStatusEnum statusEnum,
                          boolean isSyncAllServer, int type) {
        updateOnlineStatus(context, gameId, statusEnum, isSyncAllServer, type);
    }

    void flush();

    Boolean checkGameAvailable(Context context, GameInfo gameInfo);

    void reportLoadError(CardListController cardListController, Throwable error);

    void openChatPage(Context context, String gameId, OnlineStatusEnum statusEnum, boolean isSyncAllServer);

    int getServiceVersion();

    void onSystemMessage(SysMsgDTO notice);

    void openJumpUrl(Context context, String url, String title);

    Map<String, String> getCommonStatParams();

    /**
     * The battle result is delivered later through a Guava FutureCallback rather than returned;
     * loadCategories uses the same callback type.
     */
    void fetchInviteGames(String gameId, com.google.common.util.concurrent.FutureCallback<GameInvitationBattleResult> callback);

    void setEnterMode(String title);

    /**
     * setSourceType and updateReferrer both forward their string to setEnterMode.
     */
    default void setSourceType(String title) {
        setEnterMode(title);
    }

    default void updateReferrer(String title) {
        setEnterMode(title);
    }

    CardDto buildCard(int viewType, BaseCardDto cardDto, int index, int page, int slotId);

    void openHomeDelayed(Context context, Intent nextIntent);
}
