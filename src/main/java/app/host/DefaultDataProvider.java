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
    @Override
    public void onPushMessage(int ext, DataMessage pushMessage) {
    }

    @Override
    public int getIntValue(String key) {
        return 0;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public StatConstant.StatEvent getPageStatEvent() {
        return null;
    }

    @Override
    public void startInstall(Context context, COUIInstallLoadProgress loadProgress, ResourceDto resourceDto, GameInfo info, int pos, boolean fromSearchList) {
    }

    @Override
    public List<CardDto> buildCards(PageDto pageDto, int page, int slotId, String method, PageState pageState) {
        return null;
    }

    @Override
    public void setEnabled(Boolean bool) {
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onResourceClick(ResourceDto resultDTO) {
    }

    @Override
    public int getStatus2() {
        return 0;
    }

    @Override
    public void handlePush(Context context, int contentIntExt, DataMessage pushMessage) {
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public void swapItems(StatAgent agent, StatAgent agent1) {
    }

    @Override
    public void setVisible(Boolean bool) {
    }

    @Override
    public String getRegion() {
        return null;
    }

    @Override
    public void bindCardView(CardListController cardListController, View view, View view1, ResourceDto resultDTO, CardItemCallback.ClickExtra clickExtra) {
    }

    @Override
    public String getDeviceModel() {
        return null;
    }

    @Override
    public Notification buildNotification(Context context, PendingIntent mainPending, PendingIntent bindPending, int httpMethod) {
        return null;
    }

    @Override
    public User mergeUser(User user, UserBasicInfoP InfoP) {
        return user;
    }

    @Override
    public void updateList(ExposureReporter exposureReporter, List<StatPositionData> data) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public StatConstant.StatEvent getExposeEvent() {
        return null;
    }

    @Override
    public void showDialog(Context context, String title, List<PageInfo> rewardDetailList, String s) {
    }

    @Override
    public void trackEvent(PageContext pageContext) {
    }

    @Override
    public void sendBytes(byte[] bytes, ResponseHandler<String> handler) {
    }

    @Override
    public void reportStat(String title, String cardCode, String s, String jsonParam) {
    }

    @Override
    public void setSilent(Boolean bool) {
    }

    @Override
    public void setCardAdapter(QgCardAdapter adapter) {
    }

    @Override
    public String resolveUrl(String url) {
        return null;
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public void setLayoutMode(int layoutMode) {
    }

    @Override
    public void openGameDetail(Activity activity, View itemView, GameInfo gameInfo, CardListController cardListController, CardItemCallback.ClickExtra clickExtra, ResourceDto resultDTO) {
    }

    @Override
    public String getCurrentPage() {
        return null;
    }

    @Override
    public void openPage(int pageType, Context context) {
    }

    @Override
    public ConnectionState getConnectionState() {
        return null;
    }

    @Override
    public void setCountry(String region) {
    }

    @Override
    public void logMessage(String message) {
    }

    @Override
    public void requestUserCard(FutureCallback<GameInvitationBattleResult> callback) {
    }

    @Override
    public String getNickname() {
        return null;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public <T> T getService(Class<T> clazz) {
        return ServiceLocator.getInstance(clazz);
    }

    @Override
    public void updateOnlineStatus(Context context, String gameId, OnlineStatusEnum statusEnum, boolean isSyncAllServer, int type) {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public Boolean canInstall(Context context, GameInfo gameInfo) {
        return Boolean.FALSE;
    }

    @Override
    public void onLoadError(CardListController cardListController, Throwable error) {
    }

    @Override
    public void setOnlineStatus(Context context, String gameId, OnlineStatusEnum statusEnum, boolean isSyncAllServer) {
    }

    @Override
    public int getNetworkType() {
        return 0;
    }

    @Override
    public void onSystemMessage(SysMsgDTO notice) {
    }

    @Override
    public void openUrl(Context context, String url, String title) {
    }

    @Override
    public Map<String, String> getExtras() {
        return null;
    }

    @Override
    public void fetchGameInfo(String gameId, FutureCallback<GameInvitationBattleResult> callback) {
    }

    @Override
    public void removeItem(String title) {
    }

    @Override
    public CardDto createCard(int viewType, BaseCardDto cardDto, int index, int page, int slotId) {
        return null;
    }

    @Override
    public void launchIntent(Context context, Intent nextIntent) {
    }
}
