/*
 * Answers every HostCallback call with a neutral value, so shared code can run before the host
 * supplies its own behaviour. The class holds no fields, so its methods share no state and may be
 * called in any order. Calls that return nothing do nothing. Object results are null, int results
 * are 0, and the two boolean checks give false. Only getService, completeUser and
 * checkGameAvailable answer otherwise.
 */
package app.host;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.google.common.util.concurrent.FutureCallback;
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
import app.instance.ServiceLocator;
import app.net.request.ResponseHandler;
import app.stat2.ExposureReporter;
import app.stat2.StatAgent;
import app.stat2.StatPositionData;
import app.usertag.PageInfo;
import banner.PageState;
import callback.CardItemCallback;
import sn.CardListController;
import page.PageContext;

/**
 * The data provider AppBusinessFacade starts with, until the app hands in its own: services are
 * looked up in the ServiceLocator, the user is kept as it is, and everything else does nothing.
 */
public class DefaultDataProvider implements HostCallback {
    /**
     * Push messages reaching this default are dropped; nothing is kept for a later call.
     */
    @Override
    public void onPushMessage(int ext, DataMessage pushMessage) {
    }

    /**
     * Returns 0 for every key, and 0 is never a valid Android resource id, so a caller that
     * inflates the result must check it first.
     */
    @Override
    public int getLayoutId(String key) {
        return 0;
    }

    @Override
    public String getPlatformId() {
        return null;
    }

    @Override
    public StatConstant.StatEvent getLaunchEvent() {
        return null;
    }

    /**
     * Leaves the progress view as it is; neither the resource nor the game info is read.
     */
    @Override
    public void handleInstallProgress(Context context, COUIInstallLoadProgress loadProgress, ResourceDto resourceDto, GameInfo info, int pos, boolean fromSearchList) {
    }

    /**
     * Gives null rather than an empty list for every page, slot and method, so callers that
     * iterate the result must check for null.
     */
    @Override
    public List<CardDto> getCardList(PageDto pageDto, int page, int slotId, String method, PageState pageState) {
        return null;
    }

    @Override
    public void setLaunching(Boolean isStartH5) {
    }

    @Override
    public boolean isAdH5Enabled() {
        return false;
    }

    /**
     * Nothing is held here, so there is nothing to clear.
     */
    @Override
    public void reset() {
    }

    @Override
    public void saveResource(ResourceDto resultDTO) {
    }

    @Override
    public int getCardGameLimit() {
        return 0;
    }

    @Override
    public void showPushNotification(Context context, int contentIntExt, DataMessage pushMessage) {
    }

    @Override
    public String getSourceId() {
        return null;
    }

    @Override
    public void swapItems(StatAgent agent, StatAgent agent1) {
    }

    @Override
    public void showSuspendWindowLogo(Boolean showLogo) {
    }

    @Override
    public String getInstPlatCode() {
        return null;
    }

    @Override
    public void handleItemClick(CardListController cardListController, View view, View progressView, ResourceDto resultDTO, CardItemCallback.ClickExtra clickExtra) {
    }

    @Override
    public String getMyPageClassName() {
        return null;
    }

    @Override
    public Notification createNotification(Context context, PendingIntent mainPending, PendingIntent bindPending, int httpMethod) {
        return null;
    }

    /**
     * Hands back the given user unchanged and ignores the basic info, so fields the reply could
     * fill stay as they were; a null user comes back as null.
     */
    @Override
    public User completeUser(User user, UserBasicInfoP InfoP) {
        return user;
    }

    @Override
    public void trackExposure(ExposureReporter exposureReporter, List<StatPositionData> data) {
    }

    @Override
    public void clearAppBadge() {
    }

    /**
     * No signed-in user is known here, so the id is null, matching isLogin returning false.
     */
    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public StatConstant.StatEvent getUseTimeEvent() {
        return null;
    }

    @Override
    public void showCoinAward(Context context, String title, List<PageInfo> rewardDetailList, String s) {
    }

    @Override
    public void trackEvent(PageContext pageContext) {
    }

    /**
     * The bytes are not sent and the handler is never called back, so a caller waiting on it gets
     * no result and no error.
     */
    @Override
    public void uploadImage(byte[] bytes, ResponseHandler<String> handler) {
    }

    @Override
    public void reportUpgrade(String title, String cardCode, String s, String jsonParam) {
    }

    @Override
    public void setBackgroundState(Boolean isSilent) {
    }

    @Override
    public void updateAdapter(QgCardAdapter adapter) {
    }

    @Override
    public String getStringByName(String url) {
        return null;
    }

    @Override
    public String getPushAction() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setLayoutMode(int layoutMode) {
    }

    @Override
    public void handleDownloadClick(Activity activity, View itemView, GameInfo gameInfo, CardListController cardListController, CardItemCallback.ClickExtra clickExtra, ResourceDto resultDTO) {
    }

    @Override
    public String getDefaultPageClassName() {
        return null;
    }

    @Override
    public void updateBadgeCount(int pageType, Context context) {
    }

    /**
     * No connection is tracked here, so the state is null.
     */
    @Override
    public ConnectionState getConnectionState() {
        return null;
    }

    @Override
    public void setEnterId(String region) {
    }

    @Override
    public void queryFriendUserInfo(String friendUid) {
    }

    @Override
    public void loadCategories(FutureCallback<GameInvitationBattleResult> callback) {
    }

    @Override
    public String getChildrenUserImNotice() {
        return null;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    /**
     * The only lookup that does real work: the class goes straight to ServiceLocator, so services
     * registered there are found before the host hands in its own callback.
     */
    @Override
    public <T> T getService(Class<T> clazz) {
        return ServiceLocator.getInstance(clazz);
    }

    @Override
    public void updateOnlineStatus(Context context, String gameId, OnlineStatusEnum statusEnum, boolean isSyncAllServer, int type) {
    }

    /**
     * No pending data exists in this class, so the call returns at once.
     */
    @Override
    public void flush() {
    }

    /**
     * Answers with a non-null Boolean.FALSE, so a caller can unbox it without a null check; every
     * game, a null one included, is reported as not available.
     */
    @Override
    public Boolean checkGameAvailable(Context context, GameInfo gameInfo) {
        return Boolean.FALSE;
    }

    @Override
    public void reportLoadError(CardListController cardListController, Throwable error) {
    }

    @Override
    public void openChatPage(Context context, String gameId, OnlineStatusEnum statusEnum, boolean isSyncAllServer) {
    }

    @Override
    public int getServiceVersion() {
        return 0;
    }

    @Override
    public void onSystemMessage(SysMsgDTO notice) {
    }

    @Override
    public void openJumpUrl(Context context, String url, String title) {
    }

    /**
     * Null rather than an empty map, so code merging these parameters into an event must check for
     * it first.
     */
    @Override
    public Map<String, String> getCommonStatParams() {
        return null;
    }

    /**
     * The callback is never called, with neither a result nor a failure, the same as in
     * loadCategories.
     */
    @Override
    public void fetchInviteGames(String gameId, FutureCallback<GameInvitationBattleResult> callback) {
    }

    @Override
    public void setEnterMode(String title) {
    }

    /**
     * No card is built for any view type, index, page or slot; the caller gets null.
     */
    @Override
    public CardDto buildCard(int viewType, BaseCardDto cardDto, int index, int page, int slotId) {
        return null;
    }

    /**
     * The next intent is never started, so it is dropped while this default is in place.
     */
    @Override
    public void openHomeDelayed(Context context, Intent nextIntent) {
    }
}
