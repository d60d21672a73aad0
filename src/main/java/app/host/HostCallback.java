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

/**
 * Services that the host app supplies to this module, covering stats, cards, push, user state and
 * navigation.
 */
public interface HostCallback {

    /**
     * The push payload is passed on together with its integer extension value.
     */
    void onPushMessage(int ext, DataMessage pushMessage);

    int getIntValue(String key);

    String getToken();

    StatConstant.StatEvent getPageStatEvent();

    /**
     * fromSearchList tells whether the install was started from a search result list.
     */
    void startInstall(Context context, COUIInstallLoadProgress loadProgress, ResourceDto resourceDto
            , GameInfo info, int pos, boolean fromSearchList);

    /**
     * Turns a page response into cards for the given page and slot.
     */
    List<CardDto> buildCards(PageDto pageDto, int page, int slotId, String method, PageState pageState);

    void setEnabled(Boolean bool);

    boolean isActive();

    void reset();

    void onResourceClick(ResourceDto resultDTO);

    int getStatus2();

    void handlePush(Context context, int contentIntExt, DataMessage pushMessage);

    String getSessionId();

    /**
     * Receives two stat agents to swap.
     */
    void swapItems(StatAgent agent, StatAgent agent1);

    void setVisible(Boolean bool);

    String getRegion();

    void bindCardView(CardListController cardListController, View view, View view1, ResourceDto resultDTO,
                      CardItemCallback.ClickExtra clickExtra);

    String getDeviceModel();

    /**
     * Both intents become part of the notification; httpMethod is passed through as given.
     */
    Notification buildNotification(Context context, PendingIntent mainPending, PendingIntent bindPending, int httpMethod);

    /**
     * Combines the local user with the basic info received from the server.
     */
    User mergeUser(User user, UserBasicInfoP InfoP);

    void updateList(ExposureReporter exposureReporter, List<StatPositionData> data);

    void clearCache();

    String getChannel();

    StatConstant.StatEvent getExposeEvent();

    void showDialog(Context context, String title, List<PageInfo> rewardDetailList, String s);

    void trackEvent(PageContext pageContext);

    /**
     * The string response comes back through the handler and is not returned.
     */
    void sendBytes(byte[] bytes, ResponseHandler<String> handler);

    void reportStat(String title, String cardCode, String s, String jsonParam);

    void setSilent(Boolean bool);

    void setCardAdapter(QgCardAdapter adapter);

    String resolveUrl(String url);

    String getDeviceId();

    void setLayoutMode(int layoutMode);

    void openGameDetail(Activity activity, View itemView, GameInfo gameInfo,
                        CardListController cardListController, CardItemCallback.ClickExtra clickExtra, ResourceDto resultDTO);

    String getCurrentPage();

    void openPage(int pageType, Context context);

    ConnectionState getConnectionState();

    void setCountry(String region);

    void logMessage(String message);

    /**
     * The result is delivered through the callback.
     */
    void requestUserCard(com.google.common.util.concurrent.FutureCallback<GameInvitationBattleResult> callback);

    String getNickname();

    boolean isLoggedIn();

    <T> T getService(Class<T> clazz);

    /**
     * This variant takes an extra type argument; the overload below has none.
     */
    void updateOnlineStatus(Context context, String gameId, OnlineStatusEnum statusEnum,
                            boolean isSyncAllServer, int type);

    void refreshData();

    Boolean canInstall(Context context, GameInfo gameInfo);

    void onLoadError(CardListController cardListController, Throwable error);

    void setOnlineStatus(Context context, String gameId, OnlineStatusEnum statusEnum, boolean isSyncAllServer);

    int getNetworkType();

    void onSystemMessage(SysMsgDTO notice);

    void openUrl(Context context, String url, String title);

    Map<String, String> getExtras();

    /**
     * Looks up game info by id and delivers it through the callback.
     */
    void fetchGameInfo(String gameId, com.google.common.util.concurrent.FutureCallback<GameInvitationBattleResult> callback);

    void removeItem(String title);

    /**
     * viewType selects which card to build from the base DTO.
     */
    CardDto createCard(int viewType, BaseCardDto cardDto, int index, int page, int slotId);

    void launchIntent(Context context, Intent nextIntent);
}
