/*
 * Turns server card pages into client card models, routes clicks on card items, and reports card
 * exposure statistics for the host. getCardList walks the server cards, picks a client card code
 * for each server code and calls buildCard, which always delegates to toCardDto; toCardDto fills
 * one resource list per card subtype. getCardList stores the page trace id in lastTraceId before
 * any card is built, and buildGameDto stamps that value on the games it creates, so the order of
 * those calls matters. handleItemClick writes shared static StatContext fields before each branch
 * reports and jumps. trackExposure runs a fixed chain of passes over one shared list, and most
 * passes remove the items they report, so later passes and the final batch event only see what is
 * left.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.util.Pair;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tablayout.COUITabView;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.common.ApplyTipDto;
import com.heytap.game.instant.platform.proto.common.SysMsgDTO;
import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.heytap.instant.game.web.proto.card.ActivityAreaCardDto;
import com.heytap.instant.game.web.proto.card.ActivityAreaDto;
import com.heytap.instant.game.web.proto.card.ActivityContentDto;
import com.heytap.instant.game.web.proto.card.AmberMemberDto;
import com.heytap.instant.game.web.proto.card.AmberMemberWelfareAwardDto;
import com.heytap.instant.game.web.proto.card.AmberMemberWelfareCardDto;
import com.heytap.instant.game.web.proto.card.AmberMemberWelfareDto;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.BasicsCardDto;
import com.heytap.instant.game.web.proto.card.BroadcastCardDto;
import com.heytap.instant.game.web.proto.card.BroadcastTextDto;
import com.heytap.instant.game.web.proto.card.ClassifyTagCardDto;
import com.heytap.instant.game.web.proto.card.CommodityDto;
import com.heytap.instant.game.web.proto.card.CommodityLableDto;
import com.heytap.instant.game.web.proto.card.DailyRecommendCardDto;
import com.heytap.instant.game.web.proto.card.DynamicCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.GameIconDto;
import com.heytap.instant.game.web.proto.card.GameMenuCardDto;
import com.heytap.instant.game.web.proto.card.GameMenuContentDto;
import com.heytap.instant.game.web.proto.card.GameMenuDto;
import com.heytap.instant.game.web.proto.card.GameRechargeTaskCardDto;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.card.GameTasksCardDto;
import com.heytap.instant.game.web.proto.card.GameTasksDto;
import com.heytap.instant.game.web.proto.card.GameTimeCardDto;
import com.heytap.instant.game.web.proto.card.GeneralCardDto;
import com.heytap.instant.game.web.proto.card.GeneralContentDto;
import com.heytap.instant.game.web.proto.card.GlowwormCardDto;
import com.heytap.instant.game.web.proto.card.HotWordCardDto;
import com.heytap.instant.game.web.proto.card.HotWordDto;
import com.heytap.instant.game.web.proto.card.LoginTaskCardDto;
import com.heytap.instant.game.web.proto.card.MallCardDto;
import com.heytap.instant.game.web.proto.card.MallChannelDto;
import com.heytap.instant.game.web.proto.card.MultiGameContentDto;
import com.heytap.instant.game.web.proto.card.NewGameRecordCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.PictureCardDto;
import com.heytap.instant.game.web.proto.card.PictureDto;
import com.heytap.instant.game.web.proto.card.PromotionActivityDto;
import com.heytap.instant.game.web.proto.card.RankCardDto;
import com.heytap.instant.game.web.proto.card.RankDto;
import com.heytap.instant.game.web.proto.card.RankGameCardDto;
import com.heytap.instant.game.web.proto.card.RecommendUserDto;
import com.heytap.instant.game.web.proto.card.SingleGameContentDto;
import com.heytap.instant.game.web.proto.card.SurpriseDto;
import com.heytap.instant.game.web.proto.card.TagDto;
import com.heytap.instant.game.web.proto.card.TaskGameCardDto;
import com.heytap.instant.game.web.proto.card.TopicContentDto;
import com.heytap.instant.game.web.proto.card.UserCardDto;
import com.heytap.instant.game.web.proto.card.VideoCardDto;
import com.heytap.instant.game.web.proto.card.VideoDto;
import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto;
import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendDto;
import com.heytap.instant.game.web.proto.login.UserBasicInfoP;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.card.impl.view.EmptyClickView;
import com.nearme.play.common.model.data.entity.TopicPageAnimInfo;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.CardGroupDto;
import com.nearme.play.model.data.CardItemDto;
import com.nearme.play.model.data.CardResourceDto;
import com.nearme.play.model.data.GameBannerDto;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameDetailDto;
import com.nearme.play.model.data.GameEventDto;
import com.nearme.play.model.data.GameIconDto2;
import com.nearme.play.model.data.GameListCardDto;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.GameReportDto;
import com.nearme.play.model.data.GenericListDto;
import com.nearme.play.model.data.InfoDto;
import com.nearme.play.model.data.LabelCountDto;
import com.nearme.play.model.data.LinkInfoDto;
import com.nearme.play.model.data.PageSectionDto;
import com.nearme.play.model.data.RankCardDto2;
import com.nearme.play.model.data.RankListDto;
import com.nearme.play.model.data.ResourceDetailDto;
import com.nearme.play.model.data.ResourceDetailDto2;
import com.nearme.play.model.data.ResourceExtraDto;
import com.nearme.play.model.data.ResourceGroupDto;
import com.nearme.play.model.data.ResourceInfoDto;
import com.nearme.play.model.data.ResourceItemDto;
import com.nearme.play.model.data.ResourceLinkDto;
import com.nearme.play.model.data.ResourceSetDto;
import com.nearme.play.model.data.ResourceSpecDto;
import com.nearme.play.model.data.ResourceTimeDto;
import com.nearme.play.model.data.ScheduledResourceDto;
import com.nearme.play.model.data.SectionGroupDto;
import com.nearme.play.model.data.TaskAwardDto;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.TaskListDto;
import com.nearme.play.model.data.TaskRecordDto;
import com.nearme.play.model.data.TextInfoDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.model.data.entity.AppConfigState;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.nearme.play.model.data.entity.GameTag;
import com.nearme.play.module.category.current.CurrentCategoryFragment;
import com.nearme.play.module.gameback.window.SuspendWindowManager;
import com.nearme.play.module.gamelist.ImgTopicGameListActivity;
import com.nearme.play.module.main.TabNavigator;
import com.nearme.play.module.main.external.GameTimeCardManager;
import com.nearme.play.module.myproperty.meldator.welfare.MeldaTorWelfareManager;
import com.nearme.play.module.nonetwork.NoNetworkFragment;
import com.nearme.play.module.personalpolicy.PersonalPolicyManager;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.nearme.play.module.ucenter.UserActivity;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.net.download.JsonDownloadManager;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CardFactory;
import com.oplus.play.middleware.comp.common.util.CardErrorReporter;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.DateFormatUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.GameCardTextUtils;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.middleware.comp.common.util.ImageUtils;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SearchStatUtil;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.oplus.tblplayer.cache.TBLCacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import account.AccountHelper;
import account.AccountManager;
import account.UserService;
import account.UserSession;
import app.callback2.GameDownloadManager;
import app.callback2.ProgressHolder;
import app.convert.BannerStatReporter;
import app.convert.RecentPlayWidgetManager;
import app.convert.RecommendGamesManager;
import app.convert.TransferUtil;
import app.data.GameInvitationBattleResult;
import app.event.ToggleEvent;
import app.host.HostCallback;
import app.host.StatContext;
import app.image.ColorCalculatedListener;
import app.image.ImageLoader;
import app.instance.ServiceLocator;
import app.instant.GameConfigUtil;
import app.instant.GameIpcUtil;
import app.instant.InstantUtils;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.player.FullScreenController;
import app.request.RequestUrlBuilder;
import app.stat2.DevPageHealthStat;
import app.stat2.ExposureReporter;
import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;
import app.transition.FireflyRepository;
import app.upgrade.UpgradeManager;
import app.usertag.PageInfo;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import banner.PageState;
import banner.SessionInfo;
import buoy.FloatTagManager;
import callback.CardItemCallback;
import card.CardTaskGoldDialog;
import engine.manager.GameClickRecorder;
import connection.Connection;
import engine.upgrade.UpgradeStatReporter;
import friend.NewFriendMessageEvent;
import game.view.GameDataSource;
import gamepage.GamePageRepository;
import gameview.GameSessionView;
import home.cardlist.PreloadManager;
import im.message.TimedMessage;
import jalverio.DownloadToastHelper;

import log.Logger2;
import login.AccountCallback;
import lottery.LotterySurprise;
import net.selrelio.RequestHeaders;
import page.PageContext;
import payload.RedPointEvent;
import search.SearchInfo;
import signin2.SignInNotifier;
import sn.CardListController;
import welfare.api.WelfareManager;

/**
 * Converts server card data into card models and reports card statistics.
 *
 * Bridges server card payloads into the client's card model. toCardDto is the single entry point,
 * and each BaseCardDto subtype gets its own branch that fills the resource list.
 *
 * Click dispatcher for feed cards: each branch handles one concrete ResourceDto type, sets the
 * shared StatContext for the click, reports a stat event and usually jumps to a target. Branch
 * order matters because several DTO types may share a hierarchy. The first matching instanceof
 * wins, so a subtype must be tested before its supertype. GameIconDto2 is tested before GameDto
 * for this reason, and its non-ticket path casts to GameDto.
 */
public class AppBridgeImpl implements HostCallback {

    /**
     * Path template whose %s slot takes the page number. It is a mutable public static, so any
     * caller may reassign it at runtime.
     */
    public static String hotGameListPath = "/gamelist/tab/hot?pageNo=%s";
    /**
     * getSourceId returns this template as is. The field is not final, so reassigning it changes
     * what every later getSourceId call returns.
     */
    public static String HOT_LIST_URL_FORMAT = "/gamelist/tab/hot?pageNo=%s";
    /**
     * Log tag for the video branch of toCardDto, which logs the start and end of each video list
     * conversion and each game name with its index.
     */
    public static String videoCardTag = "video_card_tag";

    /** trace id set on the game dtos built here */
    private String lastTraceId = null;

    private String cachedText = null;

    /**
     * remove data from the given list whose data type is 13, reporting each removed item
     *
     * @param items the given list
     */
    private void removeAndReportType13Items(List<StatPositionData> items) {
        // Null and empty lists return at once, so trackExposure can call this pass even after
        // earlier passes have emptied the shared list.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Removal goes through the iterator so the walk can drop items in place. The caller's list
        // shrinks, and later passes in trackExposure never see the removed items.
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()){
            StatPositionData item = iterator.next();
            // A one-element list is built for every item, type 13 or not, because
            // StatReporter.encodeFull takes a list. The encoded text then covers just this item.
            List<StatPositionData> list = new ArrayList<>();
            list.add(item);
            // Null items are skipped and stay in the list. Only data type 13 is handled here,
            // matched on data type rather than on send count or event type.
            if (item != null && item.getDataType() == 13) {
                String tempExposureInfo =  StatReporter.encodeFull(list);
                // The sign-in item report needs the extra value, so an item with an empty extra
                // value is removed without being reported.
                if(!TextUtils.isEmpty(item.getExtraValue())) {
                    SignInNotifier.reportItemExposure(item.getPage(),
                            item.getCardId(false), item.getExtraValue(), tempExposureInfo);
                }
                // Removal happens whether or not the report was sent, so a type 13 item never
                // reaches the later passes or the batch exposure event.
                iterator.remove();
            }
        }

    }

    /**
     * remove data from the given list whose event type is 59, reporting each removed item
     *
     * @param items the given list
     */
    private void removeAndReportType59Items(List<StatPositionData> items) {
        // Same empty guard as the other passes. The list may already be empty after the passes
        // that run before this one.
        if (items == null || items.isEmpty()) {
            return;
        }
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()) {
            StatPositionData item = iterator.next();
            // This pass matches on event type 59, not data type. An item that also carries a data
            // type handled earlier in trackExposure is taken by that earlier pass first and never
            // reaches this one.
            if (item != null && item.getEventType() == 59) {
                // The report carries page code, page, card id and unique id. Unlike the type 13
                // pass, it sends no encoded exposure text.
                SignInNotifier.reportItemEvent(item.getPageCode(), item.getPage(), item.getCardId(false), item.getUniqueId());
                // Each handled item is removed through the iterator, so later passes and the final
                // exposure batch skip it.
                iterator.remove();
            }
        }
    }

    /**
     * report common dialog click data to Statistics
     *
     * @param items input data
     */
    private void reportCommonDialogClicks(List<StatPositionData> items) {
        // Returns at once on null or empty so the loop below always works on a real list.
        if (items == null || items.isEmpty()) {
            return;
        }
        // An index loop is enough because nothing is removed here. Items with send count 1052 are
        // reported and then stay in the list for the later passes and the batch exposure.
        for (int i = 0; i < items.size(); i++) {
            // Send count 1052 selects these items; every other item passes untouched.
            if (items.get(i).getSendCount() == 1052) {
                StatPositionData data = items.get(i);
                // The event takes card position from the scene id, card code from the data id and
                // experiment from the encrypted id. Kind 22 and type 1 are fixed values shared
                // with the other dialog click reports in this class.
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                        StatManager.getEventType(true))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("page_id", data.getPage())
                        .add("experiment_id", data.getEncryptedId())
                        .add("card_id", data.getCardId(false))
                        .add("card_pos",data.getSceneId(false))
                        .add("card_code", data.getDataId())
                        .add("kind", "22")
                        .add("type", "1")
                        .send();
            }
        }
    }

    /**
     * move the items of type 1057 out of the input list, grouped by cardId
     *
     * @param items the input list
     * @return the group results
     */
    private ConcurrentHashMap<String, List<StatPositionData>> groupItemsByCardId(List<StatPositionData> items) {
        // Returns null, not an empty map, on null or empty input. reportGroupedExposure checks for
        // null before using the result.
        if (items == null || items.isEmpty()) {
            return null;
        }

        Iterator<StatPositionData> iterator = items.iterator();
        // A ConcurrentHashMap rejects null keys, so every selected item must carry a non-null card
        // id for containsKey and put to succeed.
        ConcurrentHashMap<String, List<StatPositionData>> group = new ConcurrentHashMap<>();
        while (iterator.hasNext()) {
            StatPositionData item = iterator.next();
            // Only items with send count 1057 are grouped. Take a list [A card 5, X card 9 with
            // send count 1001, B card 7, C card 5] where A, B and C have send count 1057: the
            // result is {5: [A, C], 7: [B]} and only X is left in the input.
            if (item != null && item.getSendCount() == 1057) {
                String cardId = item.getCardId(false);
                // Items join their card's group in list order, so the first item of each group is
                // the earliest one seen. reportGroupedExposure reads the page id from that first
                // item.
                if (group.containsKey(cardId)) {
                    group.get(cardId).add(item);
                } else {
                    List<StatPositionData> list = new ArrayList<>();
                    list.add(item);
                    group.put(cardId, list);
                }
                // Grouped items are taken out of the caller's list so the final EXPOSE_APP batch
                // in trackExposure does not report them a second time.
                iterator.remove();
            }
        }

        // The map may be empty but is never null once the input had elements.
        return group;
    }

    /**
     * if the list holds items of type 1057, keep only its first 6 items and mark each with data id "6"
     *
     * @param items the original list
     * @return the updated list
     */
    private List<StatPositionData> truncateGameItems(List<StatPositionData> items) {
        // A new list is returned only on the 1057 path; otherwise the caller gets back its own
        // list object.
        List<StatPositionData> temp = new ArrayList<>();
        // Only the first element decides the path. Groups from groupItemsByCardId hold only 1057
        // items, so in that use the check always passes.
        if (items != null && items.size() > 0 && items.get(0).getSendCount() == 1057) {
            for (int i = 0; i < items.size(); i ++) {
                // The walk stops at index 6 and keeps at most six items. A group of nine yields
                // items 0 to 5; a group of three yields all three.
                if (i == 6) {
                    break;
                }
                StatPositionData item = items.get(i);
                // setDataId changes the shared item in place, so anyone still holding the item
                // also sees the data id "6", not only readers of the returned list.
                item.setDataId("6");
                temp.add(item);
            }
            return temp;
        } else {
            return items;
        }
    }

    /**
     * if the given card is a game tasks card, map its type to the welfare card types
     *
     * @param card input card dto element
     * @return 57 or 58 for the welfare task types, else 0
     */
    private int getWelfareCardType(BaseCardDto card) {
        // Any card that is not a GameTasksCardDto maps to 0. getCardList treats 0 as neither
        // welfare type and builds no card for code 1061.
        if (card instanceof GameTasksCardDto) {
            GameTasksCardDto taskCard = (GameTasksCardDto) card;
            // A missing welfare manager also yields 0, since both comparisons below need it.
            if (taskCard == null || MeldaTorWelfareManager.getInstance() == null) {
                return 0;
            }
            // The card type is compared with the manager's scene type first and its status second.
            // If both match, 57 wins because the first test returns.
            int cardType = taskCard.getType();
            if (cardType == MeldaTorWelfareManager.getInstance().getSceneType()) {
                // 57 leads getCardList to build one card through buildCard. The GameTasksCardDto
                // branch of toCardDto fills resources only for this code.
                return 57;
            } else if (cardType == MeldaTorWelfareManager.getInstance().getStatus()){
                // 58 leads getCardList to CardFactory.buildTaskCards, which may return several
                // cards for one server card.
                return 58;
            }
        }
        return 0;
    }

    /**
     * set StatContext's opt obj, ods id, target id and card code
     * according to the given 'ResourceDetailDto'
     *
     * @param detailDto param
     */
    private static void applyDeliveryContext(ResourceDetailDto detailDto) {
        // These are static StatContext fields. The values stay set for whatever stat event reads
        // them next, not only for the current click.
        StatContext.optObj = detailDto.getPicUrl();
        StatContext.odsId = detailDto.getOdsId();
        StatContext.setTargetId(detailDto.getDeliveryId());
        // The server card code is mapped to a short stat code. For example 1053 becomes "12", and
        // any unlisted code becomes "0".
        StatContext.setCardCode(mapSrcCardCode(detailDto.getSvrCardCode()));
    }

    /**
     * show and report the result of receiving a voucher
     * @param button the card view
     * @param dto dto
     * @param resourceGroupDto dto
     * @param isSuccess result
     */
    private static Void showVoucherReceiveResult(
            final View button, final InfoDto dto, final ResourceGroupDto resourceGroupDto, Boolean isSuccess) {
        // A null result counts as failure, so only an explicit true shows the success state.
        if (isSuccess != null && isSuccess) {
            // The view update needs the card view. Without one, only the toast and the report
            // happen.
            if (button != null) {
                QgButton view = button.findViewById(R.id.tv_voucher_scrollmenu_button);
                // The button is disabled on success so the same voucher cannot be requested again
                // from this view.
                view.setEnabled(false);
                // The info dto's enabled flag picks between the two button texts. toCardDto sets
                // it when the member's highest level value is 1.
                if (dto.isEnabled()) {
                    view.setText(button.getResources().getString(R.string.amber_member_welfare_voucher_get));
                } else {
                    view.setText(button.getResources().getString(R.string.amber_member_welfare_voucher_receive_next_week));
                }
                // The unsent marker is hidden because the voucher now counts as received.
                button.findViewById(R.id.tv_voucher_scrollmenu_unsent).setVisibility(View.GONE);
            }

            // add toast for user
            Toast.makeText(App.getInstance2(), R.string.amber_welfare_menu_card_voucher_get_success, Toast.LENGTH_SHORT).show();
            // The result report carries module, page and card ids as text plus fixed labels, with
            // "success" or "fail" as the last value.
            SignInNotifier.reportVoucherResult(String.valueOf(StatCache.getInstance().getModule()),
                    String.valueOf(resourceGroupDto.getPageId()), String.valueOf(resourceGroupDto.getCardId()), "amber", "success");
        } else {
            // add toast for user
            Toast.makeText(App.getInstance2(), R.string.amber_welfare_menu_card_voucher_get_fail, Toast.LENGTH_SHORT).show();
            SignInNotifier.reportVoucherResult(String.valueOf(StatCache.getInstance().getModule()),
                    String.valueOf(resourceGroupDto.getPageId()), String.valueOf(resourceGroupDto.getCardId()), "amber", "fail");
        }

        // A Void method has to return null. This method serves as the body of the grant callback
        // lambda in handleItemClick.
        return null;
    }

    /**
     * remove all download callbacks bound to the given progress view
     * @param progress the active progress of one card
     */
    private void removeProgressViews(COUIInstallLoadProgress progress) {
        // No registered callbacks means there is nothing to match, so the key scan is skipped.
        if (GameDownloadManager.getInstance().getDownloadCallbacks().isEmpty()) {
            return;
        }
        // Keys are matched by substring on the view's hash code text. Every callback key that
        // embeds this hash is removed, whatever game or position it also contains.
        String hashCode = String.valueOf(progress.hashCode());
        for (String key : GameDownloadManager.getInstance().getDownloadCallbacks().keySet()) {
            if (key.contains(hashCode)) {
                Logger2.d("GamesDownloadManager", "removeAllProgressView gameDto key= " + key);
                GameDownloadManager.getInstance().getDownloadCallbacks().remove(key);
            }
        }
    }

    /**
     * Shared builder for CARD_DOWNLOAD_CLICK events. It is used by clicks on 1039 game cards, on
     * banners other than 1026 and on ResourceDetailDto items. Page, card and position values come
     * from the resource, module from StatCache, and engine values from InstantUtils.
     */
    private void reportCardDownloadClick(
            ResourceDto resourceDto, String experimentId, String traceId, String target,
            String cardCode, String pkgName, String materialId, String interventionID) {
        StatAgent builder = StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK,
                        StatManager.getEventType(true))
                .add("page_id", String.valueOf(resourceDto.getPageId()))
                .add("click_type", "container")
                .add("module_id", StatCache.getInstance().getModule())
                .add("experiment_id", experimentId)
                .add("card_id", String.valueOf(resourceDto.getCardId()))
                .add("pos", String.valueOf(resourceDto.getSrcPosInCard()))
                .add("card_pos", String.valueOf(resourceDto.getCardPos()))
                .add("card_id", String.valueOf(resourceDto.getCardId()))
                .add("card_code", cardCode)
                .add("trace_id", traceId)
                .add("ods_id", resourceDto.getOdsId())
                .add("p_k", pkgName)
                .add("engine_version", InstantUtils.getCachedVersionName())
                .add("engine_pkg_name", InstantUtils.getPackageName())
                .add("click_id", StatContext.getClickId())
                .add("target_id", target)
                .add("intervention_id", interventionID);
        // The material id is optional: an empty value leaves the field off the event. The
        // ResourceDetailDto caller relies on this by passing null.
        if (!TextUtils.isEmpty(materialId)) {
            builder.add("material_id", materialId);
        }
        // Only ResourceDetailDto carries a picture URL, so opt_obj is added just for that type.
        if (resourceDto instanceof ResourceDetailDto) {
            builder.add("opt_obj", ((ResourceDetailDto) resourceDto).getPicUrl());
        }
        // This event uses sendForced(true), while the other click reports in this class use
        // upload, uploadNow or report.
        builder.sendForced(true);
    }

    /**
     * Builds the item row for a game card whose style type is 3. The first showCount games become
     * single icons, and a final item of count 4 gathers three more icon URLs. handleItemClick
     * treats count 4 as a jump to the card's action parameter.
     */
    private void buildGameCardItems(GameCardDto card, List<GameDto> data, List<ResourceDto> container, int experimentId, int idx) {
        Integer showCount = card.getShowCount();
        Integer showTypes = card.getGameShowType();
        int dataSize = data.size();
        // Invalid input adds nothing and leaves the container unchanged. That covers fewer than
        // five games, a missing show count or show type, and a show count larger than the game
        // list.
        if (dataSize < 5 || showCount ==null || showTypes == null || showCount > dataSize) {     /** validate card info */
            return;
        }

        // i is declared outside the loop so the icon-gathering steps below continue from the first
        // game not shown as a single icon.
        int i = 0; /** indicate current data index */
        for (; i < showCount; i++) {
            GameIconDto2 gameIcon = new GameIconDto2();
            fillGameCardItem(card, gameIcon, data.get(i), i, experimentId, idx);

            /** show different shape per position */
            if (i == 0) {
                // The first icon gets count 1 and the others count 2, which the card view uses to
                // give the lead icon a different shape.
                gameIcon.setCount(1);
            } else {
                gameIcon.setCount(2);
            }
            container.add(gameIcon);
        }

        // With exactly five games no gathered item is built, even if showCount is less than five.
        if (dataSize == 5) {
            return;
        }

        // The gathered item uses count 4 and the card's action parameter, so a click on it jumps
        // there instead of starting a game.
        GameIconDto2 mash = new GameIconDto2();
        mash.setCount(4);
        mash.setActionParam(card.getActionParam());
        // Its own game fields come from the first game not shown as an icon. When every game was
        // shown as a single icon, they come from game 0.
        fillGameCardItem(card,mash, i >= dataSize? data.get(0): data.get(i), i, experimentId, idx);
        List<String> tags = new ArrayList<>();
        mash.setTags(tags);
        // c counts gathered icons. The item is added only when a loop step starts with c already
        // at 3.
        int c = 0; /** occupied quantity of mash */
        /** fill icon urls */
        while (i < dataSize) {
            if (c == 3) {
                container.add(mash);
                return;
            } else {
                tags.add(data.get(i).getIconUrl());
                c++;
                i++;
            }
        }
        // Second pass wraps to the start. With six games and showCount 5, icon 5 is gathered
        // first, then icons 0 and 1, and the item is added once c reaches 3. At least six games
        // reach this point, so three icons are always found.
        i = 0;
        while (i < dataSize) {
            if (c == 3) {
                container.add(mash);
                return;
            } else {
                tags.add(data.get(i).getIconUrl());
                c++;
                i++;
            }
        }
    }

    /**
     * Fills one icon item from a game and its card. pos is the game's index in the card; the last
     * two parameters are stored as page index and card position.
     */
    private void fillGameCardItem(
            GameCardDto card, GameIconDto2 item, GameDto gameDto, int pos, int experimentId, int idx) {
        // The game info is built fresh from the server game and then given the game's ods id.
        GameInfo gameInfo = GameDtoMapper.convertGameInfoFromCard(gameDto);
        // A card with a show-type list uses the game's display info. Otherwise the
        // good-evaluate-rate entry of the game's show map is used, or null when the map is
        // missing.
        if (GameCardTextUtils.hasShowTypeList(card)) {
            item.setGameShowInfo(gameDto.getDisplayInfo());
        } else {
            item.setGameShowInfo(gameDto.getGameShowMap() == null? null: gameDto.getGameShowMap().get(GameShowType.GOOD_EVALUATE_RATE.getIntType()));
        }
        item.setApkGameShowTypeList(card.getApkGameShowTypeList());
        item.setRpkGameShowTypeList(card.getRpkGameShowTypeList());
        gameInfo.setOdsId(gameDto.getOdsId());
        item.setGameInfo(gameInfo);
        // Missing page and card ids fall back to 0 so stat reports never see null.
        item.setPageId(card.getPageId() == null? 0: card.getPageId());
        item.setExperimentId(card.getExpItemId());
        item.setCardId(card.getCardId() != null ? card.getCardId() : 0);
        // Whatever the caller passes as experimentId is stored as the page index. toCardDto passes
        // its current page number here.
        item.setPageIndex(experimentId); /** fill card container index */
        item.setSrcPosInCard(pos);
        item.setCardPos(idx); /** card position */
        item.setOdsId(gameDto.getOdsId());
        // The game card code is fixed to "0" for these icons; the server card code is kept
        // separately for mapping.
        item.setGameCardCode("0");
        item.setSvrCardCode(card.getCode());
        item.setDeliveryId(gameDto.getDeliveryId());
        // The palette load is asynchronous. The item is already in the container when
        // onDrawableCalculated sets its icon, so the icon may still be null when the card is first
        // shown.
        ImageLoader.loadPalette(App.getInstance2(), gameInfo.getIconUrl(), 0, 0, new ColorCalculatedListener() {
            @Override
            public void onColorCalculated(int[] ints) { }

            @Override
            public void onDrawableCalculated(Drawable d) {
                Logger2.d("IceBreakerCard", "onDrawableCalculated " + d);
                item.setIcon(d);
            }
        }, 0x00000010);
    }

    /**
     * Wraps every broadcast text of the card into one list resource. The broadcast card therefore
     * always has exactly one resource, even when it has no texts.
     */
    private ResourceDto buildBroadcastCard(
            BroadcastCardDto broadcastCard, BaseCardDto card, int experimentId, int index) {
        GenericListDto<ResourceDto> broadcastGroupDto = new GenericListDto<>();
        List<ResourceDto> broadcastResourceDtos = new ArrayList<>();
        List<BroadcastTextDto> broadcastTextDtos = broadcastCard.getTextList();
        // A null text list gives a group with an empty item list rather than no group.
        if (broadcastTextDtos != null) {
            int pos = 0;
            // pos counts texts in order and is passed to fillResourceDto as each item's position
            // in the card.
            for (BroadcastTextDto broadcastTextDto : broadcastTextDtos) {
                ResourceDetailDto resourceDetailDto = GameDtoMapper
                        .fillResourceDto(
                                new ResourceDetailDto(), card, pos, experimentId, index,
                                broadcastTextDto.getExpItemId(), broadcastTextDto.getOdsId());
                // The text becomes the name, and the content id goes into the picture URL field.
                // The jump URL goes into the banner URL field, which the ResourceDetailDto click
                // branch uses as its jump target and as the test for doing anything at all.
                resourceDetailDto.setName(broadcastTextDto.getText());
                resourceDetailDto.setPicUrl(broadcastTextDto.getContentId());
                resourceDetailDto.setIconUrl(broadcastTextDto.getIcon());
                resourceDetailDto.setDeliveryId(broadcastTextDto.getDeliveryId());
                resourceDetailDto.setBannerUrl(broadcastTextDto.getJumpUrl());
                broadcastResourceDtos.add(resourceDetailDto);
                pos ++;
            }
        }
        // The group carries the card-level stat values, so a click or exposure on the group
        // reports the same page and card ids as its items.
        broadcastGroupDto.setItems(broadcastResourceDtos);
        broadcastGroupDto.setPageId(card.getPageId());
        broadcastGroupDto.setCardId(card.getCardId());
        broadcastGroupDto.setCardPos(index);
        broadcastGroupDto.setExperimentId(card.getExpItemId());
        broadcastGroupDto.setSvrCardCode(card.getCode());
        broadcastGroupDto.setPageIndex(experimentId);
        return broadcastGroupDto;
    }

    /**
     * build a game dto with a card dto, position
     *
     * @param dto game in card element
     * @param card card
     * @param pos card position
     * @param experimentId page index
     *
     * @return the combined dto
     */
    private com.nearme.play.model.data.GameDto buildGameDto(GameDto dto, BaseCardDto card, int pos, int experimentId) {
        // Builds a game resource for video cards and daily recommend cards. pos is stored as card
        // position and experimentId as page index, matching the arguments toCardDto passes.
        com.nearme.play.model.data.GameDto gameDto = new com.nearme.play.model.data.GameDto();
        GameInfo gameInfo = GameDtoMapper.convertGameInfoFromCard(dto);
        gameInfo.setOdsId(dto.getOdsId());
        gameDto.setGameInfo(gameInfo);
        gameDto.setRankNum(dto.getOrder());
        gameDto.setPageId(card.getPageId() == null? 0: card.getPageId());
        gameDto.setCardId(card.getCardId() != null ? card.getCardId() : 0);
        gameDto.setPageIndex(experimentId);
        gameDto.setExperimentId(card.getExpItemId());
        gameDto.setCardPos(pos);
        gameDto.setOdsId(dto.getOdsId());
        gameDto.setSvrCardCode(card.getCode());
        gameDto.setPickedColor(dto.getPickedColor());
        gameDto.setCategoryTagIcon(dto.getSecondCategoryTagIcon());
        gameDto.setDeliveryId(dto.getDeliveryId());
        // The trace id comes from lastTraceId, which getCardList sets before building. A card
        // built without going through getCardList gets the last stored trace id, or null if none
        // was ever set.
        gameDto.setTraceId(lastTraceId);
        // Corner markers are copied from the server game. If getCardList already cleared them for
        // a card with corner marks turned off, the copy carries nothing.
        CardFactory.copyCornerMarkers(dto, gameDto);

        return gameDto;
    }

    private void reportGroupedExposure(ExposureReporter exposureSource,
                                       List<StatPositionData> items) {
        // The grouping step removes every 1057 item from the caller's list. It must therefore run
        // after the passes that still need those items, such as reportTagCards.
        ConcurrentHashMap<String, List<StatPositionData>> statList = groupItemsByCardId(items);
        if (statList == null || statList.isEmpty()) {
            return;
        }
        // 循环遍历每个卡片组
        for (List<StatPositionData> list : statList.values()) {
            // Each card group produces its own EXPOSE_APP event, so a page with two 1057 cards
            // sends two events.
            if (list != null && list.size() > 0) {
                // Groups are cut to six items with data id "6" before encoding.
                List<StatPositionData> gameDataList = truncateGameItems(list);
                // 生成统计数据
                String optObj = StatReporter.encodeFull(gameDataList);
                if (!TextUtils.isEmpty(optObj)) {
                    // refresh_times is the exposure reporter's source index as text.
                    String refreshTime = String.valueOf(exposureSource.getSourceIndex());
                    // 上报统计
                    StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                            .put("page_id", gameDataList.get(0).getPage())//页面id
                            .put("module_id", StatCache.getInstance().getModule())//模块id
                            .put("opt_obj", optObj)
                            .put("refresh_times", refreshTime)
                            .report();
                }
            }
        }
    }

    /**
     * Position weight picks the report: 2 is a common dialog click, 3 a change-game button and 4 a
     * total-game-count button. Any other weight sends nothing. trackExposure calls this for items
     * whose data id is 7 or 8.
     */
    private void reportCardClick(StatPositionData data) {
        // Card code is the item's event type as text in all three reports.
        if (data.getPositionWeight() == 2) {
            //卡片点击 (通用弹窗点击)
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("page_id", data.getPage())
                    .put("experiment_id", data.getExperimentId())
                    .put("card_id", data.getCardId(false))
                    .put("card_pos", data.getCardPos(false))
                    .put("card_code", String.valueOf(data.getEventType()))
                    .put("kind", "22")
                    .put("type", "1")
                    .report();
        } else if (data.getPositionWeight() == 3) {
            //上报点击"换一换"
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                    .put("mod_id", StatCache.getInstance().getModule())
                    .put("page_id", data.getPage())
                    .put("card_id", data.getCardId(false))
                    .put("card_pos", data.getCardPos(false))
                    .put("card_code", String.valueOf(data.getEventType()))
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", "change_game")
                    .put("experiment_id", data.getExperimentId())
                    .report();
        } else if (data.getPositionWeight() == 4) {
            //上报点击total_game_count
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                    .put("mod_id", StatCache.getInstance().getModule())
                    .put("page_id", data.getPage())
                    .put("card_id", data.getCardId(false))
                    .put("card_pos", data.getCardPos(false))
                    .put("card_code", String.valueOf(data.getEventType()))
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", "total_game_count")
                    .put("experiment_id", data.getExperimentId())
                    .report();
        }

    }

    /**
     * Reports every item with send count 1058 as a type_card exposure and then takes them all out
     * of the list. trackExposure runs reportTicketCardClicks just before this, because that pass
     * also looks for 1058 items and would find none afterwards.
     */
    private void reportTypeCards(List<StatPositionData> items) {
        // Matches are gathered first and removed at the end, so the list is not changed during the
        // for-each walk.
        List<StatPositionData> removeList = new ArrayList<>();
        for (StatPositionData data : items) {
            if (data == null) {
                continue;
            }
            if (data.getSendCount() != 1058) {
                continue;
            }
            removeList.add(data);
        }
        for (StatPositionData removeItem : removeList) {
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                    .put("mod_id", String.valueOf(removeItem.getModuleId()))
                    .put("page_id", String.valueOf(removeItem.getPage()))
                    .put("card_id", String.valueOf(removeItem.getCardId(false)))
                    .put("cont_pos", String.valueOf(removeItem.getContPos(false)))
                    .put("tag_id", String.valueOf(removeItem.getTagId()))
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", "type_card")
                    .put("alg_id", String.valueOf(removeItem.getAlgId(false)))
                    .put("target_id", removeItem.getTargetId())
                    .put("experiment_id", removeItem.getExperimentId())
                    .report();
        }
        // removeAll drops every element equal to a collected item, so repeated references to the
        // same item are removed too.
        items.removeAll(removeList);
    }

    /**
     * Reports one ticket button event per run of consecutive 1058 items with the same card id;
     * nothing is removed. Card ids [5, 5, 7, 5] produce three events, for 5, 7 and 5.
     */
    private void reportTicketCardClicks(List<StatPositionData> items) {
        String preTicketCardId = "";
        for (int i = 0; i < items.size(); i++) {
            boolean isTicketCard = items.get(i).getSendCount() == 1058;
            if (isTicketCard) {
                if (!TextUtils.equals(preTicketCardId, String.valueOf(items.get(i).getCardId(false)))) {
                    StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                            .put("module_id", String.valueOf(items.get(i).getModuleId()))
                            .put("page_id", String.valueOf(items.get(i).getPage()))
                            .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                            .put("card_pos", String.valueOf(items.get(i).getCardPos(false)))
                            .put("card_code", String.valueOf(items.get(i).getSendCount()))
                            .put("experiment_id", items.get(i).getExperimentId())
                            .put("kind", "22")
                            .put("type", "1")
                            .report();
                }
                // The previous id changes only on 1058 items, so non-ticket items between two
                // items of the same card do not break the run.
                preTicketCardId = String.valueOf(items.get(i).getCardId(false));
            }
        }
    }

    /**
     * Null or empty input returns. Otherwise every data type 12 item becomes a duration_card
     * exposure and is removed.
     */
    private void reportDurationCards(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        //时长挑战卡片
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()) {
            StatPositionData data = iterator.next();
            // The state field comes from the item's cont state, so each duration card item reports
            // its own state.
            if (data.getDataType() == 12) {
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                        .put("mod_id", StatCache.getInstance().getModule())
                        .put("page_id", data.getPage())
                        .put("cont_type", "widget")
                        .put("cont_desc", "normal_jump")
                        .put("cont_id", data.getOdsId())
                        .put("cont_state", data.getContState())
                        .put("rela_cont_type", "card")
                        .put("rela_cont_desc", "duration_card")
                        .report();
                iterator.remove();
            }
        }
    }

    /**
     * Data type 14 items go to the lottery stat reporter and are removed; every other item stays.
     */
    private void dispatchSpecialCards(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Iterator<StatPositionData> itemIterator = items.iterator();
        while (itemIterator.hasNext()) {
            StatPositionData data = itemIterator.next();
            if (data.getDataType() == 14) {
                lottery.StatReporter.INSTANCE.reportExpose(data);
                itemIterator.remove();
            }
        }
    }

    /**
     * Reports one event per run of consecutive 1055 items sharing an ods id, skipping items with
     * position weight 1. Nothing is removed.
     */
    private void reportOdsCards(List<StatPositionData> items) {
        String preOdsId = "";
        for (int i = 0; i < items.size(); i++) {
            boolean isOdsCard = items.get(i).getSendCount() == 1055;
            // Position weight 1 excludes an item from both the report and the run tracking.
            if (isOdsCard && items.get(i).getPositionWeight() != 1) {
                if (!TextUtils.equals(preOdsId, items.get(i).getOdsId())) {
                    // module_id is fixed to "80" here, while the other passes use the cached or
                    // item module.
                    StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                            .put("module_id", "80")
                            .put("page_id", String.valueOf(items.get(i).getPage()))
                            .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                            .put("card_pos", String.valueOf(items.get(i).getCardPos(false)))
                            .put("card_code", String.valueOf(items.get(i).getSendCount()))
                            .put("ods_id", items.get(i).getOdsId())
                            .put("experiment_id", items.get(i).getExperimentId())
                            .put("kind", "22")
                            .put("type", "1")
                            .report();
                }
                // Only qualifying items update the previous ods id, so an excluded item does not
                // end a run.
                preOdsId = items.get(i).getOdsId();
            }
        }
    }

    /**
     * Every data type 1000 item becomes a common dialog click and is removed.
     */
    private void reportDialogCards(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        //通用弹窗卡片
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()) {
            StatPositionData data = iterator.next();
            // The card code is the item's send count mapped through mapSrcCardCode. A send count
            // of 1057 reports "6", and an unlisted one reports "0".
            if (data.getDataType() == 1000) {
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("page_id", data.getPage())
                        .put("experiment_id", data.getExperimentId())
                        .put("card_id", data.getCardId(false))
                        .put("card_pos", data.getCardPos(false))
                        .put("card_code", mapSrcCardCode(data.getSendCount()))
                        .put("kind", "22")
                        .put("type", "1")
                        .report();
                iterator.remove();
            }
        }
    }

    /**
     * Sends at most one add-guidance exposure per call, for the first item that has send count
     * 1005 and is marked refreshed. The items stay in the list.
     */
    private void handleRefreshCards(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) return;
        // 找到第一张符合条件的1005卡片后上报一次
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()) {
            StatPositionData data = iterator.next();
            if (data.getSendCount() == 1005 && data.isRefreshed()) {
                BannerStatReporter.INSTANCE.reportAddGuidanceExpose();
                break;
            }
        }
    }

    /**
     * Handles send count 1001 items, one report per run of consecutive items with the same card
     * id. Items with event type 52 are reported only when exposed and are then removed; other 1001
     * items are reported and kept.
     */
    private void reportFlaggedCards(List<StatPositionData> items) {
        String preFlaggedCardId = "";
        for (int i = 0; i < items.size(); i++) {
            boolean isFlaggedCard = items.get(i).getSendCount() == 1001;
            // Event type 52 marks the items that need exposure before they count.
            boolean isUnWantedFlagged = items.get(i).getEventType() == 52;
            boolean isExposed = items.get(i).isExposed();
            if (isFlaggedCard) {
                if (!TextUtils.equals(preFlaggedCardId, String.valueOf(items.get(i).getCardId(false)))) {
                    // A type 52 item that is not exposed sends nothing. The line after this block
                    // still records its card id, so later items of the same card in the run are
                    // skipped too.
                    if (isUnWantedFlagged) {
                        if (isExposed) {
                            StatManager.getInstance()
                                    .createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                                    .put("module_id", String.valueOf(items.get(i).getModuleId()))
                                    .put("page_id", String.valueOf(items.get(i).getPage()))
                                    .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                                    .put("card_pos", String.valueOf(items.get(i).getCardPos(false)))
                                    .put("card_code", String.valueOf(items.get(i).getSendCount()))
                                    .put("experiment_id", items.get(i).getExperimentId())
                                    .put("kind", "22")
                                    .put("type", "1")
                                    .report();
                            preFlaggedCardId = String.valueOf(items.get(i).getCardId(false));
                            // After a removal the index steps back, so the element shifted into
                            // this slot is examined next. For [A card 3 type 52 exposed, B card
                            // 3], A is reported and removed, then B moves to index 0 and is
                            // skipped as the same card.
                            items.remove(i);
                            i--;
                            continue;
                        }
                    } else {
                        StatManager.getInstance()
                                .createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                                .put("module_id", String.valueOf(items.get(i).getModuleId()))
                                .put("page_id", String.valueOf(items.get(i).getPage()))
                                .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                                .put("card_pos", String.valueOf(items.get(i).getCardPos(false)))
                                .put("card_code", String.valueOf(items.get(i).getSendCount()))
                                .put("experiment_id", items.get(i).getExperimentId())
                                .put("kind", "22")
                                .put("type", "1")
                                .report();
                    }

                }
                // Every 1001 item updates the previous id, whether it was reported or not.
                preFlaggedCardId = String.valueOf(items.get(i).getCardId(false));
            }
        }
    }

    /**
     * Reports one ticket button event per run of consecutive 1057 items with position weight 2 and
     * the same ods id. An exposed item also gets one tag exposure per game label. Nothing is
     * removed.
     */
    private void reportTagCards(List<StatPositionData> items) {
        String preTagCardId = "";
        for (int i = 0; i < items.size(); i++) {
            boolean isTagCard = items.get(i).getSendCount() == 1057;
            if (isTagCard && items.get(i).getPositionWeight() == 2) {
                // Runs are tracked by ods id, even though the local variable is named after card
                // ids.
                if (!TextUtils.equals(preTagCardId, items.get(i).getOdsId())) {
                    StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                            .put("module_id", String.valueOf(items.get(i).getModuleId()))
                            .put("page_id", String.valueOf(items.get(i).getPage()))
                            .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                            .put("card_pos", String.valueOf(items.get(i).getCardPos(false)))
                            .put("card_code", String.valueOf(items.get(i).getSendCount()))
                            .put("ods_id", items.get(i).getOdsId())
                            .put("experiment_id", items.get(i).getExperimentId())
                            .put("kind", "22")
                            .put("type", "1")
                            .report();

                    // Label exposures need the item to be exposed. A label list of [a, b] sends
                    // two CHINA_RES_EXPOSE events, with rela_cont_desc a and b.
                    if (items.get(i).isExposed()) {
                        List<String> gameLabelList = items.get(i).getGameLabels();
                        for (int j = 0; j < gameLabelList.size(); j++) {
                            StatManager.getInstance()
                                    .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                                    .put("mod_id", String.valueOf(items.get(i).getModuleId()))
                                    .put("page_id", String.valueOf(items.get(i).getPage()))
                                    .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                                    .put("cont_type", "widget")
                                    .put("cont_desc", "normal_jump")
                                    .put("rela_cont_type", "tag")
                                    .put("rela_cont_desc", gameLabelList.get(j))
                                    .report();
                        }
                    }
                }
                // Only qualifying items set the previous ods id.
                preTagCardId = items.get(i).getOdsId();
            }
        }
    }

    /**
     * Data type 9 items are passed one by one to the common ExposureReporter and removed;
     * everything else stays.
     */
    private void dispatchTypeNineCards(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()) {
            StatPositionData data = iterator.next();
            if (data.getDataType() != 9) {
                continue;
            }
            com.oplus.play.middleware.comp.common.util.ExposureReporter.reportExposure(data);
            iterator.remove();
        }
    }

    @Override
    public void onPushMessage(int id, DataMessage msg) {
        // Push data messages become a red point event on the event bus. The id and message travel
        // unchanged.
        EventBusHelper.post(new RedPointEvent(id, msg));
    }

    @Override
    public int getLayoutId(String name) {
        // Only home_fragment_layout maps to a layout. Any other name returns 0, which callers must
        // treat as no layout.
        if (name.equals("home_fragment_layout")) {
            return R.layout.fragment_home;
        }
        return 0;
    }

    @Override
    public String getPlatformId() {
        // The staging upload base is used while dev mode is on.
        if (AppBusinessFacade.INSTANCE.getDevModeHelper().isReady()) {
            return "http://staging.example/upload/";
        } else {
            return "https://prod.example/upload/";
        }
    }

    @Override
    public StatConstant.StatEvent getLaunchEvent() {
        return StatConstant.StatEvent.CLIENT_LAUNCH;
    }

    @Override
    public void handleInstallProgress(Context context, final COUIInstallLoadProgress progress, ResourceDto resource, final GameInfo gameInfo, int position, boolean isGameInstalled) {
        // A null progress view, game or resource makes the call a no-op, so nothing is cleared
        // either.
        if (progress == null) {
            return;
        }
        if (gameInfo == null) {
            return;
        }
        if (resource == null) {
            return;
        }
        // Both branches first drop callbacks tied to this view. A view bound again for another
        // game therefore stops getting the earlier game's progress.
        if (!isGameInstalled) {
            removeProgressViews(progress);
        } else {
            removeProgressViews(progress);
            // The key joins package name, list position and view hash code: package p, position 3
            // and hash 12345 give "p312345". removeProgressViews looks for the hash part.
            final String key = gameInfo.getPkgName() + position + progress.hashCode();
            Logger2.log("GamesDownloadManager", "putProgressView gameDto key= " + key);
            // 记录游戏view对象，用于回调时调用
            GameDownloadManager.getInstance().getProgressViews().put(key, new ProgressHolder(progress));
            // 记录item包名与数据对象的映射
            GameDownloadManager.getInstance().putGameInfo(gameInfo.getPkgName(), gameInfo);
            // The view is also registered by package name so download progress for that package
            // can reach it.
            GameDownloadManager.getInstance().registerProgressView(progress, gameInfo.getPkgName());
            // An installed resource here must be the model GameDto; any other ResourceDto type
            // fails this cast.
            final com.nearme.play.model.data.GameDto gameDto = (com.nearme.play.model.data.GameDto) resource;
            GameDownloadManager.getInstance().putGameDto(gameInfo.getPkgName(), gameDto);

            /**
             * 点击进度条
             */
            progress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline clicks set the progress view to state 2 and show the network error
                    // toast without touching the download.
                    if (!NetworkMonitor.isNetworkAvailable(context)) {
                        // 没网点击失败
                        progress.setState(2);
                        app.util3.ToastHelper.getInstance(context).showOnUiThread(context.getString(R.string.network_error), Toast.LENGTH_SHORT);
                        return;
                    }
                    // Online clicks go to the download manager with the app context, the view, the
                    // game info and the game resource; null is passed as the third argument.
                    GameDownloadManager.getInstance().onDownloadButtonClick(App.getInstance2(), progress, null, gameInfo, gameDto);
                }
            });
        }
    }

    /**
     * Builds the client card list for one server page. Each server card is switched on its code.
     * Most codes make one card through buildCard, some make one card per row, per game or per date
     * group, and unknown codes make none. When pageState is refreshing, counts and untitled cards
     * are reported and the first page may receive a message card.
     */
    @Override
    public List<CardDto> getCardList(PageDto cardPage, int pageIndex, int pageSize,
            String traceId, PageState pageState) {
        List<CardDto> cardDtoList = new ArrayList<>();

        // isStat is true only for a non-null, refreshing page state. It gates the error reports,
        // the result report and the message card insertion.
        boolean isStat = false;
        if (pageState != null) {
            isStat = pageState.isRefreshing();
        }

        List<BaseCardDto> baseCardDtoList = cardPage.getCardDtos();
        // A missing server list returns an empty result. The failure report is sent only when
        // refreshing.
        if (baseCardDtoList == null) {
            Logger2.error("qg_card_list", "base cardDto list is null!  ");
            if (isStat) {
                CardErrorReporter.INSTANCE.reportFailure("0", "svrCardDto2QgCardDto cardDto list is null");
            }
            return cardDtoList;
        }
        if (isStat) {
            CardErrorReporter.INSTANCE.reportServerCardCount(String.valueOf(baseCardDtoList.size()));
        }
        // Stored before any card is built, so buildGameDto, reached through toCardDto, stamps this
        // page's trace id.
        lastTraceId = traceId;
        // Becomes 1 once a banner-style card (1002, 1003 or 1010) sits at the first server
        // position, and stays 1 after that. It is the insert index for the message card.
        int messageCardIndex = 0;
        // Overwritten on every card, so the message card gets the page id of the last server card.
        long pageId = 0;
        for (int i = 0; i < baseCardDtoList.size(); i++) {
            BaseCardDto baseCardDto = baseCardDtoList.get(i);
            pageId = baseCardDto.getPageId() == null ? 0L : baseCardDto.getPageId();
            // Corner marks are cleared before the switch, so every branch that reads this card's
            // games sees the cleared markers. The server objects themselves are changed.
            if (baseCardDto instanceof GameCardDto) {
                // 当 show_mark_corner 为 0 时清除游戏角标
                GameCardDto gameCardDto = (GameCardDto) baseCardDto;
                // Only an explicit 0 clears markers; a null show value keeps them.
                if (gameCardDto.getCornerMarkShow() != null) {
                    if (gameCardDto.getCornerMarkShow() == 0) {
                        if (gameCardDto.getGames() != null) {
                            for (GameDto gameDto : gameCardDto.getGames()) {
                                gameDto.setCornerMarkerDtoList(null);
                            }
                        }
                    }
                }
            }
            int code = baseCardDto.getCode();

            // cardIndex is the card's position across pages: i on page 0, otherwise pageIndex *
            // pageSize - 1 + i. Page 2 with size 10 and i = 3 gives 22. toCardDto uses the same
            // formula for cardPos.
            int cardIndex;
            if (pageIndex == 0) {
                cardIndex = i;
            } else {
                cardIndex = pageIndex * pageSize - 1 + i;
            }
            Logger2.debug("qg_card_list", "begin trans cardCode " + code);
            // page and pageHealthType default to "other" and 10. The recent, banner, rank and
            // search cases override them for the health report after the switch.
            String page = "other";
            int pageHealthType = 10;
            switch (code) {
                // The recent-play card uses the card service version as its client code and is
                // added only when it has resources, so an empty recent card is dropped. Only an
                // added card updates the recent cache and posts a toggle event.
                case 1005:
                    CardDto cardDto = buildCard(CardFactory.getInstance().getCardServiceVersion(), baseCardDto,
                            pageIndex, pageSize, i);
                    List<ResourceDto> cardList = cardDto.getResourceDtoList();
                    if (cardList != null && !cardList.isEmpty()) {
                        cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                        // 更新缓存
                        RecentPlayCardManager.getInstance().setRecentCardCache(cardDto);
                        EventBusHelper.post(new ToggleEvent());
                    }
                    page = "recent";
                    pageHealthType = 20;
                    break;
                // Like the other single-card cases, the server code maps to one fixed client code,
                // here 24, and the built card gets the page trace id.
                case 1029: {
                    cardDto = buildCard(24, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                // The new-game record card becomes one card per date, newest first, each with its
                // own title.
                case 1048: {
                    NewGameRecordCardDto recordCardDto = (NewGameRecordCardDto) baseCardDto;
                    // Corner marks are shown unless the show value is exactly 0; null counts as
                    // shown.
                    int cornerMarkShow = recordCardDto.getCornerMarkShow() != null
                            && recordCardDto.getCornerMarkShow() == 0 ? 0 : 1;
                    // Today is formatted with the same month-day pattern used for the keys, so
                    // equal text means the key falls on today.
                    String today = DateFormatUtil.format(System.currentTimeMillis(), "MM\u6708dd\u65e5");
                    Map<String, List<GameDto>> gameMap = recordCardDto.getGameMap();
                    // 按日期倒序
                    TreeMap<String, List<GameDto>> sortedMap = new TreeMap<>(Collections.reverseOrder());
                    sortedMap.putAll(gameMap);
                    // An empty map adds no card at all.
                    if (sortedMap.size() > 0) {
                        boolean isLast = false;
                        int groupIndex = 0;
                        for (Map.Entry<String, List<GameDto>> entry : sortedMap.entrySet()) {
                            // Each key is parsed as milliseconds. Today's group gets a fixed today
                            // title; any other date gets its formatted date followed by a fixed
                            // suffix.
                            String title = today.equals(DateFormatUtil.format(Long.parseLong(entry.getKey()),
                                    "MM\u6708dd\u65e5")) ? "\u4eca\u65e5\u4e0a\u65b0"
                                    : DateFormatUtil.format(Long.parseLong(entry.getKey()), "MM\u6708dd\u65e5")
                                    + "\u4e0a\u65b0";
                            // Only the final entry of the sorted map is marked isLast. The
                            // createCardWithResources call can then close the group sequence on the last
                            // day shown.
                            if (groupIndex == sortedMap.size() - 1) {
                                isLast = true;
                            }
                            // CardFactory builds this date's resources with the corner mark flag,
                            // page index, card index and game show type.
                            List<ResourceDto> resources = CardFactory.getInstance()
                                    .buildGameResources(entry.getValue(), baseCardDto, cornerMarkShow,
                                            pageIndex, cardIndex, recordCardDto.getGameShowType());
                            // Each date group becomes its own card of client code 41, carrying its
                            // group index and the last-group flag.
                            cardDto = CardFactory.getInstance()
                                    .createCardWithResources(41, code, recordCardDto, resources, pageIndex, pageSize,
                                            i, title, groupIndex, isLast);
                            cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                            groupIndex++;
                        }
                    }
                    break;
                }
                case 1000001: {
                    cardDto = buildCard(31, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1015: {
                    cardDto = buildCard(12, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1016: {
                    cardDto = buildCard(15, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1042: {
                    cardDto = buildCard(33, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1043: {
                    cardDto = buildCard(32, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                // Splits the card's games into rows of rowLen and builds one card per row. With
                // rowLen 4, ten games give rows [0,4), [4,8) and [8,10).
                case 1000: {
                    cardDto = null;
                    int rowLen = 4;
                    int itemCount = 0;

                    if (code == 1024) {
                        rowLen = 3;
                        itemCount = 20;
                    }

                    GameCardDto gameCardDto = (GameCardDto) baseCardDto;
                    List<GameDto> dtoList = gameCardDto.getGames();

                    int rowNum = 0;
                    for (int j = 0; j < dtoList.size(); j += rowLen, rowNum++) {
                        List<GameDto> tsList = new ArrayList<>();
                        // A full row is taken as subList(j, rowLen * (rowNum + 1)); the last,
                        // shorter row runs to the end of the list. Both are views of the server
                        // list.
                        if (j + rowLen - 1 < dtoList.size()) {
                            tsList = dtoList.subList(j, rowLen * (rowNum + 1));
                        } else {
                            tsList = dtoList.subList(j, dtoList.size());
                        }

                        List<ResourceDto> list = new ArrayList<>();
                        for (int k = 0; k < tsList.size(); k++) {
                            GameDto temp = tsList.get(k);
                            com.nearme.play.model.data.GameDto gameDto = GameDtoMapper.convert(
                                    baseCardDto, temp);
                            gameDto.setPageId(baseCardDto.getPageId() == null ? 0
                                    : baseCardDto.getPageId());
                            gameDto.setExperimentId(baseCardDto.getExpItemId());
                            gameDto.setCardId(
                                    baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());

                            gameDto.setPageIndex(pageIndex);
                            // srcPosInCard 包含行号
                            gameDto.setSrcPosInCard(rowLen * rowNum + k);
                            // cardPos 取 card_index
                            gameDto.setCardPos(cardIndex);
                            gameDto.setOdsId(temp.getOdsId());
                            gameDto.setSvrCardCode(baseCardDto.getCode());
                            gameDto.setSvrCardCode(baseCardDto.getCode());
                            gameDto.setDeliveryId(temp.getDeliveryId());
                            gameDto.setShowApkOpenType(
                                    baseCardDto.getShowApkOpenType() == null ? 0
                                            : baseCardDto.getShowApkOpenType());
                            CardFactory.copyCornerMarkers(temp, gameDto);
                            list.add(gameDto);
                        }
                        // Only the first row is flagged as the card's first row. The row number is
                        // passed so the rows can be told apart.
                        cardDto = CardFactory.getInstance()
                                .createCard(itemCount, code, gameCardDto,
                                        list, pageIndex, pageSize, i, rowNum == 0, rowNum);
                        // Each row's card is added as soon as it is built, so one server card adds
                        // as many client cards as it has rows.
                        cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    }
                }
                break;
                // Style type picks the builder: 2 gives a row card, 1 a paged card of code 51, 3 a
                // card of code 52, and anything else, including null, code 1.
                case 1001: {
                    int cardStyleType;
                    if (baseCardDto.getCardStyleType() == null) {
                        cardStyleType = 0;
                    } else {
                        cardStyleType = baseCardDto.getCardStyleType();
                    }
                    if (2 == cardStyleType) {
                        // The row and paged builders receive the trace id themselves, so their
                        // results are added without applyTraceId.
                        cardDto = CardFactory.getInstance()
                                .buildGameRowCard(baseCardDto, cardIndex, code, pageIndex, pageSize,
                                        i, traceId);
                        cardDtoList.add(cardDto);
                    } else if (1 == cardStyleType) {
                        cardDto = CardFactory.getInstance()
                                .buildPagedCard(51, baseCardDto, pageIndex,
                                        pageSize, i, traceId);
                        cardDtoList.add(cardDto);
                    } else if (cardStyleType == 3) {
                        cardDto = buildCard(52, baseCardDto, pageIndex,
                                pageSize, i);
                        cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    } else {
                        cardDto = buildCard(1, baseCardDto,
                                pageIndex, pageSize, i);
                        cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    }
                    break;
                }
                // All three rank codes go to the same CardFactory rank builder, which receives the
                // server code to tell them apart.
                case 1019:
                case 1020:
                case 1023: {
                    cardDto = CardFactory.getInstance()
                            .buildRankCard(code, baseCardDto, cardIndex, pageIndex);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                }
                break;
                case 1003: {
                    // Banner-type cards update the message card index; isMessageCardIndex decides
                    // when it becomes 1.
                    messageCardIndex = isMessageCardIndex(i, messageCardIndex != 0) ? 1 : 0;
                    cardDto = buildCard(3, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    // Only 1003 marks the health report as banner with type 15; 1002 and 1010 keep
                    // the defaults.
                    page = "banner";
                    pageHealthType = 15;
                    break;
                }
                case 1002:
                    messageCardIndex = isMessageCardIndex(i, messageCardIndex != 0) ? 1 : 0;
                    cardDto = buildCard(2, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                case 1010:
                    messageCardIndex = isMessageCardIndex(i, messageCardIndex != 0) ? 1 : 0;
                    cardDto = buildCard(7, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                case 1008: {
                    // Client code 5: toCardDto swaps the first two games of such a card when it
                    // has exactly three.
                    cardDto = buildCard(5, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1011: {
                    cardDto = buildCard(23, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1009: {
                    GameCardDto gameCardDto = (GameCardDto) baseCardDto;

                    // A page state limit of 4 asks for a single showcase card; a null result is
                    // skipped. This branch reads pageState directly, so code 1009 needs a non-null
                    // state.
                    if (pageState.getLimit() == 4) {
                        cardDto = CardFactory.getInstance()
                                .buildShowcaseCard(baseCardDto, cardIndex, code, pageIndex, pageSize,
                                        i, traceId);
                        if (cardDto != null) {
                            cardDtoList.add(cardDto);
                        }
                    } else {

                        // Otherwise each game becomes its own card of code 6 holding one resource,
                        // with j as the card's row number.
                        List<GameDto> list = gameCardDto.getGames();
                        for (int j = 0; j < list.size(); j++) {
                            List<ResourceDto> resourceDtoList = new ArrayList<>();
                            GameDto gameImpl = list.get(j);
                            com.nearme.play.model.data.GameDto gameDto1 =
                                    GameDtoMapper.convertWithState(baseCardDto, gameImpl, pageState);

                            // Rank numbers show when the page state offset is positive. With
                            // offset 2 the rank is the card index plus one; otherwise it is the
                            // game's own order.
                            gameDto1.setShowRankNum(pageState.getOffset() > 0);
                            // Resource type 4 takes its show type from the page state's page
                            // index; other types take it from the item count.
                            gameDto1.setShowType(
                                    gameImpl.getResourceType() == 4 ? pageState.getPageIndex()
                                            : pageState.getItemCount());
                            gameDto1.setRankNum(
                                    pageState.getOffset() == 2 ? cardIndex + 1 : gameImpl.getOrder());
                            gameDto1.setPageId(
                                    baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                            gameDto1.setCardId(
                                    baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                            gameDto1.setPageIndex(pageIndex);
                            gameDto1.setExperimentId(baseCardDto.getExpItemId());
                            gameDto1.setSrcPosInCard(j);
                            gameDto1.setCardPos(cardIndex);
                            gameDto1.setOdsId(gameImpl.getOdsId());
                            gameDto1.setDeliveryId(gameImpl.getDeliveryId());
                            CardFactory.copyCornerMarkers(gameImpl, gameDto1);
                            gameDto1.setSvrCardCode(baseCardDto.getCode());
                            gameDto1.setHasWelfare(gameImpl.hasWelfare());
                            gameDto1.setHasDetail(gameImpl.hasDetail());
                            gameDto1.setWelfareLastValidTime(gameImpl.getWelfareLastValidTime());
                            gameDto1.setCanJumpDetail(gameCardDto.getCanJumpDetail());
                            gameDto1.setShowApkOpenType(gameCardDto.getShowApkOpenType() == null ? 0
                                    : gameCardDto.getShowApkOpenType());
                            // Game card code "8" is what the click and download reports send for
                            // these games.
                            gameDto1.setGameCardCode("8");
                            gameDto1.setCardSubType(gameCardDto.getCardSubType());
                            gameDto1.setSubTitleAvatars(gameImpl.getAvatars());
                            gameDto1.setMoreFriendsPlayText(gameImpl.getMoreFriendsPlayText());
                            resourceDtoList.add(gameDto1);
                            cardDto = CardFactory.getInstance()
                                    .createCard(6, 1009,
                                            gameCardDto, resourceDtoList, pageIndex, pageSize,
                                            i,
                                            false, j);
                            cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                        }

                    }
                }
                break;
                case 1012:
                case 1051: {
                    // Game cards use rank type 9 and rank cards 42. Any other card type leaves the
                    // list null and adds nothing.
                    List<GameDto> tsList = null;
                    int rankType = 42;
                    if (baseCardDto instanceof GameCardDto) {
                        tsList = ((GameCardDto) baseCardDto).getGames();
                        rankType = 9;
                    } else if (baseCardDto instanceof RankCardDto) {
                        tsList = ((RankCardDto) baseCardDto).getGames();
                    }

                    if (tsList != null) {
                        // Each ranked game becomes its own card, with j passed as the row number.
                        for (int j = 0; j < tsList.size(); j++) {
                            List<ResourceDto> list = new ArrayList<>();
                            GameDto temp = tsList.get(j);
                            if (temp instanceof GameDto) {
                                com.nearme.play.model.data.GameDto gameDto = GameDtoMapper.convert(
                                        baseCardDto, temp);
                                gameDto.setRankNum(temp.getOrder());
                                gameDto.setPageId(baseCardDto.getPageId() == null ? 0
                                        : baseCardDto.getPageId());
                                gameDto.setCardId(
                                        baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                                gameDto.setPageIndex(pageIndex);
                                gameDto.setExperimentId(baseCardDto.getExpItemId());
                                gameDto.setSrcPosInCard(j);
                                gameDto.setCardPos(cardIndex);
                                gameDto.setOdsId(temp.getOdsId());
                                gameDto.setShowRankNum(pageState.getOffset() > 0);
                                gameDto.setSvrCardCode(baseCardDto.getCode());
                                gameDto.setDeliveryId(temp.getDeliveryId());

                                // Games from a rank card lose their corner markers; games from a
                                // game card keep them.
                                if (baseCardDto instanceof RankCardDto) {
                                    gameDto.setCornerMarkerDtoList(null);
                                } else {
                                    CardFactory.copyCornerMarkers(temp, gameDto);
                                }
                                list.add(gameDto);
                                cardDto = CardFactory.getInstance()
                                        .createCard(rankType, code, baseCardDto,
                                                list, pageIndex, pageSize, i, false, j);
                                cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                            } else {
                                Logger2.error("qg_card_list",
                                        " not instance of OrderedGameDto");
                            }
                        }
                    }
                }
                break;
                // A 1024 card with show style 2 goes to the recommend or split builders. Any other
                // style is laid out in rows of three.
                case 1024: {
                    boolean bar = false;
                    GameCardDto gameCardDto = (GameCardDto) baseCardDto;
                    Logger2.debug("qg_card_list",
                            "showStyle = " + gameCardDto.getShowStyle() + "showCount = "
                                    + gameCardDto.getShowCount());
                    if (gameCardDto.getShowStyle() != null
                            && gameCardDto.getShowStyle() == 2) {
                        // bar is true only when the recommend flag is explicitly true.
                        bar = gameCardDto.getRecommendGame() != null
                                && gameCardDto.getRecommendGame();
                        // Without the recommend flag and without resource expand 3, the show count
                        // decides. Up to six gives one recommend card; more, or null, gives a
                        // split list from CardFactory that already carries the trace id.
                        if (!bar && (gameCardDto.getResourceExpand() == null
                                || gameCardDto.getResourceExpand() != 3)) {
                            if (gameCardDto.getShowCount() != null
                                    && gameCardDto.getShowCount() <= 6) {
                                cardDto = CardFactory.getInstance()
                                        .buildRecommendCard(bar, code, gameCardDto, pageIndex, pageSize,
                                                i);
                                cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                            } else {
                                List<CardDto> list = CardFactory.getInstance()
                                        .buildSplitCardList(baseCardDto, cardIndex, code,
                                                gameCardDto,
                                                pageIndex, pageSize, i, traceId);
                                cardDtoList.addAll(list);
                            }
                        } else {
                            // The recommend flag or resource expand 3 always gives a single
                            // recommend card.
                            cardDto = CardFactory.getInstance()
                                    .buildRecommendCard(bar, code, gameCardDto, pageIndex, pageSize,
                                            i);
                            cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                        }
                    } else {
                        List<GameDto> tsList1 = gameCardDto.getGames();
                        // A positive show count limits the games to the first showCount entries;
                        // the count must not exceed the list size for subList.
                        if (gameCardDto.getShowCount() != null && gameCardDto.getShowCount() > 0) {
                            tsList1 = tsList1.subList(0, gameCardDto.getShowCount());
                        }

                        int rowNum = 0;
                        // Rows of three: eight games with show count 7 give rows [0,3), [3,6) and
                        // [6,7), each its own card of code 20.
                        for (int j = 0; j < tsList1.size(); j += 3, rowNum++) {
                            List<GameDto> tsList = new ArrayList<>();
                            if (j + 2 < tsList1.size()) {
                                tsList = tsList1.subList(j, 3 * (rowNum + 1));
                            } else {
                                tsList = tsList1.subList(j, tsList1.size());
                            }

                            List<ResourceDto> list = new ArrayList<>();
                            for (int k = 0; k < tsList.size(); k++) {
                                GameDto temp = tsList.get(k);
                                com.nearme.play.model.data.GameDto gameDto = GameDtoMapper.convert(
                                        baseCardDto, temp);
                                gameDto.setPageId(baseCardDto.getPageId() == null ? 0
                                        : baseCardDto.getPageId());
                                gameDto.setExperimentId(baseCardDto.getExpItemId());
                                gameDto.setCardId(
                                        baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());

                                gameDto.setPageIndex(pageIndex);
                                // srcPosInCard 包含行号
                                gameDto.setSrcPosInCard(3 * rowNum + k);
                                // cardPos 取 card_index
                                gameDto.setCardPos(cardIndex);
                                gameDto.setOdsId(temp.getOdsId());
                                gameDto.setSvrCardCode(baseCardDto.getCode());
                                gameDto.setDeliveryId(temp.getDeliveryId());
                                gameDto.setTagId(baseCardDto.getCardTag());
                                gameDto.setObjectCardNameMappingType(
                                        baseCardDto.getObjectCardNameMappingType());
                                // The ad-free area type becomes the game's display title type.
                                // handleItemClick sends logged-out users to login when they click
                                // a game with display title type 1.
                                int areaType =
                                        baseCardDto.getAdfreeAreaType() != null ? baseCardDto
                                                .getAdfreeAreaType() : 0;
                                gameDto.setDisplayTitleType(areaType);
                                CardFactory.copyCornerMarkers(temp, gameDto);
                                list.add(gameDto);
                            }

                            cardDto = CardFactory.getInstance()
                                    .createCard(20, code,
                                            gameCardDto, list, pageIndex, pageSize, i,
                                            rowNum == 0, rowNum);
                            // The name mapping type is set on the card as well as on each game.
                            cardDto.setObjectCardNameMappingType(
                                    baseCardDto.getObjectCardNameMappingType());
                            cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                        }
                    }
                }
                break;

                case 1018: {
                    // Client code 17: toCardDto resizes video previews only for this code.
                    cardDto = buildCard(17, baseCardDto,
                            pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1025: {
                    cardDto = buildCard(21, baseCardDto,
                            pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance()
                            .applyTraceId(cardDto, traceId));
                    break;
                }
                case 1026: {
                    cardDto = buildCard(22, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1035:
                case 1057: {
                    // Two server codes share client code 25.
                    cardDto = buildCard(25, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1036: {
                    cardDto = buildCard(26, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1037: {
                    cardDto = buildCard(27, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1038: {
                    // Client code 28 cards hold ResourceInfoDto items from the glowworm branch of
                    // toCardDto. There the md5 field carries the JSON path and the version code
                    // the period.
                    cardDto = buildCard(28, baseCardDto, pageIndex, pageSize,
                            i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    List<String> imgList = new ArrayList<>();
                    List<ResourceDto> cardResourceList = cardDto.getResourceDtoList();
                    // Every resource is cast to ResourceInfoDto. The first one's version code
                    // starts the firefly preload, and all JSON paths are preloaded under the key
                    // "1038".
                    for (int j = 0; j < cardResourceList.size(); j++) {
                        ResourceInfoDto dto = (ResourceInfoDto) cardResourceList.get(j);
                        imgList.add(dto.getMd5());
                        if (j == 0) {
                            FireflyRepository.getInstance().preload(dto.getVersionCode());
                        }
                    }
                    JsonDownloadManager.Companion.getInstance()
                            .preloadJsons(String.valueOf(1038),
                                    imgList);
                }
                break;
                case 1039: {
                    cardDto = buildCard(30, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1040: {
                    // Only BasicsCardDto is handled; another card type with this code adds
                    // nothing.
                    if (baseCardDto instanceof BasicsCardDto) {
                        BasicsCardDto basicsCardDto = (BasicsCardDto) baseCardDto;
                        // The card is skipped only when its first game has resource type 4, the
                        // system is Android 8.1 or lower, and legacy apk support is off. An empty
                        // list, a null first game, any other resource type, a newer system or
                        // legacy support all let it through.
                        if (basicsCardDto.getGameDtos() == null
                                || basicsCardDto.getGameDtos().size() <= 0
                                || basicsCardDto.getGameDtos().get(0) == null
                                || basicsCardDto.getGameDtos().get(0).getResourceType() != 4
                                || Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1
                                || CommonConfigUtil.isLegacyApkSupported()) {
                            // A multi card needs show style 2 and a resource expand other than 3,
                            // and becomes one card per game. Otherwise one card holds all the
                            // games.
                            boolean multiCard = basicsCardDto.getShowStyle() == 2
                                    && basicsCardDto.getResourceExpand() != 3;
                            List<GameDto> gameDtos;
                            int size;
                            if (multiCard && (gameDtos = basicsCardDto.getGameDtos()) != null
                                    && !gameDtos.isEmpty()) {
                                size = gameDtos.size();
                            } else {
                                size = 1;
                            }
                            // Three games on a multi card give three sub cards at positions 0, 1
                            // and 2, with the last one flagged. Every sub card carries the total
                            // count 3.
                            for (int j = 0; j < size; j++) {
                                // toCardDto is called directly so the split flag and start
                                // position can be passed. Its BasicsCardDto branch may still
                                // replace code 29 with 35, 36, 37 or 54.
                                CardDto subCard = toCardDto(29, baseCardDto, pageIndex, pageSize, i,
                                        multiCard, j);
                                if (j == size - 1) {
                                    subCard.setLastInMultCard(true);
                                }
                                if (multiCard) {
                                    subCard.setPosInMultCard(j);
                                }
                                subCard.setMultCardtotalCount(size);
                                cardDtoList.add(CardFactory.getInstance().applyTraceId(subCard, traceId));
                            }
                        }
                    }
                    break;
                }
                case 1052: {
                    cardDto = buildCard(44, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1053: {
                    cardDto = buildCard(45, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1054: {
                    cardDto = buildCard(46, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1055: {
                    cardDto = buildCard(47, baseCardDto, pageIndex,
                            pageSize, i);
                    // The header is set again here because toCardDto leaves it empty for several
                    // card types, rank game cards among them.
                    cardDto.setHeaderMainTitle(baseCardDto.getTitle());
                    cardDto.setHeaderSubTitle(baseCardDto.getSubTitle());
                    cardDto.setHeaderLeftIcon(baseCardDto.getLeftIcon());
                    cardDto.setHeaderRightIcon(baseCardDto.getRightIcon());
                    cardDto.setHeaderAction(baseCardDto.getActionParam());
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    // The rank card marks the health report as rank with type 50.
                    page = "rank";
                    pageHealthType = 50;
                    break;
                }
                case 1056: {
                    cardDto = buildCard(16, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    // The search card marks the health report as search with type 30.
                    page = "search";
                    pageHealthType = 30;
                    break;
                }
                case 1058: {
                    cardDto = buildCard(49, baseCardDto, pageIndex, pageSize, i);
                    // A 1058 card is flagged as the last card of a one-card group at position 0.
                    cardDto.setLastInMultCard(true);
                    cardDto.setPosInMultCard(0);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1059: {
                    cardDto = buildCard(55, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1060: {
                    cardDto = buildCard(56, baseCardDto, pageIndex, pageSize, i);
                    // 至少三项时才展示
                    if (cardDto != null && cardDto.getResourceDtoList() != null
                            && !cardDto.getResourceDtoList().isEmpty()
                            && cardDto.getResourceDtoList().get(0) instanceof CardGroupDto) {
                        // Only the first resource is checked. toCardDto's classify tag branch
                        // builds one group per tag, each holding every tag, so the first group's
                        // size equals the tag count. Fewer than three tags drops the card.
                        CardGroupDto groupDto = (CardGroupDto) cardDto.getResourceDtoList().get(0);
                        if (groupDto != null && groupDto.getItems() != null
                                && groupDto.getItems().size() >= 3) {
                            cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                        }
                    }
                    break;
                }
                case 1061: {
                    // 判断任务卡类型
                    int welFareCardType = getWelfareCardType(baseCardDto);
                    // Type 58 can give several task cards from CardFactory, each stamped with the
                    // trace id. Type 0 adds nothing.
                    if (welFareCardType == 58) {
                        List<CardDto> taskCardDtoList = CardFactory.getInstance()
                                .buildTaskCards(welFareCardType, baseCardDto, pageIndex, pageSize, i,
                                        traceId);
                        if (taskCardDtoList != null && !taskCardDtoList.isEmpty()) {
                            for (CardDto tmpCardDto : taskCardDtoList) {
                                cardDtoList.add(
                                        CardFactory.getInstance().applyTraceId(tmpCardDto, traceId));
                            }
                        }
                    }
                    // Type 57 gives one card through buildCard. A card has only one welfare type,
                    // so at most one of these two blocks runs.
                    if (welFareCardType == 57) {
                        cardDto = buildCard(welFareCardType, baseCardDto, pageIndex, pageSize, i);
                        cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    }
                    break;
                }
                case 1062: {
                    cardDto = buildCard(59, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardFactory.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                default:
                    // Unknown codes build no card but still reach the health report and the logs
                    // below.
                    break;
            }
            // The health report is sent once per server card, not once per page, with the page and
            // type chosen in the switch.
            if (pageState != null && !TextUtils.isEmpty(pageState.getTitle())) {
                DevPageHealthStat.INSTANCE
                        .reportPageHealth(pageState.getTitle(), page, pageHealthType, traceId);
            }

            Logger2.debug("qg_card_list", " card dto = " + baseCardDto.toString() + " \n");
            Logger2.debug("qg_card_list",
                    " =====================================================================================================================================================================\n");
        }
        // Counts built cards that CardFactory sees as having no title. Their card ids are joined
        // with "_", so ids 11 and 12 give "11_12".
        int debugNoTitleCardCount = 0;
        if (isStat) {
            StringBuilder errorIds = new StringBuilder();
            for (int count = 0; count < cardDtoList.size(); count++) {
                CardDto dto = cardDtoList.get(count);
                if (!CardFactory.getInstance().hasTitle(dto)) {
                    if (errorIds.length() == 0) {
                        errorIds.append(dto.getCardId());
                    } else {
                        errorIds.append("_");
                        errorIds.append(dto.getCardId());
                    }
                    debugNoTitleCardCount++;
                }
            }

            // The first value is "1" only when every built card has a title. The second is the
            // server card count minus the untitled count.
            CardErrorReporter.INSTANCE
                    .reportResult(debugNoTitleCardCount == 0 ? "1" : "0",
                            String.valueOf(baseCardDtoList.size() - debugNoTitleCardCount),
                            String.valueOf(debugNoTitleCardCount), errorIds.toString());

            // The message card is inserted only on the first page and only while refreshing, at
            // index 0 or 1 of the built list.
            if (pageIndex == 0) {
                if (PreloadManager.getInstance(App.getInstance2()).isMessageCardShowing()) {
                    // 在 messageCardIndex 处插入一张消息卡
                    CardDto messageCard = PreloadManager.getInstance(App.getInstance2())
                            .buildMessageCard(traceId, pageId);
                    cardDtoList.add(messageCardIndex, messageCard);
                }

            }
        }
        // CardFactory sets the final order by moving certain cards to the end of the list.
        return CardFactory.getInstance().moveSpecialCardsToEnd(cardDtoList);
    }

    /**
     * 当前是否可展示H5广告：无升级面板、隐私弹窗及进行中的游戏，且顶部为主界面
     */
    @Override
    public boolean isAdH5Enabled() {
        // The checks run in order, and the first one that fails returns false. They cover a
        // pending upgrade dialog, an H5 start flag, the leave-main flag, a policy dialog, a
        // running game and finally the top activity.
        if (UpgradeManager.getInstance().shouldShowUpgradeDialog()) {
            Logger2.debug("game_ad_h5", "show app upgrade panel");
            return false;
        }
        if (QuickGamePrefs.isSaveIsStartH5Webview(App.getInstance2().getApplicationContext())) {
            Logger2.debug("game_ad_h5", "is oaps start game");
            return false;
        }
        if (QuickGamePrefs.isSaveIsLeaveMain(App.getInstance2().getApplicationContext())) {
            Logger2.debug("game_ad_h5", "is Leave MainActivity");
            return false;
        }
        if (PersonalPolicyManager.INSTANCE.getPolicyDialog() != null) {
            Logger2.debug("game_ad_h5", "有个保法弹窗");
            return false;
        }
        GameSessionView gameSessionView = ServiceLocator.getInstance(GameSessionView.class);
        // A registered session view that is not loading counts as a game in play.
        if (gameSessionView != null && !gameSessionView.isLoading()) {
            Logger2.debug("game_ad_h5", " is playing game!");
            return false;
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            Logger2.debug("game_ad_h5", " top activity is null");
            return false;
        }
        // Only the main activity may host the ad; any other top activity returns false.
        if (!(activity instanceof BaseMainActivity)) {
            Logger2.debug("game_ad_h5", " top activity is not MainActivity");
            return false;
        }
        return true;
    }

    @Override
    public void saveResource(ResourceDto resourceDto) {
        if (resourceDto == null) {
            return;
        }

        // Only banners, videos and ResourceDetailDto2 items are recorded. Other resources leave
        // the previous card values in place.
        if (resourceDto instanceof BannerDto || resourceDto instanceof VideoDto2
                || resourceDto instanceof ResourceDetailDto2) {
            // PreCardTracker.applyPreCard later adds these values to stat events, as in trackEvent
            // and trackExposure.
            PreCardTracker.getInstance().setPreModuleId(StatCache.getInstance().getModule());
            PreCardTracker.getInstance().setPrePageId(String.valueOf(resourceDto.getPageId()));
            PreCardTracker.getInstance().setPreCardId(String.valueOf(resourceDto.getCardId()));
            PreCardTracker.getInstance().setPreCardPos(String.valueOf(resourceDto.getCardPos()));
            PreCardTracker.getInstance().setPreOdsId(resourceDto.getOdsId());
            // The extra value is the item's position in its card.
            PreCardTracker.getInstance().setPreExtra(String.valueOf(resourceDto.getSrcPosInCard()));
        }
    }

    @Override
    public int getCardGameLimit() {
        // Reads the recent play card limit from common config, with 10 as the default. "15" gives
        // 15; an empty value or "abc" leaves 10, and a parse failure is logged.
        String value = CommonConfigUtil.getConfig("qg_recent_play_card_max");
        int status = 10;
        if (!TextUtils.isEmpty(value)) {
            try {
                status = Integer.parseInt(value);
            } catch (Exception ex) {
                Logger2.error("CommonConfigUtil", "getRecentPlayCardMax " + ex);
            }
        }
        Logger2.debug("CommonConfigUtil", "getRecentPlayCardMax value=" + value);
        return status;
    }

    @Override
    public String getInstPlatCode() {
        // The platform code is a string resource, so it follows the app's build resources.
        return App.getInstance2().getString(R.string.quick_game_region);
    }

    @Override
    public void setLaunching(Boolean isStartH5) {
        // A missing suspend window manager makes the call a no-op.
        if (SuspendWindowManager.getInstance() != null) {
            SuspendWindowManager.getInstance().setStartH5Game(isStartH5);
        }
    }

    @Override
    public void showPushNotification(Context context, int setPush, DataMessage dataMessage) {
        NotificationHelper.showPushNotification(context, setPush, dataMessage);
    }

    @Override
    public void showSuspendWindowLogo(Boolean showLogo) {
        if (SuspendWindowManager.getInstance() != null) {
            SuspendWindowManager.getInstance().showLogo(showLogo);
        }
    }

    @Override
    public String getSourceId() {
        return HOT_LIST_URL_FORMAT;
    }

    @Override
    public void swapItems(StatAgent status1, StatAgent status2) {
        // Only the first agent is sent, and only when it is not null.
        if (status1 != null) {
            status1.send();
        }
    }

    /**
     * The message card goes right after a banner card that opens the page: true once such a card
     * stood at the first position.
     */
    private boolean isMessageCardIndex(int index, boolean found) {
        // A banner at index 0 gives true, so the message card goes to index 1. A banner first seen
        // at index 3 with none before it gives false, and the card goes to index 0. Once true, the
        // passed flag keeps it true.
        return found || index == 0;
    }

    /**
     * Copies only the first corner marker of the picture into the banner as a TaskRecordDto. A
     * picture with no markers leaves the banner's list untouched.
     */
    public void applyCornerMarkers(PictureDto pictureDto, BannerDto banner) {
        if (pictureDto.getCornerMarkers() != null && pictureDto.getCornerMarkers().size() > 0) {
            List<TaskRecordDto> taskRecordDtoList = new ArrayList();
            TaskRecordDto taskRecordDto = new TaskRecordDto();
            // Background color goes to label, marker name to code, marker type to index, icon to
            // name, level to level, word color to detail and update time to create date.
            taskRecordDto.setLabel(pictureDto.getCornerMarkers().get(0).getBgColor());
            taskRecordDto.setCode(pictureDto.getCornerMarkers().get(0).getCornerMarkerName());
            taskRecordDto.setIndex(pictureDto.getCornerMarkers().get(0).getCornerMarkerType());
            taskRecordDto.setName(pictureDto.getCornerMarkers().get(0).getIcon());
            taskRecordDto.setLevel(pictureDto.getCornerMarkers().get(0).getLevel());
            taskRecordDto.setDetail(pictureDto.getCornerMarkers().get(0).getWordColor());
            taskRecordDto.setCreateDate(pictureDto.getCornerMarkers().get(0).getUpdateTime());
            taskRecordDtoList.add(taskRecordDto);
            banner.setCornerMarkerDtoList(taskRecordDtoList);
        }
    }

    @Override
    public void reset() {
        // 低于 Android 9 时立即执行，否则只置标记
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // The pending flag is set in both branches. Only older systems show the pending toast
            // at once; newer ones leave the flag for DownloadToastHelper to act on later.
            DownloadToastHelper.getInstance().pendingToast = true;
            DownloadToastHelper.getInstance().showPendingToast();
        } else {
            DownloadToastHelper.getInstance().pendingToast = true;
        }
    }

    /**
     * Routes one click on a card item. After the double-click guard, shared StatContext fields are
     * set, then the first matching resource type branch reports and acts, often by jumping or
     * starting a download. Several branches stop early when network or login is missing.
     */
    @Override
    public void handleItemClick(
            final CardListController cardListControllerImpl,
            View headView,
            View view,
            final ResourceDto resourceDto,
            final CardItemCallback.ClickExtra clickExtra) {
        // A double click or a null resource ignores the whole click, including the stat context
        // updates.
        if (!CardListController.isDoubleClick() && resourceDto != null) {
            // The controller's list state is reported as the refresh count of the click.
            String refreshTimes = String.valueOf(cardListControllerImpl.getListState());
            String traceId = resourceDto.getTraceId();
            // The experiment id combines the page-level experiment cached for this page with the
            // resource's own experiment id.
            String experimentId = SearchStatUtil.combineKeys(StatCache.getInstance().getExperimentId(String.valueOf(resourceDto.getPageId())), resourceDto.getExperimentId());

            // StatContext fields are static and shared, so these values stay until the next click
            // or until a branch below overwrites them. Card code starts as "0" here.
            StatContext.setTraceId(traceId);
            cardListControllerImpl.contentView = view;
            // The resource is recorded as the pre-card for the next page's stats.
            PreCardTracker.getInstance().recordResource(resourceDto);

            StatContext.setModuleId(StatCache.getInstance().getModule());
            StatContext.setPageId(String.valueOf(resourceDto.getPageId()));
            StatContext.setCardCode("0");
            StatContext.setCardId(String.valueOf(resourceDto.getCardId()));
            StatContext.setCardPos(String.valueOf(resourceDto.getCardPos()));
            StatContext.setPos(String.valueOf(resourceDto.getSrcPosInCard()));
            StatContext.setOdsId(resourceDto.getOdsId());
            StatContext.setRefreshTimes(refreshTimes);
            StatContext.setExperientId(experimentId);

            // Lottery surprise items come from the dynamic card branch of toCardDto. The card id
            // is recorded before the login check.
            if (resourceDto instanceof ResourceExtraDto) {
                ResourceExtraDto resourceExtraDto = (ResourceExtraDto) resourceDto;
                LotterySurprise.INSTANCE.setLastCardId(resourceExtraDto.getCardId());
                // For a logged-out user the item is stored by card id and an account listener is
                // registered. The click is handled only after sign-in succeeds.
                if (!UserSession.isReady()) {
                    LotterySurprise.INSTANCE.getDataMap().put(resourceExtraDto.getCardId(), resourceExtraDto);
                    LotterySurprise.INSTANCE.setAnchorView(headView);
                    AccountHelper.addStateListener(new AccountCallback() {
                        @Override
                        public void onFailed(String errorMessage) {
                            // A failed sign-in starts login again, shows a fixed toast and marks
                            // the item as shown.
                            ServiceLocator.getInstance(UserService.class).login();
                            Toast.makeText(App.getInstance2(), 2131822241, Toast.LENGTH_LONG).show();
                            LotterySurprise.INSTANCE.getShownMap().put(resourceExtraDto.getCardId(), Boolean.TRUE);
                        }

                        @Override
                        public void onSuccess(SignInAccount signInAccount) {
                            // After sign-in the click runs on the main activity with the header
                            // view, and the shown flag is cleared.
                            LotterySurprise.INSTANCE.handleClick(ActivityTracker.getMainActivity(), resourceExtraDto, headView);
                            LotterySurprise.INSTANCE.getShownMap().put(resourceExtraDto.getCardId(), Boolean.FALSE);
                        }
                    });
                } else {
                    LotterySurprise.INSTANCE.handleClick(ActivityTracker.getMainActivity(), resourceExtraDto, headView);
                    LotterySurprise.INSTANCE.getShownMap().put(resourceExtraDto.getCardId(), Boolean.FALSE);
                }
            } else if (resourceDto instanceof GameIconDto2) {
                GameIconDto2 gameIconDto = (GameIconDto2) resourceDto;
                // Count 4 is the gathered item built by buildGameCardItems. Clicking it jumps to
                // the card's action parameter and reports a ticket button click instead of
                // starting a game.
                if (gameIconDto.count == 4) {
                    JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), gameIconDto.getActionParam(), traceId);
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                            .put("module_id", StatCache.getInstance().getModule())
                            .put("page_id", String.valueOf(resourceDto.getPageId()))
                            .put("card_id", String.valueOf(resourceDto.getCardId()))
                            .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .put("card_code", gameIconDto.getGameCardCode())
                            .put("experiment_id", experimentId)
                            .put("kind", "22")
                            .put("type", "0")
                            .upload();

                } else {
                    // Other counts are single game icons. The click reports GAME_CLICK at once and
                    // then goes through the controller's download flow.
                    GameInfo gameInfo = gameIconDto.getGameInfo();

                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                            .put("page_id", String.valueOf(resourceDto.getPageId()))
                            .put("module_id", StatCache.getInstance().getModule())
                            .put("experiment_id", experimentId)
                            .put("opt_obj", String.valueOf(gameInfo.getVid()))
                            .put("app_id", String.valueOf(gameInfo.getAppid()))
                            .put("p_k", gameInfo.getPkgName())
                            .put("card_id", String.valueOf(resourceDto.getCardId()))
                            .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .put("pos", String.valueOf(resourceDto.getSrcPosInCard()))
                            .put("source_key", gameInfo.getSrcKey() == null ? "0" : gameInfo.getSrcKey())
                            .put("trace_id", traceId)
                            .put("click_type", "container")
                            .put("card_code", gameIconDto.getGameCardCode())
                            .put("target_id", ((com.nearme.play.model.data.GameDto) resourceDto).getDeliveryId())
                            .uploadNow(true);

                    cardListControllerImpl.onDownloadClick(headView, gameInfo, clickExtra, resourceDto);
                }
            } else if (resourceDto instanceof com.nearme.play.model.data.GameDto) {
                com.nearme.play.model.data.GameDto gameDto = (com.nearme.play.model.data.GameDto) resourceDto;
                // Games with display title type 1 need a logged-in user. A logged-out click only
                // opens login and sends no report.
                if (!UserSession.isReady() && gameDto.getDisplayTitleType() == 1) {
                    ServiceLocator.getInstance(UserService.class).login();
                    return;
                }
                GameInfo gameInfo = gameDto.getGameInfo();
                // Clicks from the recent-play card (1005) set the widget click flag and, for
                // resource type 4, mark the recent card cache dirty. Clicks elsewhere reset both.
                if (resourceDto.getSvrCardCode() == 1005) {
                    RecentPlayWidgetManager.getInstance().setRecentPlayGameClick(true);
                    if (gameInfo.getResourceType() == 4) {
                        RecentPlayCardManager.getInstance().setDirty(true);
                    }
                } else {
                    RecentPlayWidgetManager.getInstance().setRecentPlayGameClick(false);
                    RecentPlayCardManager.getInstance().setDirty(false);
                }
                // Code "9000" opens the game with the click's extra data and reports a detail_in
                // click. It skips the download flow and the GAME_CLICK report.
                if (clickExtra != null && clickExtra.getCode().equals("9000")) {
                    TransferUtil.openGameWithParams(
                            headView.getContext(),
                            gameInfo.getAppid().toString(),
                            StatCache.getInstance().getModule(),
                            String.valueOf(resourceDto.getPageId()),
                            resourceDto.getOdsId(),
                            String.valueOf(resourceDto.getCardId()),
                            clickExtra.getExtra());
                    // The card code is the game card code when set, otherwise the mapped server
                    // code. A 1039 game with no game card code therefore reports "9".
                    String cardCode = !TextUtils.isEmpty(gameDto.getGameCardCode()) ? gameDto.getGameCardCode() : mapSrcCardCode(gameDto.getSvrCardCode());

                    PreCardTracker.getInstance().applyPreCard(
                            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                                    .put("mod_id", StatCache.getInstance().getModule())
                                    .put("page_id", String.valueOf(resourceDto.getPageId()))
                                    .put("card_id", String.valueOf(resourceDto.getCardId()))
                                    .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                                    .put("pos", String.valueOf(resourceDto.getSrcPosInCard()))
                                    .put("card_code", cardCode)
                                    .put("cont_type", "widget")
                                    .put("cont_desc", "normal_jump")
                                    .put("rela_cont_type", "card")
                                    .put("rela_cont_desc", "detail_in")
                                    .put("experiment_id", experimentId)
                                    .put("target_id", gameDto.getDeliveryId())
                                    .put("source_key", gameInfo.getSrcKey() == null ? "0" : gameInfo.getSrcKey())
                                    .put("trace_id", traceId), cardListControllerImpl);
                } else {
                    // Source key, target id and game version go into StatContext before the
                    // download flow runs.
                    StatContext.setSourceKey(gameInfo.getSrcKey());
                    StatContext.setTargetId(gameDto.getDeliveryId());
                    StatContext.setGameVid(String.valueOf(gameInfo.getVid()));
                    int tagType = gameDto.getObjectCardNameMappingType();
                    // A tag type of 0 leaves StatContext's tag type as it was.
                    if (tagType != 0) {
                        StatContext.setTagType(String.valueOf(gameDto.getObjectCardNameMappingType()));
                    }
                    StatContext.setTagId(gameDto.getTagId());

                    String relativeAppId = null;
                    String relativeCardId = null;
                    // For recommended-game cards, the related app and card ids come from
                    // RecommendGamesManager and are kept for the report below.
                    if (RecommendGamesManager.isRecommendCard(resourceDto)) {
                        relativeAppId = String.valueOf(RecommendGamesManager.getInstance().getGameId());
                        relativeCardId = String.valueOf(RecommendGamesManager.getInstance().getCardId());
                        StatContext.setRelativeAppId(relativeAppId);
                        StatContext.setRelativeCardId(relativeCardId);
                    }

                    // The download flow runs before StatContext gets this click's card code.
                    // During the flow StatContext still holds the card code set earlier in this
                    // method.
                    cardListControllerImpl.onDownloadClick(headView, gameInfo, clickExtra, resourceDto);

                    String card_code;

                    if (!TextUtils.isEmpty(gameDto.getGameCardCode())) {
                        card_code = gameDto.getGameCardCode();
                    } else {
                        card_code = mapSrcCardCode(gameDto.getSvrCardCode());
                    }

                    StatContext.setCardCode(card_code);

                    // An empty position text becomes null, which is put into the report as is.
                    String pos_in_card = !TextUtils.isEmpty(gameDto.getPosInCard()) ? gameDto.getPosInCard() : null;

                    String clickType;
                    // The click type comes from the header view's class, checked in this order:
                    // containers, then buttons, then icon views. Anything else reports "0".
                    if (headView instanceof ViewGroup || headView instanceof EmptyClickView) {
                        clickType = "container";
                    } else if (headView instanceof Button) {
                        clickType = "button";
                    } else if (headView instanceof ImageView || headView instanceof CircleSweepProgressView) {
                        clickType = "icon";
                    } else {
                        clickType = "0";
                    }

                    // Clicking a recommended game tells the manager it was exposed; any other game
                    // resets the manager.
                    if(gameDto.recommendGames()){
                        RecommendGamesManager.getInstance().onGameExposed(gameDto);
                    }else{
                        RecommendGamesManager.getInstance().reset();
                    }

                    StatAgent statAgent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                            .put("page_id", String.valueOf(resourceDto.getPageId()))
                            .put("module_id", StatCache.getInstance().getModule())
                            .put("experiment_id", experimentId)
                            .put("opt_obj", String.valueOf(gameInfo.getVid()))
                            .put("app_id", String.valueOf(gameInfo.getAppid()))
                            .put("p_k", gameInfo.getPkgName())
                            .put("card_id", String.valueOf(resourceDto.getCardId()))
                            .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .put("pos", String.valueOf(resourceDto.getSrcPosInCard()))
                            .put("source_key", gameInfo.getSrcKey() == null ? "0" : gameInfo.getSrcKey())
                            .put("trace_id", traceId)
                            .put("click_type", clickType)
                            .put("card_code", card_code)
                            .put("ods_id", resourceDto.getOdsId())
                            .put("engine_version", InstantUtils.getCachedVersionName())
                            .put("engine_pkg_name", InstantUtils.getPackageName())
                            .put("click_id", StatContext.getClickId())
                            .put("target_id", gameDto.getDeliveryId())
                            .put("refresh_times", refreshTimes)
                            .put("pos_in_card", pos_in_card);
                    // Recent-play clicks also record and report the login state.
                    if (1005 == resourceDto.getSvrCardCode()) {
                        StatContext.setLogin(UserSession.isReady());
                        statAgent.put("is_login", UserSession.isReady() ? "yes" : "no");
                    }
                    if (RecommendGamesManager.isRecommendCard(resourceDto)) {
                        statAgent.put("relative_appid", relativeAppId);
                        statAgent.put("relative_cardid", relativeCardId);
                    }
                    String tagId = gameDto.getTagId();
                    if (!TextUtils.isEmpty(tagId)) {
                        statAgent.put("tag_id", tagId);
                    }
                    // The tag id and tag type are added only when present, matching the
                    // StatContext updates above.
                    if (tagType != 0) {
                        statAgent.put("tag_type", String.valueOf(tagType));
                    }
                    PreCardTracker.getInstance().applyPreCard(statAgent, cardListControllerImpl);
                    // Games of server card 1039 also send a card download click with material and
                    // intervention ids.
                    if (resourceDto.getSvrCardCode() == 1039) {
                        reportCardDownloadClick(
                                resourceDto,
                                experimentId,
                                gameDto.getTraceId(),
                                gameDto.getDeliveryId(),
                                card_code,
                                gameInfo.getPkgName(),
                                String.valueOf(resourceDto.getMaterialId()),
                                String.valueOf(resourceDto.getInterventionId())
                        );
                    }
                }
            } else if (resourceDto instanceof BannerDto) {
                BannerDto bannerDto = (BannerDto) resourceDto;
                StatContext.setTargetId(bannerDto.getDeliveryId());

                // When the policy dialog should show for scene 3, the banner click stops here with
                // no report and no jump.
                if (PersonalPolicyManager.INSTANCE.shouldShowDialog(3)) {
                    Logger2.debug("PersonalPolicyManager", "当前是福利页， 点击banner卡片优先判断");
                    return;
                }

                // Server card 1026 banners report GAME_CLICK with the banner's game fields. Other
                // banners report a card download click with the package name read from the action
                // URL.
                if (bannerDto.getSvrCardCode() == 1026) {
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                            .put("page_id", String.valueOf(resourceDto.getPageId()))
                            .put("click_type", "container")

                            .put("module_id", StatCache.getInstance().getModule())
                            .put("experiment_id", experimentId)
                            .put("card_id", String.valueOf(bannerDto.getCardId()))
                            .put("pos", String.valueOf(bannerDto.getSrcPosInCard()))
                            .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .put("card_id", String.valueOf(resourceDto.getCardId()))
                            .put("card_code", "0")
                            .put("trace_id", traceId)
                            .put("ods_id", bannerDto.getOdsId())

                            .put("opt_obj", bannerDto.getvId())
                            .put("app_id", bannerDto.getAppId())
                            .put("p_k", bannerDto.getPkgName())
                            .put("source_key", bannerDto.getSrcKey())
                            .put("engine_version", InstantUtils.getCachedVersionName())
                            .put("engine_pkg_name", InstantUtils.getPackageName())
                            .put("click_id", StatContext.getClickId())
                            .put("target_id", bannerDto.getDeliveryId())
                            .put("refresh_times", refreshTimes)
                            .uploadNow(true);
                } else {
                    String kPkgName = JumpRouter.getPackageNameFromUrl(bannerDto.getActionParam());
                    reportCardDownloadClick(
                            resourceDto,
                            experimentId,
                            traceId,
                            bannerDto.getDeliveryId(),
                            "0",
                            kPkgName,
                            String.valueOf(resourceDto.getMaterialId()),
                            String.valueOf(resourceDto.getInterventionId())
                    );
                }

                String linkUrl = bannerDto.getActionParam();
                Logger2.debug("DeepLink", linkUrl);
                // Topic banners open the topic page with a shared-element transition
                if (bannerDto.getSvrCardCode() == 1023 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Object tag = headView.getTag(2131298724);
                    if (!(tag instanceof GameBannerDto) || cardListControllerImpl.getActivity() == null) {
                        return;
                    }
                    boolean specialTopicBanner = false;
                    // A topicType of "1" on Android O or later marks a special topic banner. A URL
                    // that fails to parse is logged and treated as a plain jump.
                    try {
                        Uri uri = Uri.parse(linkUrl);
                        String topicType = uri.getQueryParameter("topicType");
                        if ("1".equals(topicType) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            specialTopicBanner = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Seven views are paired with transition names from string resources to build
                    // a shared element transition. The options bundle, the topic animation info
                    // and the current UI mode are stored statically for the topic page, and the
                    // ordinary jump below starts it.
                    if (specialTopicBanner) {
                        Resources resources = headView.getContext().getResources();
                        View bannerView = view.findViewById(R.id.banner);
                        View resourceView = view.findViewById(R.id.resources);
                        View titleView = view.findViewById(2131297640);
                        View descView = view.findViewById(2131296483);
                        View buttonView = view.findViewById(2131296481);
                        View inPositionView = view.findViewById(2131296462);

                        Pair<View, String> pair1 = new Pair<>(view, resources.getString(2131820729));
                        Pair<View, String> pair2 = new Pair<>(bannerView, resources.getString(2131820727));
                        Pair<View, String> pair3 = new Pair<>(resourceView, resources.getString(2131820728));
                        Pair<View, String> pair4 = new Pair<>(titleView, resources.getString(2131820730));
                        Pair<View, String> pair5 = new Pair<>(descView, resources.getString(2131820733));
                        Pair<View, String> pair6 = new Pair<>(buttonView, resources.getString(2131820732));
                        Pair<View, String> pair7 = new Pair<>(inPositionView, resources.getString(2131820731));
                        ActivityOptionsCompat optionsCompat;
                        optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(cardListControllerImpl.getActivity(),
                                pair1, pair2, pair3, pair4, pair5, pair6, pair7);
                        GameBannerDto gameBanner = (GameBannerDto) tag;

                        BannerDto banner = gameBanner.getBanner();
                        TopicPageAnimInfo topicPageAnimInfo = new TopicPageAnimInfo(banner.getTitle(), banner.getSubTitle(),
                                banner.getBasePic(), banner.getMainBodyPic(), gameBanner.getItems());
                        TransferUtil.setLaunchExtras(optionsCompat.toBundle());
                        ImgTopicGameListActivity.setTopicPageAnimInfo(topicPageAnimInfo);
                        ImgTopicGameListActivity.setUiModeCache(cardListControllerImpl.context.getResources().getConfiguration().uiMode);

                    }
                }

                // Game detail links get the pre-module, pre-page and pre-card ids appended. The
                // appended text starts with "&", so the link is expected to carry a query already.
                if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains(JumpContants.ActionEnum.GAME_DETAIL.path())) {
                    linkUrl += "&pre_module_id=" + StatCache.getInstance().getModule() + "&pre_page_id=" + resourceDto.getPageId() + "&pre_card_id=" + bannerDto.getCardId();
                }
                // Every banner path that gets here ends in the same traced jump to the link.
                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), linkUrl, traceId);
            } else if (resourceDto instanceof VideoDto2) {
                VideoDto2 videoDto = (VideoDto2) resourceDto;
                // Code "8001" jumps to the video's action parameters and reports GAME_CLICK. The
                // card code is "3" in full screen and "1" otherwise.
                if (clickExtra != null && clickExtra.getCode().equals("8001")) {
                    StatContext.setSourceKey(videoDto.getSrcKey());
                    StatContext.setTargetId(videoDto.getDeliveryId());
                    boolean isFullScreen = FullScreenController.getInstance(cardListControllerImpl.context).isFullScreen();
                    if (isFullScreen) {
                        JumpRouter.jumpWithTrace(ActivityTracker.getCurrentActivity(), videoDto.getActionParams(), traceId);
                    } else {
                        JumpRouter.jumpWithTrace(ActivityTracker.getCurrentActivity(), videoDto.getActionParams(), traceId);
                    }
                    // Full screen is read again after the jump, so the card code reflects the
                    // state at that moment.
                    String card_code = FullScreenController.getInstance(cardListControllerImpl.context).isFullScreen() ? "3" : "1";
                    StatContext.setCardCode(card_code);
                    // The app_id field reads the video's duration field, which toCardDto fills
                    // from the server video's app id. opt_obj uses the version id, which toCardDto
                    // fills from the server game version id.
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                            .put("page_id", String.valueOf(resourceDto.getPageId()))
                            .put("module_id", StatCache.getInstance().getModule())
                            .put("experiment_id", experimentId)
                            .put("opt_obj", String.valueOf(videoDto.getVersionId()))
                            .put("card_id", String.valueOf(resourceDto.getCardId()))
                            .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .put("card_code", card_code)
                            .put("pos", String.valueOf(resourceDto.getSrcPosInCard()))
                            .put("ods_id", resourceDto.getOdsId())
                            .put("app_id", String.valueOf(videoDto.getDuration()))
                            .put("p_k", videoDto.getPkgName())
                            .put("source_key", videoDto.getSrcKey() == null ? "0" : videoDto.getSrcKey())
                            .put("trace_id", traceId)
                            .put("click_type", headView instanceof ViewGroup ? "container" : "button")
                            .put("refresh_times", refreshTimes)
                            .put("target_id", videoDto.getDeliveryId())
                            .put("pre_card_id", null)
                            .put("pre_mod_id", null)
                            .put("pre_page_id", null)

                            .put("video_id", videoDto.getVideoId())
                            .upload();

                    return;
                }
                // Other video clicks report through ExposureReporter and open the game card view.
                com.oplus.play.middleware.comp.common.util.ExposureReporter.reportClick(videoDto);
                // The position stays -1 unless the click extra carries one.
                int position = -1;
                if (clickExtra != null && clickExtra.getPosition() != -1) {
                    position = clickExtra.getPosition();
                }
                // The header view is passed only when the clicked view is null or a
                // QgRecyclerView; any other view passes null in its place.
                TransferUtil.openGameCardView(ActivityTracker.getCurrentActivity(), videoDto, view != null && !(view instanceof QgRecyclerView) ? null : headView, view, position, 3);
            } else if (resourceDto instanceof ResourceItemDto) {
                ResourceItemDto resourceItemDto = (ResourceItemDto) resourceDto;

                StatContext.setTargetId(resourceItemDto.getDeliveryId());

                // Activity area items report first, so the click is counted even when the checks
                // below stop it.
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK, StatManager.getEventType(true))
                        .put("page_id", String.valueOf(resourceDto.getPageId()))
                        .put("click_type", "container")
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("experiment_id", experimentId)
                        .put("card_id", String.valueOf(resourceItemDto.getCardId()))
                        .put("pos", String.valueOf(resourceItemDto.getSrcPosInCard()))
                        .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                        .put("card_id", String.valueOf(resourceDto.getCardId()))
                        .put("card_code", "0")
                        .put("trace_id", traceId)

                        .put("ods_id", resourceItemDto.getOdsId())
                        .put("target_id", resourceItemDto.getDeliveryId())
                        .upload();

                // A missing count ends the click after the report. toCardDto fills the count from
                // the activity's action type.
                if (resourceItemDto.getCount() == null) {
                    return;
                }
                // Count 3 with jumping turned off shows a fixed toast and stops.
                if (resourceItemDto.getCount().intValue() == 3 && !resourceItemDto.getEnabled()) {
                    ToastHelper.show(2131822299);
                    return;
                }
                // toCardDto stores the current time as start time, the activity start as end time
                // and the activity end as rank. So start <= end means the activity has not begun,
                // and count 2 with jumping off shows a not-open toast. Otherwise, once the current
                // time reaches the activity end and the count is not 3, an expired toast stops the
                // click.
                if (resourceItemDto.getStartTime() <= resourceItemDto.getEndTime()) {
                    if (resourceItemDto.getCount().intValue() == 2 && !resourceItemDto.getEnabled()) {
                        ToastHelper.show("活动未开启，敬请期待");
                        return;
                    }
                } else {
                    if (resourceItemDto.getStartTime() >= resourceItemDto.getRank() && resourceItemDto.getStartTime() >= resourceItemDto.getRank() && resourceItemDto.getCount().intValue() != 3) {
                        ToastHelper.show("活动已过期");
                        return;
                    }
                }
                // The jump link gets jump_from=event: "a/b" becomes "a/b?jump_from=event" and
                // "a?k=1" becomes "a?k=1&jump_from=event".
                String linkUrl = resourceItemDto.getActionParam();
                if (!TextUtils.isEmpty(linkUrl)) {
                    if (linkUrl.contains("?")) {
                        linkUrl += "&jump_from=event";
                    } else {
                        linkUrl += "?jump_from=event";
                    }
                }
                // This jump uses the resource's own trace id, the same value read into traceId
                // above.
                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), linkUrl, resourceDto.getTraceId());

            } else if (resourceDto instanceof CardResourceDto) {
                CardResourceDto cardResourceDto = (CardResourceDto) resourceDto;
                StatContext.setTargetId(cardResourceDto.getDeliveryId());
                // Recommended users report before any checks. cont_id is the image URL field,
                // which toCardDto fills with the user's uid.
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                        .put("page_id", String.valueOf(resourceDto.getPageId()))
                        .put("mod_id", StatCache.getInstance().getModule())
                        .put("card_id", String.valueOf(resourceDto.getCardId()))
                        .put("experiment_id", experimentId)
                        .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                        .put("cont_type", "user")
                        .put("cont_desc", "uid")
                        .put("cont_pos", String.valueOf(resourceDto.getSrcPosInCard()))
                        .put("cont_id", cardResourceDto.getImageUrl())
                        .put("trace_id", traceId)
                        .put("alg_id", cardResourceDto.getSrcKey())
                        .put("target_id", cardResourceDto.getDeliveryId()).upload();
                // Being offline, logged out or on a dead activity stops the click after the
                // report; the offline case shows a toast.
                if (!NetworkMonitor.isNetworkAvailable(cardListControllerImpl.getActivity())) {
                    Toast.makeText(cardListControllerImpl.getActivity(), cardListControllerImpl.getActivity().getResources()
                            .getString(2131820971), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!UserSession.isReady()) {
                    ServiceLocator.getInstance(UserService.class).login();
                    return;
                }
                if (!ActivityStateUtil.isActivityAlive(cardListControllerImpl.getActivity())) {
                    return;
                }
                // The user page opens with the title, the uid held in the image URL field and the
                // cover, plus fixed values for the remaining arguments.
                TransferUtil.openGameDetailWithStatus(cardListControllerImpl.getActivity(), cardResourceDto.getTitle(), cardResourceDto.getImageUrl(), cardResourceDto.getCover(), "", 0L, OnlineStatusEnum.UNKNOW, false, 0, 1);
            } else if (resourceDto instanceof ResourceDetailDto2) {
                ResourceDetailDto2 resource2 = (ResourceDetailDto2) resourceDto;
                // Only the "more_mission" item jumps, to the welfare page; every item still sets
                // the card code and reports.
                if (!TextUtils.isEmpty(resource2.getUrl()) && resource2.getUrl().equals("more_mission")) {
                    PreCardTracker.getInstance().recordResource(resourceDto);
                    JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), JumpRouter.buildOapsUrl(JumpContants.ActionEnum.WELFARE.path()), traceId);
                }
                // The color field carries the card code. For task game cards, toCardDto fills it
                // from the task's measure unit.
                StatContext.setCardCode(resource2.getColor());
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                        .put("page_id", String.valueOf(resource2.getPageId()))
                        .put("mod_id", StatCache.getInstance().getModule())
                        .put("experiment_id", experimentId)
                        .put("card_id", String.valueOf(resourceDto.getCardId()))
                        .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                        .put("cont_type", "widget")
                        .put("cont_desc", "normal_jump")
                        .put("cont_pos", String.valueOf(resourceDto.getSrcPosInCard()))
                        .put("card_code", resource2.getColor())
                        .put("rela_cont_type", "button")
                        .put("rela_cont_desc", resource2.getUrl())
                        .put("trace_id", traceId).upload();

            } else if (resourceDto instanceof ResourceInfoDto) {
                ResourceInfoDto resourceInfo = (ResourceInfoDto) resourceDto;
                // The version code holds the glowworm period from toCardDto and is passed as the
                // detail id. The card code is fixed to "9".
                TransferUtil.openGameDetailWithView(cardListControllerImpl.getActivity(), String.valueOf(resourceInfo.getVersionCode()), "", headView);
                StatContext.setCardCode("9");

                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK, StatManager.getEventType(true))
                        .put("page_id", String.valueOf(resourceDto.getPageId()))
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("experiment_id", experimentId)
                        .put("card_id", String.valueOf(resourceInfo.getCardId()))
                        .put("pos", String.valueOf(resourceInfo.getSrcPosInCard()))
                        .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                        .put("card_code", "9")
                        .put("trace_id", traceId)
                        .put("ods_id", resourceInfo.getOdsId())

                        .put("engine_version", InstantUtils.getCachedVersionName())
                        .put("engine_pkg_name", InstantUtils.getPackageName())
                        .put("click_id", StatContext.getClickId())

                        .put("material_id", String.valueOf(resourceInfo.getMaterialId()))
                        .upload();
            } else if (resourceDto instanceof GameDetailDto) {
                GameDetailDto gameDetailDto = (GameDetailDto) resourceDto;
                // General content items jump to their action parameter and then report a card
                // download click.
                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), gameDetailDto.getActionParam(), traceId);
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK, StatManager.getEventType(true))
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("page_id", String.valueOf(resourceDto.getPageId()))
                        .put("experiment_id", experimentId)
                        .put("card_id", String.valueOf(gameDetailDto.getCardId()))
                        .put("pos", String.valueOf(gameDetailDto.getSrcPosInCard()))
                        .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                        .put("ods_id", gameDetailDto.getOdsId())
                        .put("material_id", String.valueOf(resourceDto.getMaterialId()))
                        .upload();
            } else if (resourceDto instanceof GameCardDto2) {
                GameCardDto2 gameCardDto = (GameCardDto2) resourceDto;
                // showCount here holds the basics card's resource expand and gameCount its show
                // style, as set in toCardDto. gameCount 1 reports card code "7", anything else
                // "8". Values other than 2, 3 and 4 do nothing.
                if (gameCardDto.getShowCount() == 2) {
                    String linkUrl = gameCardDto.getActionParam();
                    // Display title type 1 adds displayTitleType to the link, with "?" when the
                    // URI has no query and "&" otherwise.
                    if (gameCardDto.getDisplayTitleType() == 1) {
                        Uri uri = Uri.parse(linkUrl);
                        if (uri.getQueryParameterNames() == null || uri.getQueryParameterNames().isEmpty()) {
                            linkUrl += "?displayTitleType=" + gameCardDto.getDisplayTitleType();
                        } else {
                            linkUrl += "&displayTitleType=" + gameCardDto.getDisplayTitleType();
                        }
                    }
                    JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), linkUrl, traceId);
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                            .put("module_id", StatCache.getInstance().getModule())
                            .put("page_id", String.valueOf(resourceDto.getPageId()))
                            .put("experiment_id", experimentId)
                            .put("card_id", String.valueOf(gameCardDto.getCardId()))
                            .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .put("card_code", gameCardDto.getGameCount() == 1 ? "7" : "8")
                            .put("kind", "22")
                            .put("type", "0")
                            .upload();
                } else if (gameCardDto.getShowCount() == 3) {
                    // Change-game: the home list checks its card exposure again for the swapped
                    // games. No jump happens.
                    PreloadManager.getInstance(App.getInstance2()).notifyCardExposure();
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
                            .put("mod_id", StatCache.getInstance().getModule())
                            .put("page_id", String.valueOf(resourceDto.getPageId()))
                            .put("experiment_id", experimentId)
                            .put("card_id", String.valueOf(gameCardDto.getCardId()))
                            .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .put("card_code", gameCardDto.getGameCount() == 1 ? "7" : "8")
                            .put("cont_type", "widget")
                            .put("cont_desc", "normal_jump")
                            .put("rela_cont_type", "button")
                            .put("rela_cont_desc", "change_game")
                            .upload();

                } else if (gameCardDto.getShowCount() == 4) {
                    // Show count 4 jumps to the full game list and reports total_game_count.
                    JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), gameCardDto.getActionParam(), traceId);
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
                            .put("mod_id", StatCache.getInstance().getModule())
                            .put("page_id", String.valueOf(resourceDto.getPageId()))
                            .put("experiment_id", experimentId)
                            .put("card_id", String.valueOf(gameCardDto.getCardId()))
                            .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .put("card_code", gameCardDto.getGameCount() == 1 ? "7" : "8")
                            .put("cont_type", "widget")
                            .put("cont_desc", "normal_jump")
                            .put("rela_cont_type", "button")
                            .put("rela_cont_desc", "total_game_count")
                            .upload();
                }
            } else if (resourceDto instanceof ResourceSetDto) {
                ResourceSetDto resourceSetDto = (ResourceSetDto) resourceDto;
                // The footer holds the game menu's link, set in toCardDto.
                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), resourceSetDto.getFooter(), traceId);

                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK, StatManager.getEventType(true))
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("page_id", String.valueOf(resourceDto.getPageId()))
                        .put("card_id", String.valueOf(resourceSetDto.getCardId()))
                        .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                        .put("pos", String.valueOf(resourceSetDto.getSrcPosInCard()))
                        .put("ods_id", String.valueOf(resourceSetDto.getOdsId()))
                        .put("trace_id", traceId)
                        .put("experiment_id", experimentId)
                        .upload();
            } else if (resourceDto instanceof TaskListDto) {
                // Task lists need network and login before they report and jump; each failure
                // stops the click.
                if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
                    ToastHelper.show(2131820971);
                    return;
                }
                if (!UserSession.isReady()) {
                    ServiceLocator.getInstance(UserService.class).login();
                    return;
                }
                SignInNotifier.reportTaskListClick(String.valueOf(resourceDto.getPageId()),
                        String.valueOf(((TaskListDto) resourceDto).getCardId()),
                        String.valueOf(((TaskListDto) resourceDto).getSvrCardCode()),
                        String.valueOf(((TaskListDto) resourceDto).getCardPos()));

                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), ((TaskListDto) resourceDto).getActionParam(), traceId);
            } else if (resourceDto instanceof UserTaskDto2) {
                if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
                    ToastHelper.show(2131820971);
                    return;
                }

                // When downloads are not allowed, a logged-out user is sent to login; either way
                // the click stops.
                if (!UserSession.isDownloadAllowed(true)) {
                    if(!UserSession.isReady()){
                        ServiceLocator.getInstance(UserService.class).login();
                    }
                    return;
                }
                // Status 2 only reports "finish". Status 1 jumps to the task link and reports
                // "to_finish". Any other status does nothing.
                if (((UserTaskDto2) resourceDto).getStatus() == 2) {
                    SignInNotifier.reportTaskState((UserTaskDto2) resourceDto,"finish");
                } else if (((UserTaskDto2) resourceDto).getStatus() == 1) {
                    String link = ((UserTaskDto2) resourceDto).getJump();
                    // A link to the recent-play widget guide task marks that task before the jump.
                    if (JumpRouter.isActionPath(JumpContants.ActionEnum.RECENT_PLAY_APPWIDGET_GUIDE_TASK, link)) {
                        SignInNotifier.markWidgetGuideTask((UserTaskDto2) resourceDto);
                    }
                    JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), link, traceId);

                    SignInNotifier.reportTaskClick(String.valueOf(resourceDto.getPageId()),
                            String.valueOf(((UserTaskDto2) resourceDto).getCardId()),
                            String.valueOf(((UserTaskDto2) resourceDto).getSvrCardCode()),
                            String.valueOf(((UserTaskDto2) resourceDto).getCardPos()),
                            "to_finish",
                            String.valueOf(((UserTaskDto2) resourceDto).getTaskId()),
                            String.valueOf(((UserTaskDto2) resourceDto).getAmount()),
                            null);
                }
            } else if (resourceDto instanceof ResourceSpecDto) {
                if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
                    ToastHelper.show(2131820971);
                    return;
                }
                if (!UserSession.isDownloadAllowed(true)) {
                    if(!UserSession.isReady()){
                        ServiceLocator.getInstance(UserService.class).login();
                    }
                    return;
                }
                ResourceSpecDto specDto = (ResourceSpecDto) resourceDto;

                // Commodity clicks report the channel id as tab_id and the commodity index as pos.
                // toCardDto's mall branch stores both.
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CARD_WELFARE_WARS_CLICK, StatManager.getEventType(true))
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("page_id", String.valueOf(resourceDto.getPageId()))
                        .put("card_id", String.valueOf(specDto.getCardId()))
                        .put("card_pos", String.valueOf(specDto.getCardPos()))
                        .put("card_code", String.valueOf(specDto.getSvrCardCode()))
                        .put("tab_id", String.valueOf(specDto.getVideoUrl()))
                        .put("pos", String.valueOf(specDto.getComments()))
                        .put("opt_obj", specDto.getName())
                        .upload();

                String baseUrl = CommonConfigUtil.getWelfareWareJumpUrl();
                if (!TextUtils.isEmpty(baseUrl) && cardListControllerImpl.getActivity() != null) {
                    // The commodity id is appended to the configured base URL with "&". No page
                    // opens without a base URL or an activity.
                    String urlString = baseUrl + "&commodityId=" + specDto.getName();
                    TransferUtil.openH5WebSimple(cardListControllerImpl.getActivity(), urlString, null);
                }

            } else if (resourceDto instanceof ResourceDetailDto) {
                ResourceDetailDto itemV2 = (ResourceDetailDto) resourceDto;

                // A detail item without a banner URL ignores the click entirely.
                if (TextUtils.isEmpty(itemV2.getBannerUrl())) {
                    return;
                }

                String kPkgName = "";
                // Game links also set the delivery stat context and supply the package name; other
                // links report an empty package.
                if (JumpRouter.isGameLink(itemV2.getBannerUrl())) {
                    applyDeliveryContext(itemV2);
                    kPkgName = JumpRouter.getPackageNameFromUrl(itemV2.getBannerUrl());
                }

                // The report uses card code "12", no material id and intervention id "0".
                reportCardDownloadClick(
                        itemV2,
                        experimentId,
                        traceId,
                        itemV2.getDeliveryId(),
                        "12",
                        kPkgName,
                        null,
                        "0"
                );

                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), itemV2.getBannerUrl(), traceId);
            } else if (resourceDto instanceof GameListCardDto) {
                GameListCardDto gameListCardDto = (GameListCardDto) resourceDto;
                // Game time cards need network and login, then jump and report only when an action
                // parameter exists.
                if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
                    ToastHelper.show(2131820971);
                    return;
                }
                if (!UserSession.isReady()) {
                    ServiceLocator.getInstance(UserService.class).login();
                    return;
                }
                if (!TextUtils.isEmpty(gameListCardDto.getActionParam())) {
                    // "&type=2001" is appended directly, so the action parameter is expected to
                    // carry a query already.
                    String url = gameListCardDto.getActionParam() + "&type=2001";
                    JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), url, traceId);
                    List<TaskItemDto> taskItemDtos = gameListCardDto.getItems();
                    String finish_status = null;
                    // The first task's status 0 gives not_started and any other status on_going;
                    // the last task's status 2 or 3 overrides with finished. Statuses [0, 1, 2]
                    // give finished, [1, 1] give on_going, and an empty list leaves null.
                    if (taskItemDtos != null && taskItemDtos.size() > 0) {
                        UserTaskDto2 taskItemDto2First = taskItemDtos.get(0).getUserTask();
                        if (taskItemDto2First != null) {
                            finish_status = taskItemDto2First.getStatus() == 0 ? "not_started" : "on_going";
                        }
                        UserTaskDto2 userTaskDto2Last = taskItemDtos.get(taskItemDtos.size() - 1).getUserTask();
                        if (userTaskDto2Last != null) {
                            finish_status = (userTaskDto2Last.getStatus() == 2 || userTaskDto2Last.getStatus() == 3) ? "finished" : finish_status;
                        }

                    }
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                            .put("mod_id", StatCache.getInstance().getModule())
                            .put("page_id", String.valueOf(resourceDto.getPageId()))
                            .put("cont_type", "widget")
                            .put("cont_desc", "normal_jump")
                            .put("cont_id", gameListCardDto.getOdsId())
                            .put("cont_state", finish_status)
                            .put("rela_cont_type", "card")
                            .put("rela_cont_desc", "duration_card")

                            .upload();
                }
            } else if (resourceDto instanceof RankCardDto2) {
                RankCardDto2 rankCardDto2 = (RankCardDto2) resourceDto;
                // A click on the tab view only reports the tab as a tag. Any other view jumps to
                // the rank's link and reports a ticket button click.
                if (headView instanceof COUITabView) {
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                            .put("mod_id", StatCache.getInstance().getModule())
                            .put("page_id", String.valueOf(rankCardDto2.getPageId()))
                            .put("card_id", String.valueOf(resourceDto.getCardId()))
                            .put("cont_type", "widget")
                            .put("cont_desc", "normal_jump")
                            .put("rela_cont_type", "tag")
                            .put("rela_cont_desc", rankCardDto2.getOdsId())
                            .upload();
                } else {
                    JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), rankCardDto2.getOap(), traceId);
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                            .put("module_id", StatCache.getInstance().getModule())
                            .put("page_id", String.valueOf(rankCardDto2.getPageId()))
                            .put("card_id", String.valueOf(resourceDto.getCardId()))
                            .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .put("card_code", String.valueOf(resourceDto.getSvrCardCode()))
                            .put("ods_id", rankCardDto2.getOdsId())
                            .put("experiment_id", experimentId)
                            .put("kind", "22")
                            .put("type", "0")
                            .upload();
                }
            } else if (resourceDto instanceof LabelCountDto) {
                LabelCountDto labelCountDto = (LabelCountDto) resourceDto;
                // Hot word clicks only report; no jump happens here.
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CLICK_WORD, StatManager.getEventType(true))
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("page_id", String.valueOf(resourceDto.getPageId()))
                        .put("opt_obj", labelCountDto.getLabel())
                        .put("pkg", "")
                        .put("ods_id", resourceDto.getOdsId())
                        .put("trace_id", resourceDto.getTraceId())
                        .put("source_key", "")
                        .put("target_id", "")
                        .put("card_id", String.valueOf(resourceDto.getCardId()))
                        .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                        .put("card_code", String.valueOf(resourceDto.getSvrCardCode()))
                        .put("pos", String.valueOf(resourceDto.getSrcPosInCard()))
                        .put("experiment_id", experimentId)
                        .upload();
            } else if (resourceDto instanceof CardItemDto) {
                CardItemDto cardItemDto = (CardItemDto) resourceDto;
                // The title holds the tag's link, set in toCardDto, and gets
                // isFromClassifyTagItem=true appended with "&".
                String url = cardItemDto.getTitle() + "&isFromClassifyTagItem=true";
                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), url, traceId);
                // alg_id carries the tag's src key and target_id the card's delivery id, both
                // stored in the item by toCardDto.
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                        .put("mod_id", StatCache.getInstance().getModule())
                        .put("page_id", String.valueOf(cardItemDto.getPageId()))
                        .put("card_id", String.valueOf(resourceDto.getCardId()))
                        .put("cont_pos", String.valueOf(resourceDto.getSrcPosInCard()))
                        .put("tag_id", String.valueOf(cardItemDto.getContentId()))
                        .put("cont_type", "widget")
                        .put("cont_desc", "normal_jump")
                        .put("rela_cont_type", "button")
                        .put("rela_cont_desc", "type_card")
                        .put("alg_id", cardItemDto.getSubTitle())
                        .put("target_id", cardItemDto.getDesc())
                        .put("experiment_id", experimentId)
                        .upload();
            } else if (resourceDto instanceof CardGroupDto) {
                CardGroupDto cardGroupDto = (CardGroupDto) resourceDto;
                // A classify group jumps to its card's action parameter and reports a ticket
                // button click.
                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), cardGroupDto.getActionParam(), traceId);
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("page_id", String.valueOf(cardGroupDto.getPageId()))
                        .put("card_id", String.valueOf(resourceDto.getCardId()))
                        .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                        .put("card_code", String.valueOf(resourceDto.getSvrCardCode()))
                        .put("experiment_id", experimentId)
                        .put("kind", "22")
                        .put("type", "0")
                        .upload();

            } else if (resourceDto instanceof ResourceTimeDto) {
                ResourceTimeDto resourceTimeDto = (ResourceTimeDto) resourceDto;
                // status 2: the award can be received
                if (resourceTimeDto.getItem().getUserTask().getStatus() == 2) {
                    // A login task with status 2 asks for the reward of its single task with card
                    // code 1059. A missing welfare manager skips the request.
                    List<Long> ids = new ArrayList<>();
                    UserTaskDto2 gameUserTask = resourceTimeDto.getItem().getUserTask();
                    if (MeldaTorWelfareManager.getInstance() != null) {
                        ids.add(gameUserTask.getTaskId());
                        MeldaTorWelfareManager.getInstance().requestReward(gameUserTask.getBizType(), ids,
                                resourceTimeDto.getPageId(),
                                resourceTimeDto.getCardId(),
                                1059,
                                gameUserTask.getPageIndex(),
                                gameUserTask.getSvrCardCode(),
                                headView,
                                gameUserTask,
                                null,
                                "vou_receive_login"
                        );
                    }

                }

            } else if (resourceDto instanceof GameEventDto) {
                GameEventDto gameEventDto = (GameEventDto) resourceDto;
                List<TaskItemDto> items = gameEventDto.getItems();
                // Every task of the recharge card with status 2 is collected. The request uses the
                // first task's biz type and card code 1060, and is sent only when some task is
                // ready.
                List<Long> ids = new ArrayList<>();
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).getUserTask().getStatus() == 2) {
                        ids.add(items.get(j).getUserTask().getTaskId());
                    }
                }
                if (!ids.isEmpty() && MeldaTorWelfareManager.getInstance() != null) {
                    MeldaTorWelfareManager.getInstance().requestReward(items.get(0).getUserTask().getBizType(), ids,
                            gameEventDto.getPageId(),
                            gameEventDto.getCardId(),
                            1060,
                            gameEventDto.getPageIndex(),
                            gameEventDto.getSvrCardCode(),
                            headView,
                            null,
                            null,
                            "vou_receive_acc_recharge"
                    );
                }


            } else if (resourceDto instanceof GameRankDto) {

                GameRankDto gameRankDto = (GameRankDto) resourceDto;
                int cardCode = gameRankDto.getSvrCardCode();
                // The score field selects which task item of the game rank to use.
                UserTaskDto2 gameUserTask = gameRankDto.getItems().get(gameRankDto.getScore()).getUserTask();
                // status 2: the award can be received
                if (gameUserTask.getStatus() == 2) {
                    List<Long> ids = new ArrayList<>();
                    if (MeldaTorWelfareManager.getInstance() != null) {
                        ids.add(gameUserTask.getTaskId());
                        String status = "";
                        // The extra parameter picks the status label: "1007", "1009" and "1026"
                        // each have one, and anything else sends an empty label.
                        if (TextUtils.equals(gameUserTask.getExtraParams(), "1007")) {
                            status = "vou_receive_app_acc_recharge";
                        } else if (TextUtils.equals(gameUserTask.getExtraParams(), "1009")) {
                            status = "vou_receive_app_first_recharge";
                        } else if (TextUtils.equals(gameUserTask.getExtraParams(), "1026")) {
                            status = "vou_receive_app_login";
                        }
                        MeldaTorWelfareManager.getInstance().requestReward(gameUserTask.getBizType(), ids,
                                gameRankDto.getPageId(),
                                gameRankDto.getCardId(),
                                cardCode,
                                gameUserTask.getPageIndex(),
                                gameUserTask.getSvrCardCode(),
                                headView,
                                gameUserTask,
                                gameRankDto.getGame().getGameInfo().getAppid().toString(),
                                status
                        );
                    }
                }

            } else if (resourceDto instanceof ResourceGroupDto) {
                ResourceGroupDto resourceGroupDto = (ResourceGroupDto) resourceDto;

                // Refreshable groups open the member page when downloads are allowed and the URL
                // is configured. They never go on to the login or welfare steps.
                if (resourceGroupDto.getRefreshable()) {
                    if (UserSession.isDownloadAllowed(true)) {
                        String memberUrl = CommonConfigUtil.getAmberMemberUserInfo();
                        if (!TextUtils.isEmpty(memberUrl)) {
                            TransferUtil.openH5WebSimple(ActivityTracker.getCurrentActivity(), memberUrl, null);
                        }

                    }
                    return;
                }
                // Collapsible holds the login state from when the card was built, so a group built
                // while logged out starts login and reports to_login.
                if (!resourceGroupDto.getCollapsible()) {
                    ServiceLocator.getInstance(UserService.class).login();
                    SignInNotifier.reportLoginCardClick(String.valueOf(StatCache.getInstance().getModule()),
                            String.valueOf(resourceGroupDto.getPageId()),
                            String.valueOf(resourceGroupDto.getCardId()),
                            "to_login",
                            "none"
                    );

                } else {
                    // A selected group makes a user-ready check and reports "to_authorize". An
                    // unselected group goes on to grant the member welfare.
                    if (resourceGroupDto.getSelected()) {
                        AppBusinessFacade.INSTANCE.isUserReady();
                        SignInNotifier.reportLoginCardClick(String.valueOf(StatCache.getInstance().getModule()),
                                String.valueOf(resourceGroupDto.getPageId()),
                                String.valueOf(resourceGroupDto.getCardId()),
                                "to_authorize",
                                "none"
                        );

                    } else {
                        // Network and login are checked again before granting, since the login
                        // state may have changed since the card was built.
                        if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
                            ToastHelper.show(2131820716);
                            return;
                        }
                        if (!UserSession.isReady()) {
                            ServiceLocator.getInstance(UserService.class).login();
                            SignInNotifier.reportLoginCardClick(String.valueOf(StatCache.getInstance().getModule()),
                                    String.valueOf(resourceGroupDto.getPageId()),
                                    String.valueOf(resourceGroupDto.getCardId()),
                                    "to_login",
                                    "none"
                            );
                            return;
                        }

                        // The first award's min score holds the welfare id from toCardDto. The
                        // grant result is shown on the clicked view through
                        // showVoucherReceiveResult.
                        List<TaskAwardDto> taskItemDtos = resourceGroupDto.getItems();
                        if (taskItemDtos != null && !taskItemDtos.isEmpty()) {
                            TaskAwardDto taskAwardDto = resourceGroupDto.getItems().get(0);
                            InfoDto infoDto = resourceGroupDto.getCategory();
                            WelfareManager.getInstance().grantAmberMemberWelfare(taskAwardDto.getMinScore(),
                                    result -> showVoucherReceiveResult(view, infoDto, resourceGroupDto, result));
                        } else {
                            // A group with no awards shows a fixed toast instead.
                            Toast.makeText(App.getInstance2(), 2131820715, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getMyPageClassName() {
        // Each call also sets the fragment's static large top padding flag before returning its
        // class name.
        CurrentCategoryFragment.setUseLargeTopPadding(true);
        return CurrentCategoryFragment.class.getName();
    }

    @Override
    public Notification createNotification(Context context, PendingIntent pendingIntent, PendingIntent deleteIntent, int size) {
        // The notification uses the channel id from resources, the data provider's title and
        // content text formatted with size. It has minimum priority and cancels itself when
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context, context.getString(R.string.notification_channel_id))
                .setContentTitle(AppBusinessFacade.INSTANCE.getDataProvider().getTitle())
                .setContentText(context.getString(R.string.notification_text, size))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(pendingIntent);
        // The delete intent is optional; without it, dismissing the notification fires nothing.
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }
        return builder.build();
    }

    @Override
    public User completeUser(User user, UserBasicInfoP userBasicInfoP) {
        // The user object is changed in place and returned. Only the actual avatar, the actual
        // nickname and the confirm flag are copied.
        user.setActualAvatar(userBasicInfoP.getActualAvatar());
        user.setActualNickName(userBasicInfoP.getActualNickName());
        user.setConfirmTransform(userBasicInfoP.getConfirmTransform());
        return user;
    }

    /**
     * Reports one batch of exposure items in stages. Types 2 and 4 go out one by one first. A
     * fixed chain of passes then reports special items, most of them removing what they report,
     * followed by video and text items and then grouped 1057 cards. Whatever remains goes out as
     * one EXPOSE_APP event, so pass order decides what each later pass sees.
     */
    @Override
    public void trackExposure(ExposureReporter helper, List<StatPositionData> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Items of data type 2 and 4 are reported one by one and taken out of the list
        Iterator<StatPositionData> iterator = list.iterator();
        while (iterator.hasNext()) {
            StatPositionData positionData = iterator.next();
            // A one-item list is built because the encoders take lists.
            List<StatPositionData> removeListData = new ArrayList<>();
            removeListData.add(positionData);
            // Null items and other data types are skipped here and stay in the list for the later
            // passes.
            if (positionData == null || positionData.getDataType() != 2 && positionData.getDataType() != 4) {
                continue;
            }
            // By Java precedence this reads: (card id not null and (card id empty or data id 5 or
            // 4)) or data id 7 or 8. Data id "7" with a null card id goes to EXPOSE_APP; data id
            // "3" with card id "12" goes to EXPOSE_BANNER.
            if (positionData.getCardId(false) != null && (positionData.getCardId(false).equals("") || positionData.getCardId(false).equals("") || positionData.getDataId().equals("5") || positionData.getDataId().equals("4")) || positionData.getDataId().equals("7") || positionData.getDataId().equals("8")) {
                String exposeOpt = StatReporter.encodeFull(removeListData);
                StatAgent statAgent = StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true));
                statAgent.add("page_id", positionData.getPage())
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("banner_id", positionData.getItemId(false))
                        .add("card_id", positionData.getCardId(false))
                        .add("card_pos", positionData.getSceneId(false))
                        .add("pos", positionData.getTag(false))
                        .add("", positionData.getOdsId())
                        .add("card_code", positionData.getDataId())
                        .add("opt_obj", exposeOpt)
                        .add("refresh_times", String.valueOf(helper.getSourceIndex()))
                        .send();
            } else {
                // The banner path uses the detailed encoding and adds the intervention id.
                String exposeOpt = StatReporter.encodeDetailed(removeListData);
                StatAgent statAgent = StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.EXPOSE_BANNER, StatManager.getEventType(true));
                statAgent.add("page_id", positionData.getPage())
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("banner_id", positionData.getItemId(false))
                        .add("card_id", positionData.getCardId(false))
                        .add("card_pos", positionData.getSceneId(false))
                        .add("pos", positionData.getTag(false))
                        .add("", positionData.getOdsId())
                        .add("card_code", positionData.getDataId())
                        .add("opt_obj", exposeOpt)
                        .add("intervention_id", String.valueOf(positionData.getInterventionId()))
                        .send();
            }
            // Data ids 7 and 8 also send the matching card click from reportCardClick.
            if(positionData.getDataId().equals("7") || positionData.getDataId().equals("8")) {
                reportCardClick(positionData);
            }
            // Type 2 and 4 items are removed after reporting, on either path.
            iterator.remove();
        }

        // handleRefreshCards removes nothing, so refreshed 1005 items still reach the later
        // passes.
        handleRefreshCards(list);

        reportOdsCards(list);

        reportDialogCards(list);

        reportCommonDialogClicks(list);

        // reportTagCards must run before reportGroupedExposure takes out the 1057 items, and
        // reportTicketCardClicks before reportTypeCards takes out the 1058 items.
        reportTagCards(list);
        reportTicketCardClicks(list);
        reportTypeCards(list);

        reportFlaggedCards(list);

        dispatchTypeNineCards(list);

        // From here each pass removes what it reports: data type 13, event type 59, data type 14
        // and data type 12.
        removeAndReportType13Items(list);

        removeAndReportType59Items(list);

        dispatchSpecialCards(list);

        reportDurationCards(list);

        List<StatPositionData> removeWebList = new ArrayList<>();
        List<StatPositionData> removeVideoList = new ArrayList<>();
        for (StatPositionData item : list) {
            if (item == null) {
                continue;
            }

            // Items on pages 802 and 803 get the current search src key before any encoding below.
            if (item.getPage().equals("802") || item.getPage().equals("803")) {
                item.setSrcKey(SearchInfo.getSrcKey());
            }

            // Data types 3, 5, 6 and 7 are collected for one text exposure event; data type 8
            // items get one video event each.
            if (item.getDataType() == 3 || item.getDataType() == 6 || item.getDataType() == 7 || item.getDataType() == 5) {
                StatPositionData data = item;
                removeWebList.add(data);
            }

            if (item.getDataType() == 8) {
                StatPositionData data = item;
                removeVideoList.add(data);
            }
        }

        // Each video item gets its own event. trace_id comes from the item's page name and
        // target_id from its grid index value.
        for (StatPositionData item : removeVideoList) {
            StatAgent agent = StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true));
            agent.add("page_id", item.getPage())
                    .add("mod_id", StatCache.getInstance().getModule())
                    .add("experiment_id", item.getEncryptedId())
                    .add("card_id", item.getCardId(false))
                    .add("card_pos", item.getSceneId(false))
                    .add("cont_type", "user")
                    .add("cont_desc", "uid")
                    .add("cont_id", item.getItemId(false))
                    .add("cont_pos", item.getTag(false))
                    .add("trace_id", item.getPageName())
                    .add("", item.getSrcKey(false))
                    .add("target_id", String.valueOf(item.getGridIndexValue())).send();
        }
        // Video items are removed so they do not reach the batch event.
        list.removeAll(removeVideoList);

        // The text event takes its page id from the first collected item, or an empty id when
        // there is none.
        String pageId = "";
        if (removeWebList.size() > 0) {
            pageId = removeWebList.get(0).getPage();
        }
        String opt_obj = StatReporter.encodeFull(removeWebList);
        // An empty encoding sends no text event; page 802 adds the search session fields.
        if (!TextUtils.isEmpty(opt_obj)) {
            StatAgent agent = StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.EXPOSE_TEXT, StatManager.getEventType(true));
            agent.add("page_id", pageId)
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("opt_obj", opt_obj);
            if (pageId.equals("802")) {
                agent.add("user_input_word", SearchInfo.getUserInputWord())
                        .add("custom_key_word", SearchInfo.getCustomKeyWord())
                        .add("user_group", SearchInfo.getUserGroup())
                        .add("search_session_id", SearchInfo.getSearchSessionId());
            }
            agent.send();
        }
        // Text items are removed after their event, whether or not it was sent.
        list.removeAll(removeWebList);

        // Grouped 1057 exposure runs last among the passes, after reportTagCards has read those
        // items.
        reportGroupedExposure(helper, list);

        String opt_obj2 = StatReporter.encodeFull(list);
        String containAd = String.valueOf(0);
        Logger2.log("stat_expose", "statExposeGameList: size=" + list.size());
        Logger2.log("stat_expose", "statExposeGameList: " + list);
        // Pending float tags are filled only when empty, with the trace ids of every item left in
        // the batch. A later batch does not replace them until they are consumed.
        if (FloatTagManager.INSTANCE.getPendingTags().size() == 0) {
            List<String> tags = new ArrayList<>();
            for (StatPositionData item : list) {
                tags.add(item.getTraceId());
            }
            FloatTagManager.INSTANCE.getPendingTags().addAll(tags);
        }

        int dataType = -1;
        String finalPageId = "";
        if (list.size() > 0) {
            // advertising_free becomes "1" when any remaining item has grid index value 1. Page id
            // and data type come from the last remaining item.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getGridIndexValue() == 1) {
                    containAd = String.valueOf(1);
                    break;
                }
            }
            StatPositionData item = list.get(list.size() - 1);
            finalPageId = item.getPage();
            dataType = item.getDataType();
        }

        Logger2.log("stat_expose", "statExpose: " + opt_obj2);
        // The batch event is sent only when the remaining items encode to non-empty text.
        if (!TextUtils.isEmpty(opt_obj2)) {
            String refreshTimes = String.valueOf(helper.getSourceIndex());
            // When the list holds a type 4 item, the login state is added as "yes" or an empty
            // value.
            boolean containLogin = StatReporter.containsType4(list);
            StatAgent statAgent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true));
            statAgent.add("page_id", finalPageId)
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("opt_obj", opt_obj2)
                    .add("advertising_free", containAd)
                    .add("refresh_times", refreshTimes);
            if (containLogin) {
                statAgent.add("is_login", UserSession.isReady() ? "yes" : "");
            }
            if (dataType == 10) {
                statAgent.add("", null).add("", null).add("", null);
            }
            // Search pages 802 and 803 add the search fields.
            if (finalPageId.equals("802") || finalPageId.equals("803")) {
                statAgent.add("search_type", SearchInfo.getSearchType())
                        .add("user_input_word", SearchInfo.getUserInputWord())
                        .add("custom_key_word", SearchInfo.getCustomKeyWord())
                        .add("user_group", SearchInfo.getUserGroup())
                        .add("search_session_id", SearchInfo.getSearchSessionId());
            }

            // Module 2025 adds the reporter's page name as a session id.
            if (StatCache.getInstance().getModule().equals("2025")) {
                statAgent.add("pro_session_id", helper.getPageName());
            }
            // The related card id is the first non-empty page id found among the remaining items.
            String relativeCardId = StatReporter.firstNonEmptyPageId(list);
            if (!TextUtils.isEmpty(relativeCardId)) {
                statAgent.add("relative_cardid", relativeCardId);
            }
            // The event is handed to PreCardTracker together with the reporter.
            PreCardTracker.getInstance().applyPreCard(statAgent, helper);
        }
    }

    @Override
    public void clearAppBadge() {
        NotificationHelper.clearAppBadge(App.getInstance());
    }

    @Override
    public String getUserId() {
        return AccountManager.getInstance().getUserId();
    }

    @Override
    public StatConstant.StatEvent getUseTimeEvent() {
        return StatConstant.StatEvent.CLIENT_QUIT;
    }

    @Override
    public void showCoinAward(Context context, String bgViewPath, List<PageInfo> pageInfoList, String prizeName) {
        CardTaskGoldDialog dialog = new CardTaskGoldDialog(context, bgViewPath, pageInfoList, prizeName);
        dialog.show();
    }

    @Override
    public void trackEvent(PageContext pageContext) {
        // The page show event uses the cached current page, its experiment, and the previous
        // module and page.
        StatAgent agent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true));

        agent.add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("experiment_id", StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()))
                .add("pre_module_id", StatCache.getInstance().getPreModule())
                .add("", StatCache.getInstance().getPrePage());
        PreCardTracker.getInstance().applyPreCard(agent, pageContext);
    }

    @Override
    public void uploadImage(byte[] request, ResponseHandler<String> listener) {
        // The upload URL is the play chat URL with a fileName of the current milliseconds plus
        // ".jpg", for example 12345.jpg.
        Uri.Builder builder = Uri.parse(ApiUrls.DynamicResourceUrls.getPlayChatUrl()).buildUpon();
        builder.appendQueryParameter("fileName", System.currentTimeMillis() + ".jpg");
        String path = builder.build().toString();
        // Headers are built for the full path, query included.
        Map<String, String> headers = RequestHeaders.buildHeaders(1, path, null);

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setHeaders(headers);
        // The image bytes travel as the request tag, and the response handler gets the server's
        // reply as a string.
        paramsBuilder.setTag(request);
        QgNetworkClientUtil.sendPostRequestInternal(path, paramsBuilder.build(), String.class, listener, 4);
    }

    @Override
    public void reportUpgrade(String pageId, String modId, String experimentId, String action) {
        // Success and fail actions send nothing. Start and cancel both report a dialog click with
        // an empty last value, and other actions send nothing either.
        if (!UpgradeStatReporter.ACTION_SUCCESS.equals(action) && !UpgradeStatReporter.ACTION_FAIL
                .equals(action)) {
            if (UpgradeStatReporter.ACTION_START.equals(action)) {
                UpgradeStatReporter.reportDialogClick(pageId, modId, experimentId, "");
            } else if (UpgradeStatReporter.ACTION_CANCEL.equals(action)) {
                UpgradeStatReporter.reportDialogClick(pageId, modId, experimentId, "");
            }
        }
    }

    @Override
    public void setBackgroundState(Boolean isSilent) {
        // A missing suspend window manager makes this a no-op.
        SuspendWindowManager instance = SuspendWindowManager.getInstance();
        if (instance != null) {
            instance.showStartGameSuspendWindow(isSilent);
        }
    }

    /**
     * Builds one client card from a server card. The card gets its client code, server code,
     * header and stat fields, then one branch per server card subtype fills the resource list.
     * Split basics cards use only the game at startPosInCard.
     */
    public CardDto toCardDto(int cardCode, BaseCardDto baseCardDto, int currentPageNum, int
            pageSize, int lastCardPos, boolean isSplitCard, int startPosInCard) {
        CardDto cardDto = new CardDto();
        // code is the client layout code; svrCode keeps the server code for stats.
        cardDto.setCode(cardCode);
        cardDto.setSvrCode(baseCardDto.getCode());
        cardDto.setBgImgUrl(baseCardDto.getBackgroundPicUrl());
        // Task game, rank game, basics, welfare task and mall cards get no header here.
        // getCardList sets it for code 1055, and some branches below clear it.
        if (!(baseCardDto instanceof TaskGameCardDto) && !(baseCardDto instanceof RankGameCardDto) &&
                !(baseCardDto instanceof BasicsCardDto) && !(baseCardDto instanceof WelfareTaskCardDto)
                && !(baseCardDto instanceof MallCardDto)) {
            cardDto.setHeaderMainTitle(baseCardDto.getTitle());
            cardDto.setHeaderSubTitle(baseCardDto.getSubTitle());
            cardDto.setHeaderLeftIcon(baseCardDto.getLeftIcon());
            cardDto.setHeaderRightIcon(baseCardDto.getRightIcon());
            cardDto.setHeaderAction(baseCardDto.getActionParam());
        }
        cardDto.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
        cardDto.setExperimentId(baseCardDto.getExpItemId());
        cardDto.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
        cardDto.setOdsId(baseCardDto.getOdsId());
        cardDto.setSplitCard(isSplitCard);
        // The login state is taken when the card is built and is not updated later.
        cardDto.setLogin(UserSession.isReady());
        cardDto.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ? baseCardDto.getAdfreeAreaType() : 0);
        cardDto.setWelfareId(baseCardDto.getWelfareId() != null ? baseCardDto.getWelfareId() : 0);
        cardDto.setEmainingTime(baseCardDto.getEmainingTime() != null ? baseCardDto.getEmainingTime() : 0);
        // A raw list lets each branch add its own ResourceDto subtype.
        List resourceDtoList = new ArrayList<>();
        // cardPos matches getCardList's cardIndex: page 0 keeps lastCardPos, while page 1 with
        // size 20 and lastCardPos 5 gives 24.
        int cardPos = lastCardPos;
        if (currentPageNum != 0) {
            cardPos = currentPageNum * pageSize - 1 + lastCardPos;
        }
        // Picture cards give one banner per picture. Each banner gets the picture's first corner
        // marker, a card height defaulting to 123 and an experiment id merged from card and
        // picture.
        if (baseCardDto instanceof PictureCardDto) {
            PictureCardDto pictureCard = (PictureCardDto) baseCardDto;
            List<PictureDto> pictureDtoList = pictureCard.getPictureDtos();
            for (int i = 0; i < pictureDtoList.size(); i++) {
                PictureDto pictureDto = pictureDtoList.get(i);
                BannerDto bannerDto =
                        CardFactory.getInstance().buildBannerDto(pictureCard, pictureDto, cardPos,
                                currentPageNum);
                applyCornerMarkers(pictureDto, bannerDto);
                if (pictureCard.getCardHeight() != null) {
                    bannerDto.setCardHeight(pictureCard.getCardHeight());
                } else {
                    bannerDto.setCardHeight(123);
                }
                // The body top margin is set on every pass, always to the same value; with no
                // pictures it stays unset.
                cardDto.setBodyMarginTop(8L);
                bannerDto.setSrcPosInCard(i);
                bannerDto.setExperimentId(CardFactory.getInstance()
                        .mergeNonEmpty(baseCardDto.getExpItemId(), pictureDto.getExpItemId()));
                resourceDtoList.add(bannerDto);
            }
        } else if (baseCardDto instanceof GameCardDto) {
            GameCardDto gameCardDto = (GameCardDto) baseCardDto;
            List<GameDto> gameDtoList = gameCardDto.getGames();
            String gameShowInfo = null;
            if (gameDtoList != null) {
                // Style type 3 uses the icon row from buildGameCardItems and clears the header;
                // other styles convert every game.
                if (gameCardDto.getCardStyleType() != null && gameCardDto.getCardStyleType() == 3) {
                    buildGameCardItems(gameCardDto, gameDtoList, resourceDtoList, currentPageNum, cardPos);
                    cardDto.setHeaderMainTitle("");
                    cardDto.setHeaderSubTitle("");
                } else {
                    // The show-type list is computed once and shared by all games of the card.
                    List<Integer> gameShowTypeList = RecentPlayCardManager.ensureShowTypeList(gameCardDto);
                    for (int i = 0; i < gameDtoList.size(); i++) {
                        GameDto gameDto = gameDtoList.get(i);
                        com.nearme.play.model.data.GameDto gameDtoData =
                                GameDtoMapper.convertGameDto(gameCardDto, gameDto);
                        gameDtoData.setRankNum(gameDto.getOrder());
                        gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                        gameDtoData.setExperimentId(baseCardDto.getExpItemId());
                        gameDtoData.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                        gameDtoData.setPageIndex(currentPageNum);
                        gameDtoData.setSrcPosInCard(i);
                        gameDtoData.setCardPos(cardPos);
                        gameDtoData.setOdsId(gameDto.getOdsId());
                        gameDtoData.setSvrCardCode(baseCardDto.getCode());
                        gameDtoData.setCardPos(cardPos);
                        gameDtoData.setPickedColor(gameDto.getPickedColor());
                        gameDtoData.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                        gameDtoData.setDeliveryId(gameDto.getDeliveryId());
                        gameDtoData.setSoarValue(gameDto.getSoarValue() == null ? 0 : gameDto.getSoarValue());
                        gameDtoData.setRecommend(gameDto.isRecommend() == null ? false : gameDto.isRecommend());
                        gameDtoData.setShowPlayButtonType(gameCardDto.getShowPlayButton() == null ?
                                0 : gameCardDto.getShowPlayButton());
                        gameDtoData.setGameShowTypeList(gameShowTypeList);
                        gameDtoData.setShowApkOpenType(gameCardDto.getShowApkOpenType() == null ? 0 : gameCardDto.getShowApkOpenType());
                        CardFactory.copyCornerMarkers(gameDto, gameDtoData);
                        gameDtoData.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ?
                                baseCardDto.getAdfreeAreaType() : 0);
                        // The first game's show info decides the recent card's next action below.
                        if (i == 0) {
                            gameShowInfo = gameDtoData.getGameShowInfo();
                        }
                        resourceDtoList.add(gameDtoData);
                    }
                }
            }
            // Client code 5 with exactly three games swaps the first two: [A, B, C] becomes [B, A,
            // C].
            if (cardCode == 5 && resourceDtoList.size() == 3) {
                Collections.swap(resourceDtoList, 0, 1);
            }
            // Extra setup for the recent-play card: app config state, a fallback card id, a header
            // action and a size limit.
            if (baseCardDto.getCode() == 1005) {
                int contentCardNextAction;
                // Next action is 6 when the first game has show info, otherwise 0.
                if (!TextUtils.isEmpty(gameShowInfo)) {
                    contentCardNextAction = 6;
                } else {
                    contentCardNextAction = 0;
                }
                // The mode and content id are carried in the "&"-separated action parameter
                int mode = 1;
                // The first "&" segment containing "id=" sets the mode, and a contentId segment
                // goes to setNickname. "a&id=3&contentId=9" gives mode 3 and stores "9".
                if (!TextUtils.isEmpty(gameCardDto.getActionParam())) {
                    String actionParm[] = gameCardDto.getActionParam().split("&");
                    for (int i = 0; i < actionParm.length; i++) {
                        if (actionParm[i].contains("id=")) {
                            String[] newActionParam = actionParm[i].split("=");
                            mode =
                                    Integer.parseInt(newActionParam[1]);
                            break;
                        }
                    }

                    // Action parameters containing isIntervention are passed to CardFactory's
                    // debug argument parser.
                    if (gameCardDto.getActionParam().contains("isIntervention")) {
                        CardFactory.getInstance().parseDebugArgs(actionParm);
                    }
                    if (gameCardDto.getActionParam().contains("contentId")) {
                        for (int j = 0; j < actionParm.length; j++) {
                            if (actionParm[j].contains("contentId=")) {
                                String newActionParam[] = actionParm[j].split("=");
                                SessionInfo.getInstance().setNickname(newActionParam[1]);
                                break;
                            }
                        }
                    }
                }
                // The app config singleton keeps the next action, mode, full action parameter and
                // card title for later readers.
                AppConfigState.getInstance().setCode(contentCardNextAction);
                AppConfigState.getInstance().setMode(mode);
                AppConfigState.getInstance().setLabel(gameCardDto.getActionParam());
                AppConfigState.getInstance().setMessage(gameCardDto.getTitle());

                long fallbackCardId = gameCardDto.getCardId() == null ? 0 : gameCardDto.getCardId();
                RecentPlayCardManager.getInstance().setFallbackCardId(fallbackCardId);
                cardDto.setHeaderAction(AppBusinessFacade.INSTANCE.getDataProvider().getChildrenUserImNotice());
                // A single game without a display name is removed, leaving an empty list, so
                // getCardList drops the recent card.
                if (resourceDtoList.size() == 1) {
                    com.nearme.play.model.data.GameDto gameDtoData = (com.nearme.play.model.data.GameDto) resourceDtoList.get(0);
                    if (gameDtoData != null && TextUtils.isEmpty(gameDtoData.getGameInfo().getDisplayName())) {
                        resourceDtoList.clear();
                    }
                }
                // The list is capped at the count returned by the provider's getOnlineServiceUrl.
                // The capped list is a subList view of the built list.
                if (resourceDtoList.size() > AppBusinessFacade.INSTANCE.getDataProvider().getOnlineServiceUrl()) {
                    resourceDtoList =
                            resourceDtoList.subList(0, AppBusinessFacade.INSTANCE.getDataProvider().getOnlineServiceUrl());
                }
            }
        } else if (baseCardDto instanceof VideoCardDto) {
            VideoCardDto videoCardDto = (VideoCardDto) baseCardDto;
            List<VideoDto> videoResourceDtos = videoCardDto.getVideoDtos();
            // Video cards build all video items first and then give each item the comma-joined id
            // list of the whole card.
            if (videoResourceDtos != null) {
                Logger2.debug(videoCardTag, "videoResourceDtos start");
                List<VideoDto2> videoDto2s = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                TBLCacheManager tTCacheManager = TBLCacheManager.getCacheManager(App.getInstance());
                for (int i = 0; i < videoResourceDtos.size(); i++) {
                    VideoDto videoDto = videoResourceDtos.get(i);
                    String videoUrl = videoDto.getVedioUrl();
                    try {
                        // Caching starts for each non-empty URL from offset 0. A failure is logged
                        // and the video is still added.
                        if (tTCacheManager != null && !TextUtils.isEmpty(videoUrl)) {
                            tTCacheManager.startCache(videoUrl, 0L, 629145L);
                        }
                    } catch (Exception e) {
                        Logger2.warn(videoCardTag, "videoResourceDtos startCache exception. " + e.getMessage());
                    }
                    String gameName = videoDto.getGameName();
                    String gameIcon = videoDto.getGameIcon();
                    int screenDirection;
                    // A missing screen value defaults to 2.
                    if (videoDto.getScreen() == null) {
                        screenDirection = 2;
                    } else {
                        screenDirection = videoDto.getScreen();
                    }
                    String previewUrl = videoDto.getPicUrl();
                    Long onlineCount = videoDto.getOnlineCount();
                    String actionParams = videoDto.getActionParam();
                    String videoCardTitle = videoDto.getTitle();
                    String videoOdsId = videoDto.getOdsId();
                    String pkgName = videoDto.getPkgName();
                    String srcKey = videoDto.getSrcKey();
                    long gameVid = videoDto.getvId();
                    String contentOdsId = videoDto.getContentOdsId();
                    long duration = videoDto.getAppId();
                    // When the card has no title, each video sets the header to its own title, so
                    // the last video's title remains.
                    if (TextUtils.isEmpty(baseCardDto.getTitle())) {
                        cardDto.setHeaderMainTitle(videoCardTitle);
                        cardDto.setBodyMarginTop(0L);
                    }
                    String videoId = videoDto.getVideoId();
                    VideoDto2 videoDto2 = new VideoDto2();
                    videoDto2.setVideoUrl(videoUrl);
                    videoDto2.setVideoId(videoId);
                    try {
                        // The layout type is parsed from the video duration text; a non-numeric
                        // value leaves the default layout type.
                        int layoutType = Integer.parseInt(videoDto.getVideoDuration());
                        videoDto2.setLayoutType(layoutType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Code 17 cards get previews resized to 480 by 759; other codes keep the
                    // original URL.
                    if (cardCode == 17) {
                        videoDto2.setPreviewUrl(ImageUtils.resizeOssImage(previewUrl, 480, 759));
                    } else {
                        videoDto2.setPreviewUrl(previewUrl);
                    }
                    Logger2.info(videoCardTag, "gameName = " + gameName + " " + i);
                    videoDto2.setGameName(gameName);
                    videoDto2.setGameIcon(gameIcon);
                    videoDto2.setOnlineCount(onlineCount);
                    videoDto2.setScreenDirection(screenDirection);
                    videoDto2.setActionParams(actionParams);
                    videoDto2.setOdsId(videoOdsId);
                    videoDto2.setPkgName(pkgName);
                    videoDto2.setVersionId(gameVid);
                    videoDto2.setSrcKey(srcKey);
                    videoDto2.setContentOdsId(contentOdsId);
                    videoDto2.setDuration(duration);

                    List<GameTagDto> videoGameTag = videoDto.getGameTags();
                    List<GameTag> gameTags = new ArrayList<>();
                    if (videoGameTag != null) {
                        for (GameTagDto gameTagDto : videoGameTag) {
                            GameTag gameTag = new GameTag();
                            gameTag.id = gameTagDto.getId();
                            gameTag.name = gameTagDto.getName();
                            gameTags.add(gameTag);
                        }
                    }
                    videoDto2.setTags(gameTags);
                    videoDto2.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                    videoDto2.setExperimentId(baseCardDto.getExpItemId());
                    videoDto2.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                    videoDto2.setPageIndex(currentPageNum);
                    videoDto2.setSrcPosInCard(i);
                    videoDto2.setCardPos(cardPos);
                    videoDto2.setSvrCardCode(baseCardDto.getCode());
                    videoDto2.setCardPos(cardPos);
                    videoDto2.setDeliveryId(videoDto.getDeliveryId());
                    // The experiment id is overwritten with the merge of card and video
                    // experiments.
                    videoDto2.setExperimentId(CardFactory.getInstance().mergeNonEmpty(baseCardDto.getExpItemId(), videoDto.getExpItemId()));

                    // A video with a game gets a game resource from buildGameDto, stamped with the
                    // stored trace id.
                    if (videoDto.getGameDto() != null) {
                        videoDto2.setGame(buildGameDto(videoDto.getGameDto(), baseCardDto, cardPos, currentPageNum));
                    }

                    sb.append(videoId);
                    // Ids v1, v2, v3 give "v1,v2,v3"; no comma follows the last id.
                    sb.append(i == videoResourceDtos.size() - 1 ? "" : ",");
                    videoDto2s.add(videoDto2);
                }
                Logger2.warn(videoCardTag, "videoResourceDtos end");
                String videoResources = sb.toString();
                // This second loop runs after the id list is complete, so every item gets the full
                // list.
                for (int i = 0; i < videoDto2s.size(); i++) {
                    VideoDto2 dto = videoDto2s.get(i);
                    dto.setVideoResources(videoResources);
                    resourceDtoList.add(dto);
                }
            }
        } else if (baseCardDto instanceof ActivityAreaCardDto) {
            ActivityAreaCardDto activityAreaCardDto = (ActivityAreaCardDto) baseCardDto;
            // Only the first activity area is used; an empty or null list adds no resource.
            if (activityAreaCardDto.getActivityAreaDtos() != null && activityAreaCardDto.getActivityAreaDtos().size() != 0) {
                ActivityAreaDto activityAreaDto = activityAreaCardDto.getActivityAreaDtos().get(0);
                ResourceItemDto resourceItemDto = new ResourceItemDto();
                resourceItemDto.setPicUrl(activityAreaDto.getPicUrl());
                resourceItemDto.setSubtitle(activityAreaDto.getGameIcon());
                resourceItemDto.setTitle(activityAreaDto.getTitle());
                // Time fields are shifted: the current time is stored as start time, the activity
                // start as end time and the activity end as rank. The click branch relies on this
                // mapping.
                resourceItemDto.setStartTime(activityAreaDto.getCurrentTime());
                resourceItemDto.setEndTime(activityAreaDto.getStartTime());
                resourceItemDto.setRank(activityAreaDto.getEndTime());
                resourceItemDto.setVisible(activityAreaDto.getCountDownTime());
                resourceItemDto.setEnabled(activityAreaDto.getJumpState());
                resourceItemDto.setCount(activityAreaDto.getActionType());
                resourceItemDto.setActionParam(activityAreaDto.getActionParam());
                // Only the first tag supplies the brief text and tag color.
                if (activityAreaDto.getActivityAreaTags() != null
                        && activityAreaDto.getActivityAreaTags().size() != 0) {
                    resourceItemDto.setBrief(activityAreaDto.getActivityAreaTags().get(0).getName());
                    resourceItemDto.setTagText(activityAreaDto.getActivityAreaTags().get(0).getColor());
                }
                resourceItemDto.setOdsId(activityAreaDto.getOdsId());
                resourceItemDto.setCardPos(cardPos);
                resourceItemDto.setSrcPosInCard(0);
                resourceItemDto.setPageId(baseCardDto.getPageId() == null ?
                        0 : baseCardDto.getPageId());
                resourceItemDto.setExperimentId(baseCardDto.getExpItemId());
                resourceItemDto.setCardId(baseCardDto.getCardId() == null ?
                        0 : baseCardDto.getCardId());
                resourceItemDto.setPageIndex(currentPageNum);
                resourceItemDto.setSvrCardCode(baseCardDto.getCode());
                resourceItemDto.setCardPos(cardPos);
                resourceItemDto.setDeliveryId(activityAreaDto.getDeliveryId());
                if (activityAreaDto.getDynamicIconDto() != null) {
                    resourceItemDto.setDynamicIcon(activityAreaDto.getDynamicIconDto().getDynamicIcon());
                    resourceItemDto.setDynamicExpItemId(activityAreaDto.getDynamicIconDto().getExpItemId());
                }
                resourceDtoList.add(resourceItemDto);
            }
        } else if (baseCardDto instanceof UserCardDto) {
            UserCardDto userCardDto = (UserCardDto) baseCardDto;
            // Each recommended user becomes one resource. The uid is stored in the image URL field
            // and the sex in the subtitle.
            for (int i = 0; i < userCardDto.getRecommendUserDtos().size(); i++) {
                RecommendUserDto recommendUserDto = userCardDto.getRecommendUserDtos().get(i);
                CardResourceDto cardResourceDto = new CardResourceDto();
                cardResourceDto.setCover(recommendUserDto.getAvatar());
                cardResourceDto.setCity(recommendUserDto.getCity());
                cardResourceDto.setTag(recommendUserDto.getConstellation());
                cardResourceDto.setLabel(recommendUserDto.getDistance());
                cardResourceDto.setIds(recommendUserDto.getMatchTags());
                cardResourceDto.setNickname(recommendUserDto.getNickname());
                cardResourceDto.setSubtitle(recommendUserDto.getSex());
                cardResourceDto.setCount(recommendUserDto.getOnlineStatus());
                cardResourceDto.setGameInfos(GameDtoMapper.convertGameInfoList
                        (recommendUserDto.getRecentPlayGames()));
                cardResourceDto.setImageUrl(recommendUserDto.getUid());
                cardResourceDto.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                cardResourceDto.setExperimentId(baseCardDto.getExpItemId());
                cardResourceDto.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                cardResourceDto.setPageIndex(currentPageNum);
                cardResourceDto.setSrcPosInCard(i);
                cardResourceDto.setCardPos(cardPos);
                cardResourceDto.setSvrCardCode(baseCardDto.getCode());
                cardResourceDto.setDeliveryId(recommendUserDto.getDeliveryId());
                cardResourceDto.setSrcKey(recommendUserDto.getSrcKey());
                resourceDtoList.add(cardResourceDto);
            }
        } else if (baseCardDto instanceof RankGameCardDto) {
            RankGameCardDto rankDto = (RankGameCardDto) baseCardDto;
            List<RankDto> rankDtoList = rankDto.getRankDtos();
            List<String> titles = new ArrayList<>();
            List<String> titleIds = new ArrayList<>();
            // Each rank becomes one RankCardDto2 with its games; titles and their ods ids build up
            // across ranks.
            for (int i = 0; i < rankDtoList.size(); i++) {
                RankDto rankData = rankDtoList.get(i);
                RankCardDto2 rankCardDto2 = new RankCardDto2();
                rankCardDto2.setOdsId(rankData.getOdsId());
                rankCardDto2.setIconColor(rankData.getIconColor());
                // The game show type is stored as the apparent message.
                rankCardDto2.setApparentMsg((rankData.getGameShowType()));
                rankCardDto2.setRankTitle(rankData.getRankDesc());
                titles.add(rankData.getRankDesc());
                titleIds.add(rankData.getOdsId());
                rankCardDto2.setRankTag(rankData.getRankTag());
                rankCardDto2.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                rankCardDto2.setExperimentId(CardFactory.getInstance().chooseNonEmpty
                        (baseCardDto.getExpItemId(), rankData.getExpItemId()));
                rankCardDto2.setSize(rankDto.getRankDtos().size());
                rankCardDto2.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                rankCardDto2.setPageIndex(currentPageNum);
                rankCardDto2.setCardPos(cardPos);
                rankCardDto2.setSvrCardCode(baseCardDto.getCode());
                rankCardDto2.setSrcPosInCard(i);
                rankCardDto2.setResourceExpandDesc(rankData.getResourceExpandDesc());
                rankCardDto2.setResourceExpand(rankData.getResourceExpand());
                rankCardDto2.setOap(rankData.getOap());
                List<com.nearme.play.model.data.GameDto> gameDtoDataList = new ArrayList<>();
                for (int j = 0; j < rankData.getGames().size(); j++) {
                    GameDto gameDto = rankData.getGames().get(j);
                    com.nearme.play.model.data.GameDto gameDtoData =
                            GameDtoMapper.convertGameDto(baseCardDto, gameDto);
                    gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                    gameDtoData.setRankNum(gameDto.getOrder());
                    gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                    gameDtoData.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                    gameDtoData.setPageIndex(currentPageNum);
                    gameDtoData.setSrcPosInCard(j);
                    gameDtoData.setCardPos(cardPos);
                    gameDtoData.setOdsId(gameDto.getOdsId());
                    gameDtoData.setSvrCardCode(baseCardDto.getCode());
                    gameDtoData.setPickedColor(gameDto.getPickedColor());
                    gameDtoData.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                    gameDtoData.setDeliveryId(gameDto.getDeliveryId());
                    // Soar value defaults to 50 here, while the game card branch defaults to 0.
                    gameDtoData.setSoarValue(gameDto.getSoarValue() == null ? 50 : gameDto.getSoarValue());
                    // posInCard holds the rank index, and srcPosInCard the game's index within the
                    // rank.
                    gameDtoData.setPosInCard(String.valueOf(i));
                    gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                    gameDtoData.setExperimentId(CardFactory.getInstance().chooseNonEmpty(
                            baseCardDto.getExpItemId(), rankData.getExpItemId()));
                    gameDtoData.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ?
                            baseCardDto.getAdfreeAreaType() : 0);
                    gameDtoDataList.add(gameDtoData);
                }
                rankCardDto2.setGameDtos(gameDtoDataList);
                // The shared title lists are put into the card's ext map on every rank, so after
                // the loop they hold all titles.
                cardDto.getExt().put("titles", titles);
                cardDto.getExt().put("titleIds", titleIds);
                cardDto.getExt().put("cardTitle", rankDto.getTitle());
                // The rotation interval is multiplied by 1000, so 5 becomes 5000.
                cardDto.setBigRollingDelayTime(rankDto.getRotationInterval() * 1000);
                resourceDtoList.add(rankCardDto2);
            }
        } else if (baseCardDto instanceof TaskGameCardDto) {
            TaskGameCardDto taskGameCardDto = (TaskGameCardDto) baseCardDto;
            List<GameDto> gameDtoList = taskGameCardDto.getGames();

            // The whole task item list goes to PreloadManager before the card is built.
            PreloadManager.getInstance(App.getInstance()).setTaskItems(taskGameCardDto.getTaskItemDTOs());

            List<com.nearme.play.model.data.GameDto> gameDtoDataList = new ArrayList<>();
            ResourceDetailDto2 resourceDetailDto2 = new ResourceDetailDto2();
            for (int i = 0; i < gameDtoList.size(); i++) {
                com.nearme.play.model.data.GameDto gameDtoData = new com.nearme.play.model.data.GameDto();
                GameDto gameDto = gameDtoList.get(i);

                GameInfo gameInfo = GameDtoMapper.convertGameInfoFromCard(gameDto);
                gameInfo.setOdsId(gameDto.getOdsId());
                gameDtoData.setGameInfo(gameInfo);

                gameDtoData.setRankNum(gameDto.getOrder());
                gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                gameDtoData.setExperimentId(baseCardDto.getExpItemId());
                gameDtoData.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                gameDtoData.setPageIndex(currentPageNum);
                gameDtoData.setSrcPosInCard(i);
                gameDtoData.setCardPos(cardPos);
                gameDtoData.setOdsId(gameDto.getOdsId());
                gameDtoData.setSvrCardCode(baseCardDto.getCode());
                gameDtoData.setCardPos(cardPos);
                gameDtoData.setPickedColor(gameDto.getPickedColor());
                gameDtoData.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                gameDtoData.setDeliveryId(gameDto.getDeliveryId());
                gameDtoDataList.add(gameDtoData);
            }

            // Only the first task item and its user task fill the detail resource, so the card
            // needs at least one task item.
            TaskItemDTO taskItemDTO = taskGameCardDto.getTaskItemDTOs().get(0);
            UserTaskDto userTaskDto = taskGameCardDto.getTaskItemDTOs().get(0).getUserTaskDto();
            resourceDetailDto2.setCount(taskItemDTO.getOrder());
            resourceDetailDto2.setSummary(String.valueOf(taskItemDTO.getCurrentProgress()));
            resourceDetailDto2.setName(String.valueOf(taskItemDTO.getTotalProgress()));
            resourceDetailDto2.setIconUrl(taskItemDTO.getAwardAmount());
            resourceDetailDto2.setColor(taskItemDTO.getMeasureUnit());
            resourceDetailDto2.setTag(taskItemDTO.getGrowthAwardAmount());
            resourceDetailDto2.setUpdateTime(userTaskDto.getTaskId());
            resourceDetailDto2.setPackageName(userTaskDto.getBizType());
            resourceDetailDto2.setTitle(taskGameCardDto.getTitle());
            resourceDetailDto2.setDesc(userTaskDto.getTitle());
            resourceDetailDto2.setBannerUrl(userTaskDto.getJump());
            resourceDetailDto2.setAuthor(userTaskDto.getIcon());
            resourceDetailDto2.setExtra(userTaskDto.getImg());
            resourceDetailDto2.setJumpUrl(userTaskDto.getAwardDesc());
            resourceDetailDto2.setLabel(userTaskDto.getExtAwardDesc());
            resourceDetailDto2.setLevel(userTaskDto.getStatus());
            resourceDetailDto2.setCategory(userTaskDto.getBindId());
            resourceDetailDto2.setRpkJump(userTaskDto.getRpkJump());
            resourceDetailDto2.setRank(userTaskDto.getAmount());
            resourceDetailDto2.setGames(gameDtoDataList);
            // Apparent style 1 sets style code "4" and 2 sets "5"; other values leave the style
            // code unset. The raw style is always kept as the score.
            if (taskGameCardDto.getApparentStyle() == 1) {
                resourceDetailDto2.setStyleCode("4");
            } else if (taskGameCardDto.getApparentStyle() == 2) {
                resourceDetailDto2.setStyleCode("5");
            }

            resourceDetailDto2.setScore(taskGameCardDto.getApparentStyle());
            resourceDetailDto2.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
            resourceDetailDto2.setExperimentId(baseCardDto.getExpItemId());
            resourceDetailDto2.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
            resourceDetailDto2.setPageIndex(currentPageNum);
            resourceDtoList.add(resourceDetailDto2);
        } else if (baseCardDto instanceof GeneralCardDto) {
            GeneralCardDto generalCardDto = (GeneralCardDto) baseCardDto;
            List<GeneralContentDto> generalContentDtoList = generalCardDto.getGeneralContentDtos();
            List<String> mJsonPaths = new ArrayList<>();
            List<Long> pendingtaskIds = new ArrayList<>();
            // Each general content becomes one GameDetailDto, and the content subtype decides
            // which extra fields are filled.
            if (generalContentDtoList != null && generalContentDtoList.size() > 0) {
                for (int i = 0; i < generalContentDtoList.size(); i++) {
                    GameDetailDto gameDetailDto = new GameDetailDto();
                    GeneralContentDto contentDto = generalContentDtoList.get(i);
                    gameDetailDto.setType2(contentDto.getResourceType());
                    gameDetailDto.setTitle(contentDto.getTitle());
                    gameDetailDto.setSubtitle(contentDto.getExplicitWords());
                    gameDetailDto.setPicUrl(contentDto.getPicUrl());
                    gameDetailDto.setLeftLowerMark(contentDto.getLeftLowerMark());
                    gameDetailDto.setOdsId(contentDto.getOdsId());
                    gameDetailDto.setOdsKey(contentDto.getPicJson());
                    gameDetailDto.setSrcPosInCard(i);
                    gameDetailDto.setSvrCardCode(baseCardDto.getCode());
                    gameDetailDto.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                    gameDetailDto.setPageIndex(currentPageNum);
                    gameDetailDto.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                    gameDetailDto.setExperimentId(baseCardDto.getExpItemId());
                    // Content with a picture JSON gets version 1 and triggers a preload. The path
                    // list builds up, so each call passes every path collected so far.
                    if (!TextUtils.isEmpty(contentDto.getPicJson())) {
                        mJsonPaths.add(contentDto.getPicJson());
                        gameDetailDto.setVersion(1);
                        JsonDownloadManager.Companion.getInstance().
                                preloadJsons(String.valueOf(1037), mJsonPaths);
                    } else {
                        gameDetailDto.setVersion(0);
                    }
                    // Single game content gets a bound game and its action. When a task id is
                    // present, it is stored as duration and added to the pending ids.
                    if (contentDto instanceof SingleGameContentDto) {
                        SingleGameContentDto singleGameContentDto = (SingleGameContentDto) contentDto;
                        gameDetailDto.setRankFlag(singleGameContentDto.getIsBinding());
                        gameDetailDto.setActionType(singleGameContentDto.getActionType());
                        gameDetailDto.setActionParam(singleGameContentDto.getActionParam());
                        com.nearme.play.model.data.GameDto gameDtoData = new com.nearme.play.model.data.GameDto();
                        GameDto gameDto = singleGameContentDto.getGame();
                        if (gameDto != null) {
                            GameInfo gameInfo = GameDtoMapper.convertGameInfoFromCard(gameDto);
                            gameInfo.setOdsId(gameDto.getOdsId());
                            gameDtoData.setGameInfo(gameInfo);
                            gameDtoData.setRankNum(gameDto.getOrder());
                            gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                            gameDtoData.setExperimentId(baseCardDto.getExpItemId());
                            gameDtoData.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                            gameDtoData.setPageIndex(currentPageNum);
                            gameDtoData.setSrcPosInCard(i);
                            gameDtoData.setCardPos(cardPos);
                            gameDtoData.setOdsId(gameDto.getOdsId());
                            gameDtoData.setSvrCardCode(baseCardDto.getCode());
                            gameDtoData.setPosInCard(String.valueOf(i));
                            gameDtoData.setSrcPosInCard(i);
                            gameDtoData.setPickedColor(gameDto.getPickedColor());
                            gameDtoData.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                            gameDtoData.setDeliveryId(gameDto.getDeliveryId());
                            gameDtoData.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ? baseCardDto.getAdfreeAreaType() : 0);

                            gameDetailDto.setGame(gameDtoData);
                        }
                        if (singleGameContentDto.getTaskId() != null) {
                            gameDetailDto.setDuration(singleGameContentDto.getTaskId());
                            pendingtaskIds.add(singleGameContentDto.getTaskId());
                        }
                    } else if (contentDto instanceof TopicContentDto) {
                        TopicContentDto topicContentDto = (TopicContentDto) contentDto;
                        gameDetailDto.setExtra(topicContentDto.getBottomColour());
                        gameDetailDto.setActionType(topicContentDto.getActionType());
                        gameDetailDto.setActionParam(topicContentDto.getActionParam());
                        gameDetailDto.setExperimentId(topicContentDto.getExpItemId());
                        List<String> iconUrls = new ArrayList<>();
                        for (int j = 0; j < topicContentDto.getGameIcons().size(); j++) {
                            iconUrls.add(topicContentDto.getGameIcons().get(j).getIconUrl());
                        }
                        gameDetailDto.setTags(iconUrls);
                    } else if (contentDto instanceof ActivityContentDto) {
                        ActivityContentDto activityContentDto = (ActivityContentDto) contentDto;
                        gameDetailDto.setStartTime(activityContentDto.getActivityStartTime());
                        gameDetailDto.setEndTime(activityContentDto.getActivityEndTime());
                        gameDetailDto.setActionType(activityContentDto.getActionType());
                        gameDetailDto.setActionParam(activityContentDto.getActionParam());
                        gameDetailDto.setExperimentId(activityContentDto.getExpItemId());
                    } else if (contentDto instanceof MultiGameContentDto) {
                        MultiGameContentDto multiGameContentDto = (MultiGameContentDto) contentDto;
                        List<GameDto> gameDtoList = multiGameContentDto.getGameDtos();
                        List<com.nearme.play.model.data.GameDto> gameDtos = new ArrayList<>();
                        multiGameContentDto.getGameShowType();
                        if (gameDtoList != null && gameDtoList.size() > 0) {
                            for (int j = 0; j < gameDtoList.size(); j++) {
                                GameDto gameDto = gameDtoList.get(j);
                                com.nearme.play.model.data.GameDto gameDtoData =
                                        GameDtoMapper.convertGameDto(baseCardDto, gameDto);
                                gameDtoData.setRankNum(gameDto.getOrder());
                                gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                                gameDtoData.setExperimentId(baseCardDto.getExpItemId());
                                gameDtoData.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                                gameDtoData.setPageIndex(currentPageNum);
                                gameDtoData.setSrcPosInCard(i);
                                gameDtoData.setCardPos(cardPos);
                                gameDtoData.setOdsId(gameDto.getOdsId());
                                gameDtoData.setSvrCardCode(baseCardDto.getCode());
                                gameDtoData.setPosInCard(String.valueOf(j));
                                gameDtoData.setSrcPosInCard(j);
                                gameDtoData.setPickedColor(gameDto.getPickedColor());
                                gameDtoData.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                                gameDtoData.setDeliveryId(gameDto.getDeliveryId());
                                gameDtos.add(gameDtoData);
                            }
                        }
                        gameDetailDto.setGames(gameDtos);
                        gameDetailDto.setLevel(multiGameContentDto.getGameShowType());
                        gameDetailDto.setExtra(multiGameContentDto.getBottomColour());
                        gameDetailDto.setExperimentId(multiGameContentDto.getExpItemId());
                    } else if (contentDto instanceof GameMenuContentDto) {
                        GameMenuContentDto gameMenuContentDto = (GameMenuContentDto) contentDto;
                        GameMenuDto gameMenuDto = gameMenuContentDto.getGameMenuDto();
                        ResourceSetDto resourceSetDto = new ResourceSetDto();
                        if (gameMenuDto != null) {
                            resourceSetDto.setSubtitle(gameMenuDto.getBackground());
                            resourceSetDto.setTitle(gameMenuDto.getTitle());
                            resourceSetDto.setFooter(gameMenuDto.getOapsUrl());
                            gameDetailDto.setActionParam(gameMenuDto.getOapsUrl());
                            resourceSetDto.setCreateTime(gameMenuDto.getGameMenuId());
                            resourceSetDto.setExperimentId(gameMenuContentDto.getExpItemId());
                            gameDetailDto.setDetail(resourceSetDto);
                        }
                    }
                    resourceDtoList.add(gameDetailDto);
                }
            }
            // The pending task ids are passed on even when the list is empty.
            PreloadManager.getInstance(App.getInstance()).setPendingCardIds(pendingtaskIds);
        } else if (baseCardDto instanceof GlowwormCardDto) {
            GlowwormCardDto glowwormCardDto = (GlowwormCardDto) baseCardDto;
            List<GlowwormInfoRsp> glowwormInfoRsps = glowwormCardDto.getGlowwormInfoRsps();
            if (glowwormInfoRsps != null && glowwormInfoRsps.size() > 0) {
                for (int i = 0; i < glowwormInfoRsps.size(); i++) {
                    GlowwormInfoRsp glowwormInfoRsp = glowwormInfoRsps.get(i);
                    // Null entries are skipped, so the remaining items keep their original
                    // indexes.
                    if (glowwormInfoRsp == null) {
                        continue;
                    }
                    ResourceInfoDto resourceInfoDto = new ResourceInfoDto();
                    // Game name goes into version, period into version code, prefecture JSON into
                    // md5, prefecture picture into size and the static URL into version name.
                    // getCardList's 1038 case and the click branch read these fields.
                    resourceInfoDto.setVersion(glowwormInfoRsp.getGameDto().getName());
                    resourceInfoDto.setVersionCode(glowwormInfoRsp.getPeriods());
                    resourceInfoDto.setMd5(glowwormInfoRsp.getPrefectureJson());
                    resourceInfoDto.setSize(glowwormInfoRsp.getPrefecturePic());
                    resourceInfoDto.setVersionName(glowwormInfoRsp.getFrontStaticUrl());
                    resourceInfoDto.setOdsId(baseCardDto.getOdsId());
                    resourceInfoDto.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                    resourceInfoDto.setExperimentId(baseCardDto.getExpItemId());
                    resourceInfoDto.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                    resourceInfoDto.setPageIndex(currentPageNum);
                    resourceInfoDto.setSrcPosInCard(i);
                    resourceInfoDto.setCardPos(cardPos);
                    resourceInfoDto.setSvrCardCode(baseCardDto.getCode());
                    resourceInfoDto.setCardPos(cardPos);
                    // The card's content id becomes the material id when present.
                    if (glowwormCardDto.getContentId() != null) {
                        resourceInfoDto.setMaterialId(glowwormCardDto.getContentId());
                    }
                    resourceDtoList.add(resourceInfoDto);
                }
            }
        } else if (baseCardDto instanceof DynamicCardDto) {
            DynamicCardDto dynamicCardDto = (DynamicCardDto) baseCardDto;
            // Missing column and row counts default to 0.
            int columnNum = dynamicCardDto.getShowColumnNum() != null ? dynamicCardDto.getShowColumnNum() : 0;
            int rowNum = dynamicCardDto.getShowRowNum() != null ? dynamicCardDto.getShowRowNum() : 0;
            cardDto.setColumnNum(columnNum);
            cardDto.setRowNum(rowNum);
            cardDto.setRollRate(CommonConfigUtil.getRollRate());
            cardDto.setScrollSpeed(CommonConfigUtil.getTopicAutoScrollCardScrollSpeed());
            cardDto.setInterruptedTime(CommonConfigUtil.getTopicAutoScrollCardInterruptedTime());
            cardDto.setResourceExpand(baseCardDto.getResourceExpand());
            cardDto.setResourceExpandDesc(baseCardDto.getResourceExpandDesc());
            List<GameDto> gameDtoList = dynamicCardDto.getGameDtos();
            List<SurpriseDto> surpriseDtoList = baseCardDto.getSurpriseDtos();
            // Reuse the cached surprise item once after a report, otherwise build it from the first surprise
            ResourceExtraDto resourceExtraDto = null;
            int selectedIndex = -1;
            // After a report the cached surprise item is reused once. The flag is reset, and the
            // item's total gives the insert index.
            if (LotterySurprise.INSTANCE.getReportedMap().get(dynamicCardDto.getCardId()) != null
                    && LotterySurprise.INSTANCE.getReportedMap().get(dynamicCardDto.getCardId())) {
                LotterySurprise.INSTANCE.getReportedMap().put(dynamicCardDto.getCardId(), false);
                resourceExtraDto = LotterySurprise.INSTANCE.getDataMap().get(dynamicCardDto.getCardId());
                if (resourceExtraDto != null && resourceExtraDto.getTotal() != null) {
                    selectedIndex = resourceExtraDto.getTotal();
                }
            } else {
                // Otherwise the card asks for an item view refresh. A new surprise item is built
                // from the first surprise, with its position as the insert index.
                cardDto.setIsReFreshCardItemView(true);
                if (surpriseDtoList != null && surpriseDtoList.size() > 0) {
                    SurpriseDto surpriseDto = surpriseDtoList.get(0);
                    resourceExtraDto = new ResourceExtraDto();
                    resourceExtraDto.setPageId(dynamicCardDto.getPageId() == null ? 0 : dynamicCardDto.getPageId());
                    resourceExtraDto.setTimestamp(dynamicCardDto.getContentId());
                    resourceExtraDto.setCardId(dynamicCardDto.getCardId());
                    resourceExtraDto.setPosition(surpriseDto.getType());
                    resourceExtraDto.setIconUrl(surpriseDto.getJumpUrl());
                    resourceExtraDto.setActionUrl(surpriseDto.getOriginIcon());
                    resourceExtraDto.setLabel(surpriseDto.getIcon());
                    resourceExtraDto.setTotal(surpriseDto.getPosition());
                    selectedIndex = surpriseDto.getPosition();
                }
            }

            if (gameDtoList != null && gameDtoList.size() > 0) {
                for (int i = 0; i < gameDtoList.size(); i++) {
                    // At the insert index the surprise item goes before the game, and the last
                    // game is removed from the server list. Five games with index 2 give g0, g1,
                    // S, g2, g3; three games with index 2 give g0, g1, S.
                    if (i == selectedIndex && resourceExtraDto != null) {
                        resourceDtoList.add(resourceExtraDto);
                        LotterySurprise.INSTANCE.getDataMap().put(dynamicCardDto.getCardId(), resourceExtraDto);
                        gameDtoList.remove(gameDtoList.size() - 1);
                        // Removing a game shortens the list, so the loop stops when i has reached
                        // the new end.
                        if (i >= gameDtoList.size()) {
                            break;
                        }
                    }
                    com.nearme.play.model.data.GameDto gameDtoData = new com.nearme.play.model.data.GameDto();
                    GameDto gameDto = gameDtoList.get(i);
                    GameInfo gameInfo = GameDtoMapper.convertGameInfoFromCard(gameDto);
                    gameInfo.setOdsId(gameDto.getOdsId());
                    gameDtoData.setGameInfo(gameInfo);
                    gameDtoData.setRankNum(gameDto.getOrder());
                    gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                    gameDtoData.setExperimentId(baseCardDto.getExpItemId());
                    gameDtoData.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                    gameDtoData.setPageIndex(currentPageNum);
                    gameDtoData.setCardPos(cardPos);
                    gameDtoData.setOdsId(gameDto.getOdsId());
                    gameDtoData.setSvrCardCode(baseCardDto.getCode());
                    gameDtoData.setPickedColor(gameDto.getPickedColor());
                    gameDtoData.setSrcPosInCard(i);
                    gameDtoData.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                    gameDtoData.setDeliveryId(gameDto.getDeliveryId());
                    gameDtoData.setHasWelfare(gameDto.hasWelfare());
                    gameDtoData.setHasDetail(gameDto.hasDetail());
                    gameDtoData.setWelfareLastValidTime(gameDto.getWelfareLastValidTime());
                    CardFactory.copyCornerMarkers(gameDto, gameDtoData);
                    // Game card code "11" marks games of dynamic cards in reports.
                    gameDtoData.setGameCardCode("11");
                    gameDtoData.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ? baseCardDto.getAdfreeAreaType() : 0);
                    resourceDtoList.add(gameDtoData);
                }
            }
        } else if (baseCardDto instanceof BasicsCardDto) {
            BasicsCardDto basicsCardDto = (BasicsCardDto) baseCardDto;
            // A missing play button setting defaults to 1.
            int showPlayButton = basicsCardDto.getShowPlayButton() == null ? 1 : basicsCardDto.getShowPlayButton();
            List<GameDto> gameDtos = basicsCardDto.getGameDtos();
            List<com.nearme.play.model.data.GameDto> gameDtoList = new ArrayList<>();
            List<Integer> gameShowTypeList = basicsCardDto.getGameShowTypeList();
            int startIndex = 0;
            if (gameDtos != null && gameDtos.size() > 0) {
                int size = gameDtos.size();
                // A split card holds only the game at its own position
                if (isSplitCard) {
                    // A split card keeps only the game at startPosInCard: four games with start 2
                    // give only game 2.
                    startIndex = startPosInCard;
                    size = startIndex + 1;
                }
                for (int i = startIndex; i < size; i++) {
                    GameDto gameDto = gameDtos.get(i);
                    com.nearme.play.model.data.GameDto gameDtoData =
                            GameDtoMapper.convertGameDto(baseCardDto, gameDto);
                    gameDtoData.setRankNum(gameDto.getOrder());
                    gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                    gameDtoData.setExperimentId(baseCardDto.getExpItemId());
                    gameDtoData.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                    gameDtoData.setPageIndex(currentPageNum);
                    gameDtoData.setCardPos(cardPos);
                    gameDtoData.setOdsId(gameDto.getOdsId());
                    gameDtoData.setSvrCardCode(baseCardDto.getCode());
                    gameDtoData.setPickedColor(gameDto.getPickedColor());
                    gameDtoData.setSrcPosInCard(i);
                    gameDtoData.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                    gameDtoData.setDeliveryId(gameDto.getDeliveryId());
                    gameDtoData.setHasWelfare(gameDto.hasWelfare());
                    gameDtoData.setHasDetail(gameDto.hasDetail());
                    gameDtoData.setWelfareLastValidTime(gameDto.getWelfareLastValidTime());
                    // A corner mark show value of exactly 0 clears the markers.
                    if (basicsCardDto.getCornerMarkShow() != null &&
                            basicsCardDto.getCornerMarkShow() == 0) {
                        gameDtoData.setCornerMarkerDtoList(null);
                    } else {
                        CardFactory.copyCornerMarkers(gameDto, gameDtoData);
                    }
                    gameDtoData.setTagId(baseCardDto.getCardTag());
                    gameDtoData.setObjectCardNameMappingType(baseCardDto.getObjectCardNameMappingType());
                    gameDtoData.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ? baseCardDto.getAdfreeAreaType() : 0);
                    gameDtoList.add(gameDtoData);
                }
            }
            cardDto.setObjectCardNameMappingType(baseCardDto.getObjectCardNameMappingType());

            // Show style 2 picks code 35 for resource expand 3 and 36 otherwise; style 1 picks 54
            // with the play button and 37 without. Both need a game list, and other styles keep
            // the code passed in.
            if (basicsCardDto.getShowStyle() == 2) {
                if (gameDtos != null) {
                    if ((int) basicsCardDto.getResourceExpand() == 3) {
                        cardDto.setCode(35);
                    } else {
                        cardDto.setCode(36);
                    }
                }
            } else if (basicsCardDto.getShowStyle() == 1) {
                if (gameDtos != null) {
                    cardDto.setCode(showPlayButton == 1 ? 54 : 37);
                }
            }

            // All games go into one GameCardDto2. showCount holds resource expand and gameCount
            // holds show style, which the click branch reads.
            GameCardDto2 gameCardDto2 = new GameCardDto2();
            gameCardDto2.setGameDtos(gameDtoList);
            // hasMore is true only for the card starting at position 0.
            gameCardDto2.setHasMore(startPosInCard == 0);
            gameCardDto2.setSortIndex(basicsCardDto.getGameShowType());
            gameCardDto2.setGameShowTypeList(gameShowTypeList);
            gameCardDto2.setGameCount(basicsCardDto.getShowStyle());
            gameCardDto2.setShowCount(basicsCardDto.getResourceExpand());
            gameCardDto2.setActionType(basicsCardDto.getActionType() == null ? 0 : basicsCardDto.getActionType());
            gameCardDto2.setActionParam(basicsCardDto.getActionParam());
            gameCardDto2.setTitle(baseCardDto.getTitle());
            gameCardDto2.setSubTitle(baseCardDto.getSubTitle());
            gameCardDto2.setTabIndex(basicsCardDto.getShowCount());
            gameCardDto2.setSvrCardCode(baseCardDto.getCode());
            gameCardDto2.setLimitCount(showPlayButton);
            gameCardDto2.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
            gameCardDto2.setPageIndex(currentPageNum);
            gameCardDto2.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
            // A missing content type gives sort type 1.
            gameCardDto2.setSortType(baseCardDto.getContentType() == null ? 1 : baseCardDto.getContentType());
            gameCardDto2.setExperimentId(baseCardDto.getExpItemId());
            gameCardDto2.setCanJumpDetail(baseCardDto.getCanJumpDetail());
            gameCardDto2.setShowApkOpenType(baseCardDto.getShowApkOpenType() == null ? 0 : baseCardDto.getShowApkOpenType());
            gameCardDto2.setExtraInfo(baseCardDto.getResourceExpandDesc());
            gameCardDto2.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ? baseCardDto.getAdfreeAreaType() : 0);
            resourceDtoList.add(gameCardDto2);
        } else if (baseCardDto instanceof DailyRecommendCardDto) {
            DailyRecommendCardDto dailyRecommendCardDto = (DailyRecommendCardDto) baseCardDto;
            List<DailyRecommendDto> dailyDtoList = dailyRecommendCardDto.getDailyRecommendDtos();
            // Each daily recommendation wraps its game from buildGameDto. The card's content id,
            // when present, becomes the material id of both.
            for (DailyRecommendDto dailyDto : dailyDtoList) {
                ScheduledResourceDto scheduledResourceDto = new ScheduledResourceDto();
                scheduledResourceDto.setDesc(dailyDto.getDesc());
                scheduledResourceDto.setEnabled(dailyDto.getGameOnline());
                scheduledResourceDto.setPicUrl(dailyDto.getPicUrl());
                scheduledResourceDto.setStatusText(dailyDto.getPrefecturePic());
                scheduledResourceDto.setCreateTime(dailyDto.getRecommendDate());
                scheduledResourceDto.setRanking(dailyDto.getSnippetId());
                com.nearme.play.model.data.GameDto gameDto = buildGameDto(dailyDto.getGame(), baseCardDto, cardPos, currentPageNum);
                if (dailyRecommendCardDto.getContentId() != null) {
                    scheduledResourceDto.setMaterialId(dailyRecommendCardDto.getContentId());
                    gameDto.setMaterialId(dailyRecommendCardDto.getContentId());
                }
                scheduledResourceDto.setGame(gameDto);
                resourceDtoList.add(scheduledResourceDto);
            }
        } else if (baseCardDto instanceof GameMenuCardDto) {
            GameMenuCardDto gameMenuCardDto = (GameMenuCardDto) baseCardDto;
            // Each game menu becomes a ResourceSetDto; null menus are skipped.
            for (int i = 0; i < gameMenuCardDto.getGameMenuDtos().size(); i++) {
                ResourceSetDto resourceSetDto = new ResourceSetDto();
                GameMenuDto gameMenuDto = gameMenuCardDto.getGameMenuDtos().get(i);
                if (gameMenuDto != null) {
                    resourceSetDto.setCreateTime(gameMenuDto.getGameMenuId());
                    resourceSetDto.setTitle(gameMenuDto.getTitle());
                    resourceSetDto.setSubtitle(gameMenuDto.getBackground());
                    resourceSetDto.setBanner(gameMenuDto.getGameMenuCover());
                    resourceSetDto.setFooter(gameMenuDto.getOapsUrl());
                    resourceSetDto.setSvrCardCode(baseCardDto.getCode());
                    resourceSetDto.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                    resourceSetDto.setPageIndex(currentPageNum);
                    resourceSetDto.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                    resourceSetDto.setExperimentId(baseCardDto.getExpItemId());
                    resourceSetDto.setOdsId(baseCardDto.getOdsId());
                    // For client code 31 at card position 0, the set gets position i + 1.
                    // Otherwise cardPos + i + cardPos + 1 is used as both positions, so cardPos 4
                    // and i 0 give 9. Other codes set only the index in card.
                    if (cardCode == 31) {
                        if (cardPos == 0) {
                            int position = i + 1;
                            resourceSetDto.setCardPos(position);
                            resourceSetDto.setSrcPosInCard(i);
                        } else {
                            int position = cardPos + i + cardPos + 1;
                            resourceSetDto.setCardPos(position);
                            resourceSetDto.setSrcPosInCard(position);
                        }
                    } else {
                        resourceSetDto.setSrcPosInCard(i);
                    }
                    resourceSetDto.setExperimentId(baseCardDto.getExpItemId());
                    List<ResourceLinkDto> resourceLinkDtoList = new ArrayList<>();
                    List<com.nearme.play.model.data.GameDto> gameDtoList = new ArrayList<>();
                    // Icon entries map app id to code, game name to url, icon URL to type and
                    // package name to name.
                    if (gameMenuDto.getGameIconDtos() != null && gameMenuDto.getGameIconDtos().size() > 0) {
                        for (int j = 0; j < gameMenuDto.getGameIconDtos().size(); j++) {
                            ResourceLinkDto resourceLinkDto = new ResourceLinkDto();
                            resourceLinkDto.setCode(gameMenuDto.getGameIconDtos().get(j).getAppId());
                            resourceLinkDto.setUrl(gameMenuDto.getGameIconDtos().get(j).getGameName());
                            resourceLinkDto.setType(gameMenuDto.getGameIconDtos().get(j).getIconUrl());
                            resourceLinkDto.setName(gameMenuDto.getGameIconDtos().get(j).getPkgName());
                            resourceLinkDtoList.add(resourceLinkDto);
                        }
                        resourceSetDto.setLinks(resourceLinkDtoList);
                    }
                    if (gameMenuDto.getGameDtos() != null && gameMenuDto.getGameDtos().size() > 0) {
                        for (int k = 0; k < gameMenuDto.getGameDtos().size(); k++) {
                            com.nearme.play.model.data.GameDto gameDtoData = new com.nearme.play.model.data.GameDto();
                            GameDto gameDto = gameMenuDto.getGameDtos().get(k);

                            GameInfo gameInfo = GameDtoMapper.convertGameInfoFromCard(gameDto);
                            gameInfo.setOdsId(gameDto.getOdsId());
                            gameDtoData.setGameInfo(gameInfo);

                            gameDtoData.setRankNum(gameDto.getOrder());
                            gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                            gameDtoData.setExperimentId(baseCardDto.getExpItemId());
                            gameDtoData.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                            gameDtoData.setPageIndex(currentPageNum);
                            // srcPosInCard is first set to the menu index and then replaced by the
                            // game index k.
                            gameDtoData.setSrcPosInCard(i);
                            gameDtoData.setCardPos(cardPos);
                            gameDtoData.setOdsId(gameDto.getOdsId());
                            gameDtoData.setSvrCardCode(baseCardDto.getCode());
                            gameDtoData.setPosInCard(String.valueOf(k));
                            gameDtoData.setSrcPosInCard(k);
                            gameDtoData.setPickedColor(gameDto.getPickedColor());
                            gameDtoData.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                            gameDtoData.setDeliveryId(gameDto.getDeliveryId());
                            gameDtoData.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ? baseCardDto.getAdfreeAreaType() : 0);

                            gameDtoList.add(gameDtoData);
                        }
                        resourceSetDto.setGames(gameDtoList);
                    }
                    resourceDtoList.add(resourceSetDto);
                }
            }
        } else if (baseCardDto instanceof WelfareTaskCardDto) {
            WelfareTaskCardDto welfareTaskCardDto = (WelfareTaskCardDto) baseCardDto;
            TaskListDto taskListDto = new TaskListDto();
            // The welfare card ids are handed to SignInNotifier when the card is built.
            SignInNotifier.notifyWelfareCard(welfareTaskCardDto.getCardId(), welfareTaskCardDto.getPageId());
            taskListDto.setTitle(baseCardDto.getTitle());
            taskListDto.setSubTitle(baseCardDto.getSubTitle());
            taskListDto.setActionParam(baseCardDto.getActionParam());
            taskListDto.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
            taskListDto.setPageIndex(currentPageNum);
            taskListDto.setSvrCardCode(baseCardDto.getCode());
            taskListDto.setCardPos(cardPos);
            taskListDto.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
            taskListDto.setLimit(welfareTaskCardDto.getPendingTaskNum());
            taskListDto.setProgress(welfareTaskCardDto.getTaskCardType());
            taskListDto.setCount(welfareTaskCardDto.getResourceExpand());
            taskListDto.setDesc(welfareTaskCardDto.getResourceExpandDesc());
            // finished holds the login state at build time.
            taskListDto.setFinished(UserSession.isReady());
            List<TaskItemDTO> taskItemDTOS = welfareTaskCardDto.getTaskItemDtos();
            List<TaskItemDto> taskItemDtos = new ArrayList<>();
            List<Long> pendingtaskIds = new ArrayList<>();
            if (taskItemDTOS != null && taskItemDTOS.size() > 0) {
                for (int i = 0; i < taskItemDTOS.size(); i++) {
                    TaskItemDTO taskItemDTO = taskItemDTOS.get(i);
                    TaskItemDto taskItemDto = new TaskItemDto();
                    taskItemDto.setOrder(taskItemDTO.getOrder());
                    taskItemDto.setProgress(taskItemDTO.getProgress());
                    taskItemDto.setAwardAmount(taskItemDTO.getAwardAmount());
                    taskItemDto.setMeasureUnit(taskItemDTO.getMeasureUnit());
                    taskItemDto.setGrowthAwardAmount(taskItemDTO.getGrowthAwardAmount());
                    taskItemDto.setCurrentProgress(taskItemDTO.getCurrentProgress());
                    taskItemDto.setTotalProgress(taskItemDTO.getTotalProgress());
                    taskItemDto.setMinCount(taskItemDTO.getKeBiCount());
                    taskItemDto.setRatio(taskItemDTO.getKeBiDiscount());
                    taskItemDto.setTip(taskItemDTO.getKeBiVoucherAmount());
                    taskItemDto.setIcon(taskItemDTO.getKeBiVoucherConfigId());
                    taskItemDto.setDetail(taskItemDTO.getKeBiVoucherName());
                    taskItemDto.setMaxCount(taskItemDTO.getKeBiVoucherType());
                    taskItemDto.setHint(taskItemDTO.getRewardType());
                    UserTaskDto2 userTaskDto2 = new UserTaskDto2();
                    // A task id is copied and collected only when present.
                    if (taskItemDTO.getUserTaskDto().getTaskId() != null) {
                        userTaskDto2.setTaskId(taskItemDTO.getUserTaskDto().getTaskId());
                        pendingtaskIds.add(taskItemDTO.getUserTaskDto().getTaskId());
                    }
                    userTaskDto2.setBizType(taskItemDTO.getUserTaskDto().getBizType());
                    userTaskDto2.setTitle(taskItemDTO.getUserTaskDto().getTitle());
                    userTaskDto2.setDesc(taskItemDTO.getUserTaskDto().getDesc());
                    userTaskDto2.setJump(taskItemDTO.getUserTaskDto().getJump());
                    userTaskDto2.setIcon(taskItemDTO.getUserTaskDto().getIcon());
                    userTaskDto2.setImg(taskItemDTO.getUserTaskDto().getImg());
                    userTaskDto2.setAwardDesc(taskItemDTO.getUserTaskDto().getAwardDesc());
                    userTaskDto2.setExtAwardDesc(taskItemDTO.getUserTaskDto().getExtAwardDesc());
                    userTaskDto2.setStatus(taskItemDTO.getUserTaskDto().getStatus());
                    userTaskDto2.setBindId(taskItemDTO.getUserTaskDto().getBindId());
                    userTaskDto2.setRpkJump(taskItemDTO.getUserTaskDto().getRpkJump());
                    userTaskDto2.setAmount(taskItemDTO.getUserTaskDto().getAmount());
                    userTaskDto2.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                    userTaskDto2.setPageIndex(currentPageNum);
                    userTaskDto2.setSvrCardCode(baseCardDto.getCode());
                    userTaskDto2.setCardPos(cardPos);
                    userTaskDto2.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                    taskItemDto.setUserTask(userTaskDto2);
                    taskItemDtos.add(taskItemDto);
                }
            }
            taskListDto.setTasks(taskItemDtos);
            resourceDtoList.add(taskListDto);
        } else if (baseCardDto instanceof MallCardDto) {
            MallCardDto mallCardDto = (MallCardDto) baseCardDto;
            List<MallChannelDto> mallChannelDtos = mallCardDto.getMallChannels();
            PageSectionDto pageSectionDto = new PageSectionDto();
            // hasMore holds the login state at build time, and the mall card and page ids go to
            // SignInNotifier.
            pageSectionDto.setHasMore(UserSession.isReady());
            pageSectionDto.setCardId(mallCardDto.getCardId());
            SignInNotifier.notifyMallCardId(mallCardDto.getCardId());
            SignInNotifier.notifyMallPageId(mallCardDto.getPageId());
            pageSectionDto.setPosition(mallCardDto.getContentType());
            // With a main activity, the bottom view's on-screen y position is stored as the page
            // size.
            BaseMainActivity activity = ActivityTracker.getMainActivity();
            if (activity != null) {
                View view = activity.getBottomView();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                pageSectionDto.setPageSize(location[1]);
            }
            // Each channel becomes a section and each commodity a ResourceSpecDto. The section
            // list is added only when channels exist.
            if (mallChannelDtos != null && mallChannelDtos.size() > 0) {
                List<SectionGroupDto> sectionGroupDtos = new ArrayList<>();
                for (int i = 0; i < mallChannelDtos.size(); i++) {
                    MallChannelDto mallChannelDto = mallChannelDtos.get(i);
                    if (mallChannelDto != null) {
                        SectionGroupDto sectionGroupDto = new SectionGroupDto();
                        sectionGroupDto.setTitle(mallChannelDto.getChannelId());
                        sectionGroupDto.setSubtitle(mallChannelDto.getChannelName());
                        sectionGroupDto.setMoreUrl(mallChannelDto.getTabName());
                        List<CommodityDto> commodityDtoList = mallChannelDto.getCommodities();
                        if (commodityDtoList != null && commodityDtoList.size() > 0) {
                            List<ResourceSpecDto> specList = new ArrayList<>();
                            for (int j = 0; j < commodityDtoList.size(); j++) {
                                CommodityDto commodityDto = commodityDtoList.get(j);
                                ResourceSpecDto resourceSpecDto = new ResourceSpecDto();
                                // The commodity id goes into name, the channel id into video URL
                                // and the commodity index into comments; the click branch reads
                                // all three.
                                resourceSpecDto.setName(commodityDto.getCommodityId());
                                resourceSpecDto.setBrand(commodityDto.getCommodityName());
                                resourceSpecDto.setModel(commodityDto.getCommodityType());
                                resourceSpecDto.setColor(commodityDto.getCommodityDetailType());
                                resourceSpecDto.setSize(commodityDto.getExchangeType());
                                resourceSpecDto.setMaterial(commodityDto.getExchangePriceType());
                                resourceSpecDto.setWeight(commodityDto.getCountry());
                                resourceSpecDto.setOrigin(commodityDto.getBrand());
                                resourceSpecDto.setQuantity(commodityDto.getExchangePrice());
                                resourceSpecDto.setPrice(commodityDto.getMarketPrice());
                                resourceSpecDto.setScore(commodityDto.getCashPrice());
                                resourceSpecDto.setReviewCount(commodityDto.getCashAmount());
                                resourceSpecDto.setLabel(commodityDto.getCurrency());
                                resourceSpecDto.setCategory(commodityDto.getCommodityImgUrl());
                                resourceSpecDto.setTag(commodityDto.getCommodityBannerUrl());
                                resourceSpecDto.setImages(commodityDto.getDetailImgUrlList());
                                resourceSpecDto.setSales(commodityDto.getCommodityInventory());
                                resourceSpecDto.setRank(commodityDto.getCommodityInventoryToday());
                                resourceSpecDto.setLikes(commodityDto.getCommodityInventoryDay());
                                resourceSpecDto.setCardId(baseCardDto.getCardId() == null ?
                                        0L : baseCardDto.getCardId());
                                resourceSpecDto.setPageIndex(currentPageNum);
                                resourceSpecDto.setCardPos(cardPos);
                                resourceSpecDto.setSvrCardCode(baseCardDto.getCode());
                                resourceSpecDto.setPageId(baseCardDto.getPageId() == null ?
                                        0L : baseCardDto.getPageId());
                                resourceSpecDto.setComments(j);
                                resourceSpecDto.setVideoUrl(mallChannelDto.getChannelId());
                                resourceSpecDto.setViews(commodityDto.getRedeemLimitCycle());
                                resourceSpecDto.setFavorites(commodityDto.getRedeemLimit());
                                resourceSpecDto.setDescription(commodityDto.getRedeemLimitString());
                                resourceSpecDto.setTags(commodityDto.getCornerMarkerList());
                                resourceSpecDto.setHeight(commodityDto.getMaxRedeemCount());
                                resourceSpecDto.setWidth(commodityDto.getIssueAmount());
                                resourceSpecDto.setDepth(commodityDto.getRedeemedAmount());
                                resourceSpecDto.setExperimentId(baseCardDto.getExpItemId());
                                PromotionActivityDto promotionActivityDto = commodityDto.getPromotionActivity();
                                GameReportDto gameReportDto = new GameReportDto();
                                if (promotionActivityDto != null) {
                                    gameReportDto.setReportPkg(promotionActivityDto.getEndDate());
                                    gameReportDto.setReportReason(promotionActivityDto.getEndTime());
                                    gameReportDto.setReportId(promotionActivityDto.getId());
                                    gameReportDto.setReportType(promotionActivityDto.getPromotionDiscount());
                                    gameReportDto.setReportLevel(promotionActivityDto.getPromotionBenchmarkPricing());
                                    gameReportDto.setReportCount(promotionActivityDto.getPromotionCashAmount());
                                    gameReportDto.setReportLimit(promotionActivityDto.getPromotionMaxCredits());
                                    gameReportDto.setReportScore(promotionActivityDto.getPromotionMinCredits());
                                    gameReportDto.setReportStatus(promotionActivityDto.getPromotionPrice());
                                    gameReportDto.setReportMessage(promotionActivityDto.getPromotionStateEnum());
                                    gameReportDto.setReportTitle(promotionActivityDto.getPromotionTitle());
                                    gameReportDto.setReportUrl(promotionActivityDto.getStartDate());
                                    gameReportDto.setReportSource(promotionActivityDto.getStartTime());
                                    TextInfoDto textInfoDto = new TextInfoDto();
                                    CommodityLableDto commodityLableDto = promotionActivityDto.getCommodityLableDto();
                                    if (commodityLableDto != null) {
                                        textInfoDto.setHint(commodityLableDto.getLableColor());
                                        textInfoDto.setTitle(commodityLableDto.getLableType());
                                        textInfoDto.setSubtitle(commodityLableDto.getLableWord());
                                    }
                                }
                                List<CommodityLableDto> commodityLableDtos = commodityDto.getCommodityLableList();
                                // Commodity labels become link entries: color to link, type to
                                // name and word to title.
                                if (commodityLableDtos != null && commodityLableDtos.size() > 0) {
                                    List<LinkInfoDto> labelInfo = new ArrayList<>();
                                    for (int lableCount = 0; lableCount < commodityLableDtos.size(); lableCount++) {
                                        LinkInfoDto linkInfoDto = new LinkInfoDto();
                                        CommodityLableDto lableDto = commodityLableDtos.get(lableCount);
                                        linkInfoDto.setLink(lableDto.getLableColor());
                                        linkInfoDto.setName(lableDto.getLableType());
                                        linkInfoDto.setTitle(lableDto.getLableWord());
                                        labelInfo.add(linkInfoDto);
                                    }
                                    resourceSpecDto.setSpecItems(labelInfo);
                                }
                                resourceSpecDto.setUrl(commodityDto.getCommodityDetailJumpURL());
                                specList.add(resourceSpecDto);
                            }
                            sectionGroupDto.setSpecs(specList);
                        }
                        sectionGroupDtos.add(sectionGroupDto);
                    }
                }
                pageSectionDto.setSections(sectionGroupDtos);
                resourceDtoList.add(pageSectionDto);
            }
        } else if (baseCardDto instanceof GameTimeCardDto) {
            GameTimeCardDto gameTimeCardDto = (GameTimeCardDto) baseCardDto;
            // Game time cards need at least two games; with fewer, no resource is added.
            if (gameTimeCardDto.getGameDtos() != null && gameTimeCardDto.getGameDtos().size() >= 2) {
                GameListCardDto gamelistCardDto = new GameListCardDto();
                cardDto.setHeaderMainTitle("");
                cardDto.setHeaderSubTitle("");
                gamelistCardDto.setSubtitle(gameTimeCardDto.getAllRewardsText());
                gamelistCardDto.setCount(gameTimeCardDto.getGameShowType());
                gamelistCardDto.setSummary(gameTimeCardDto.getNoPlayTimeText());
                gamelistCardDto.setImageUrl(gameTimeCardDto.getTimeCardTitle());
                gamelistCardDto.setFooter(gameTimeCardDto.getNoRegisterText());
                gamelistCardDto.setCardId(gameTimeCardDto.getCardId());
                gamelistCardDto.setCardPos(cardPos);
                gamelistCardDto.setExperimentId(gameTimeCardDto.getExpItemId());
                gamelistCardDto.setOdsId(gameTimeCardDto.getOdsId());
                gamelistCardDto.setPageId(gameTimeCardDto.getPageId());
                gamelistCardDto.setPageIndex(currentPageNum);
                gamelistCardDto.setSvrCardCode(gameTimeCardDto.getCode());
                gamelistCardDto.setCoverUrl(gameTimeCardDto.getTitle());
                gamelistCardDto.setActionParam(gameTimeCardDto.getActionParam());
                gamelistCardDto.setFinished(UserSession.isReady());

                // The card and page ids are stored in GameTimeCardManager.
                GameTimeCardManager.getInstance().setCardId(gameTimeCardDto.getCardId());
                GameTimeCardManager.getInstance().setPageId(gameTimeCardDto.getPageId());

                List<TaskItemDTO> taskItemDTOList = gameTimeCardDto.getTaskItemDTOs();
                List<TaskItemDto> taskItemDtos = new ArrayList<>();
                if (taskItemDTOList != null && taskItemDTOList.size() > 0) {
                    for (TaskItemDTO taskItemDTO : taskItemDTOList) {
                        TaskItemDto taskItemDto = GameDtoMapper.buildTaskItem(taskItemDTO, baseCardDto, currentPageNum, cardPos);
                        taskItemDtos.add(taskItemDto);
                    }
                    gamelistCardDto.setItems(taskItemDtos);
                }
                List<com.nearme.play.model.data.GameDto> gameDtoDataList = new ArrayList<>();
                if (gameTimeCardDto.getGameDtos() != null && gameTimeCardDto.getGameDtos().size() > 0) {
                    for (int index = 0; index < gameTimeCardDto.getGameDtos().size(); index++) {
                        GameDto gameDto = gameTimeCardDto.getGameDtos().get(index);
                        com.nearme.play.model.data.GameDto gameDtoData =
                                GameDtoMapper.convertGameDto(baseCardDto, gameDto);
                        gameDtoData.setRankNum(gameDto.getOrder());
                        gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                        gameDtoData.setExperimentId(baseCardDto.getExpItemId());
                        gameDtoData.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                        gameDtoData.setPageIndex(currentPageNum);
                        gameDtoData.setCardPos(cardPos);
                        gameDtoData.setOdsId(gameDto.getOdsId());
                        // Games of this card use server card code 13 and game card code "13"
                        // instead of the card's own code.
                        gameDtoData.setSvrCardCode(13);
                        gameDtoData.setGameCardCode("13");
                        gameDtoData.setPosInCard(String.valueOf(index));
                        gameDtoData.setSrcPosInCard(index);
                        gameDtoData.setPickedColor(gameDto.getPickedColor());
                        gameDtoData.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                        gameDtoData.setDeliveryId(gameDto.getDeliveryId());
                        gameDtoDataList.add(gameDtoData);
                    }
                    gamelistCardDto.setGames(gameDtoDataList);
                }
                resourceDtoList.add(gamelistCardDto);
            }
        } else if (baseCardDto instanceof BroadcastCardDto) {
            BroadcastCardDto broadcastCardDto = (BroadcastCardDto) baseCardDto;
            // The broadcast group receives cardPos and the page number as its two position
            // arguments.
            resourceDtoList.add(buildBroadcastCard(broadcastCardDto, baseCardDto, cardPos, currentPageNum));
        } else if (baseCardDto instanceof HotWordCardDto) {
            HotWordCardDto hotWordCardDto = (HotWordCardDto) baseCardDto;
            List<HotWordDto> hotWordDtoList = hotWordCardDto.getHotWordDtos();
            if (hotWordDtoList != null) {
                for (int i = 0; i < hotWordDtoList.size(); i++) {
                    // Each hot word becomes a LabelCountDto of type 6. Show tag gives count 1 or
                    // 0, and a null tag leaves the count unset.
                    LabelCountDto labelCountDto = new LabelCountDto(hotWordDtoList.get(i).getName());
                    labelCountDto.setType(6);
                    labelCountDto.setPageId(hotWordCardDto.getPageId());
                    labelCountDto.setSrcPosInCard(i);
                    labelCountDto.setSvrCardCode(hotWordCardDto.getCode());
                    labelCountDto.setOdsId(hotWordCardDto.getOdsId());
                    labelCountDto.setCardId(hotWordCardDto.getCardId());
                    labelCountDto.setExperimentId(hotWordCardDto.getExpItemId());
                    if (hotWordDtoList.get(i).getShowTag() != null) {
                        labelCountDto.setCount(hotWordDtoList.get(i).getShowTag() ? 1 : 0);
                    }
                    resourceDtoList.add(labelCountDto);
                }
            }
        } else if (baseCardDto instanceof ClassifyTagCardDto) {
            ClassifyTagCardDto classifyTagCardDto = (ClassifyTagCardDto) baseCardDto;
            List<TagDto> tagDtoList = classifyTagCardDto.getTagDtoList();
            if (tagDtoList != null) {
                // One group is built per tag and each group holds every tag, so three tags give
                // three groups of three items.
                for (int i = 0; i < tagDtoList.size(); i++) {
                    CardGroupDto cardGroupDto = new CardGroupDto();
                    List<CardItemDto> cardItemDtos = new ArrayList<>();
                    for (int j = 0; j < tagDtoList.size(); j++) {
                        TagDto tagDto = tagDtoList.get(j);
                        CardItemDto cardItemDto = new CardItemDto();
                        cardItemDto.setContentId(tagDto.getTagId());
                        cardItemDto.setName(tagDto.getTagName());
                        cardItemDto.setIcon(tagDto.getTagIconUrl());
                        // The tag link is stored as the item title, the src key as subtitle and
                        // the card delivery id as description; the click branch reads these.
                        cardItemDto.setTitle(tagDto.getOap());
                        cardItemDto.setPicUrl(tagDto.getTagDarkIconUrl());
                        cardItemDto.setSrcPosInCard(j);
                        cardItemDto.setPageId(classifyTagCardDto.getPageId());
                        cardItemDto.setSvrCardCode(classifyTagCardDto.getCode());
                        cardItemDto.setOdsId(classifyTagCardDto.getOdsId());
                        cardItemDto.setCardId(classifyTagCardDto.getCardId());
                        cardItemDto.setExperimentId(classifyTagCardDto.getExpItemId());
                        cardItemDto.setSubTitle(tagDto.getScrKey());
                        cardItemDto.setDesc(classifyTagCardDto.getDeliveryId());
                        cardItemDtos.add(cardItemDto);
                    }
                    cardGroupDto.setItems(cardItemDtos);
                    cardGroupDto.setActionParam(classifyTagCardDto.getActionParam());
                    cardGroupDto.setCount(classifyTagCardDto.getResourceExpand());
                    cardGroupDto.setExtraInfo(classifyTagCardDto.getResourceExpandDesc());
                    cardGroupDto.setTitle(classifyTagCardDto.getTitle());
                    cardGroupDto.setPageId(classifyTagCardDto.getPageId());
                    cardGroupDto.setSrcPosInCard(i);
                    cardGroupDto.setSvrCardCode(classifyTagCardDto.getCode());
                    cardGroupDto.setOdsId(classifyTagCardDto.getOdsId());
                    cardGroupDto.setCardId(classifyTagCardDto.getCardId());
                    cardGroupDto.setExperimentId(classifyTagCardDto.getExpItemId());
                    cardGroupDto.setActionType(classifyTagCardDto.getActionType() == null ? 0 : classifyTagCardDto.getActionType());
                    cardGroupDto.setSubTitle(classifyTagCardDto.getSubTitle());
                    cardGroupDto.setPageIndex(currentPageNum);
                    cardGroupDto.setPageId(classifyTagCardDto.getPageId() == null ? 0 : classifyTagCardDto.getPageId());
                    resourceDtoList.add(cardGroupDto);
                }
            }
        } else if (baseCardDto instanceof LoginTaskCardDto) {
            LoginTaskCardDto loginTaskCardDto = (LoginTaskCardDto) baseCardDto;
            // A login task card becomes a single ResourceTimeDto holding its one task item.
            ResourceTimeDto resourceTimeDto = new ResourceTimeDto();
            resourceTimeDto.setName(loginTaskCardDto.getTaskProcessDesc());
            resourceTimeDto.setStartTime(loginTaskCardDto.getStartTime());
            resourceTimeDto.setEndTime(loginTaskCardDto.getEndTime());
            resourceTimeDto.setPageId(loginTaskCardDto.getPageId());
            resourceTimeDto.setCardId(loginTaskCardDto.getCardId());
            TaskItemDto taskItemDto = GameDtoMapper.buildTaskItem(loginTaskCardDto.getTaskItemDto(), baseCardDto, currentPageNum, cardPos);
            resourceTimeDto.setItem(taskItemDto);
            cardDto.setBodyMarginBottom(16L);
            resourceDtoList.add(resourceTimeDto);
        } else if (baseCardDto instanceof GameRechargeTaskCardDto) {
            GameRechargeTaskCardDto gameRechargeTaskCardDto = (GameRechargeTaskCardDto) baseCardDto;
            List<TaskItemDTO> taskItemDTOList = gameRechargeTaskCardDto.getTaskItemDtoList();
            // A recharge task card becomes one GameEventDto holding all its task items.
            GameEventDto gameEventDto = new GameEventDto();
            gameEventDto.setName(gameRechargeTaskCardDto.getTaskProcessMainDesc());
            gameEventDto.setDesc(gameRechargeTaskCardDto.getTaskProcessSubDesc());
            gameEventDto.setPageId(gameRechargeTaskCardDto.getPageId());
            gameEventDto.setCardId(gameRechargeTaskCardDto.getCardId());
            gameEventDto.setStartTime(gameRechargeTaskCardDto.getStartTime());
            gameEventDto.setEndTime(gameRechargeTaskCardDto.getEndTime());
            cardDto.setBodyMarginBottom(16L);
            List<TaskItemDto> taskItemDtos = new ArrayList<>();
            for (TaskItemDTO taskItemDTO : taskItemDTOList) {
                TaskItemDto taskItemDto = GameDtoMapper.buildTaskItem(taskItemDTO, baseCardDto, currentPageNum, cardPos);
                taskItemDtos.add(taskItemDto);
            }
            gameEventDto.setItems(taskItemDtos);
            resourceDtoList.add(gameEventDto);
        } else if (baseCardDto instanceof GameTasksCardDto) {
            GameTasksCardDto gameTasksCardDto = (GameTasksCardDto) baseCardDto;
            List<GameTasksDto> gameTasksDtoList = gameTasksCardDto.getTasksDtos();
            // Only client code 57 fills this card; other codes leave it with no resources. Each
            // game task becomes a GameRankDto through GameDtoMapper.
            if (cardCode == 57) {
                cardDto.setBodyMarginBottom(16L);
                RankListDto rankListDto = new RankListDto();
                List<GameRankDto> gameRankDtoList = new ArrayList<>();
                if (gameTasksDtoList != null && !gameTasksDtoList.isEmpty()) {
                    for (int i = 0; i < gameTasksDtoList.size(); i++) {
                        List<TaskItemDTO> taskItemDtoList = gameTasksDtoList.get(i).getTaskItemDtoList();
                        GameDto gameDto = gameTasksDtoList.get(i).getGameDto();
                        GameRankDto gameRankDto = GameDtoMapper.buildTaskCard(taskItemDtoList, gameDto, baseCardDto, currentPageNum, cardPos, cardCode);
                        gameRankDtoList.add(gameRankDto);
                    }
                }
                rankListDto.setRankLists(gameRankDtoList);
                resourceDtoList.add(rankListDto);
            }
        } else if (baseCardDto instanceof AmberMemberWelfareCardDto) {
            cardDto.setHeaderMainTitle("");
            cardDto.setHeaderSubTitle("");
            // The header is cleared and the card is marked changed.
            cardDto.setChanged(true);
            AmberMemberWelfareCardDto amberMemberWelfareCardDto = (AmberMemberWelfareCardDto) baseCardDto;
            SignInNotifier.notifyAmberCard(amberMemberWelfareCardDto.getCardId(), amberMemberWelfareCardDto.getPageId());
            ResourceGroupDto resourceGroupDto = new ResourceGroupDto();
            InfoDto infoDto = new InfoDto();
            List<TaskAwardDto> taskAwardDtoList = new ArrayList<>();
            resourceGroupDto.setCategory(infoDto);
            resourceGroupDto.setItems(taskAwardDtoList);
            // Collapsible stores UserSession readiness and selected stores the app's logged-in
            // flag; the click branch reads both.
            resourceGroupDto.setCollapsible(UserSession.isReady());
            resourceGroupDto.setSelected(BaseApp.getInstance().isLoggedIn());
            resourceGroupDto.setTitle(amberMemberWelfareCardDto.getTitle() != null ? amberMemberWelfareCardDto.getTitle() : "");
            resourceGroupDto.setPageId(amberMemberWelfareCardDto.getPageId() != null ? amberMemberWelfareCardDto.getPageId() : 0);
            resourceGroupDto.setCardId(amberMemberWelfareCardDto.getCardId() != null ? amberMemberWelfareCardDto.getCardId() : 0);
            AmberMemberDto amberMemberDto = amberMemberWelfareCardDto.getAmberMemberDto();
            if (amberMemberDto != null) {
                // Level icon goes into name and level name into icon URL. A highest level of 1
                // sets enabled, which picks the voucher button text after a grant.
                infoDto.setName(amberMemberDto.getLevelIcon() != null ? amberMemberDto.getLevelIcon() : "");
                infoDto.setIconUrl(amberMemberDto.getUserLevelName() != null ? amberMemberDto.getUserLevelName() : "");
                boolean isHigh = amberMemberDto.getHighestLevel() != null && amberMemberDto.getHighestLevel() == 1;
                infoDto.setEnabled(isHigh);
                infoDto.setDesc(amberMemberDto.getUpgradeDesc() != null ? amberMemberDto.getUpgradeDesc() : "");
            }
            AmberMemberWelfareDto amberMemberWelfareDto = amberMemberWelfareCardDto.getAmberMemberWelfareDto();
            List<AmberMemberWelfareAwardDto> amberMemberWelfareAwardList = null;
            if (amberMemberWelfareDto != null) {
                amberMemberWelfareAwardList = amberMemberWelfareDto.getAmberMemberWelfareAwardDtoList();
            }
            if (amberMemberWelfareAwardList != null && !amberMemberWelfareAwardList.isEmpty()) {
                for (int i = 0; i < amberMemberWelfareAwardList.size(); i++) {
                    AmberMemberWelfareAwardDto amberMemberWelfareAwardDto = amberMemberWelfareAwardList.get(i);
                    TaskAwardDto taskAwardDto = new TaskAwardDto();
                    // Only the first award carries the welfare status, welfare id and display
                    // info.
                    if (i == 0) {
                        taskAwardDto.setMaxScore(amberMemberWelfareDto.getStatus());
                        taskAwardDto.setMinScore(amberMemberWelfareDto.getWelfareId());
                        taskAwardDto.setSubtitle(amberMemberWelfareDto.getCardDisplayInfo() != null ? amberMemberWelfareDto.getCardDisplayInfo() : "");
                    }
                    taskAwardDto.setAmount(amberMemberWelfareAwardDto.getAwardValue());
                    taskAwardDto.setTitle(amberMemberWelfareAwardDto.getAwardLevelName() != null ? amberMemberWelfareAwardDto.getAwardLevelName() : "");
                    taskAwardDto.setUnit(amberMemberWelfareDto.getCardWelfareTitle() != null ? amberMemberWelfareDto.getCardWelfareTitle() : "");
                    taskAwardDto.setIcon(amberMemberWelfareDto.getCardWelfareIntroduction() != null ? amberMemberWelfareDto.getCardWelfareIntroduction() : "");
                    taskAwardDtoList.add(taskAwardDto);
                }
            }
            // The group is added when the user is logged out or any member data is present. A
            // logged-in user with no data gets an empty card.
            if (!UserSession.isReady() || amberMemberDto != null || amberMemberWelfareDto != null) {
                resourceDtoList.add(resourceGroupDto);
            }

        }
        // The source card position and the resource list are set last.
        cardDto.setSrcCardPos(cardPos);
        cardDto.setResourceDtoList(resourceDtoList);
        return cardDto;
    }

    @Override
    public void openHomeDelayed(Context context, Intent intent) {
        TransferUtil.openHomeDelayed(context);
    }

    /**
     * The notifications carry the app's name as their title.
     */
    @Override
    public String getTitle() {
        return BaseApp.getInstance().getString(com.nearme.play.R.string.app_name);
    }

    @Override
    public String getPushAction() {
        return "com.nearme.play.intent.action.MAIN";
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        // Only layout mode 103 acts: it posts a signIn=true push and opens tab 103 with the same
        // parameters.
        if (layoutMode == 103) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("signIn", "true");
            TabNavigator.getInstance().postSignInPush(params);
            TabNavigator.getInstance().openTab(params, 103);
        }
    }

    @Override
    public String getChildrenUserImNotice() {
        return "oap://qg/recent/play";
    }

    /**
     * Handles the game open or download step that follows a card click.
     */
    @Override
    public void handleDownloadClick(Activity activity, View triggerView, GameInfo gameInfo, CardListController cardListController, CardItemCallback.ClickExtra clickExtra, ResourceDto resourceDto) {
        Logger2.info("qg_card_list", "handleGameClicked: " + gameInfo.getPkgName());
        // An empty package name ends the click.
        if (TextUtils.isEmpty(gameInfo.getPkgName())) {
            return;
        }

        GameClickRecorder clickRecorder = GameClickRecorder.INSTANCE;
        // When the recorder's isPkgSupported returns true for the package, a toast shows and the
        // click ends.
        if (clickRecorder.isPkgSupported(gameInfo.getPkgName())) {
            ToastHelper.show(2131821305);
            return;
        }

        // Code "9000" opens the game with the click's extra data, reports a detail_in click and
        // returns. The target id cast needs the resource to be a model GameDto.
        if (clickExtra != null && clickExtra.getCode().equals("9000")) {
            String trace_id = resourceDto.getTraceId();
            String expId = SearchStatUtil.combineKeys(StatCache.getInstance().getExperimentId(String.valueOf(resourceDto.getPageId())),
                    resourceDto.getExperimentId());
            String srcCardCode = "";
            if (resourceDto instanceof com.nearme.play.model.data.GameDto) {
                com.nearme.play.model.data.GameDto gameDto = (com.nearme.play.model.data.GameDto) resourceDto;
                srcCardCode = !TextUtils.isEmpty(gameDto.getGameCardCode()) ? gameDto.getGameCardCode() : mapSrcCardCode(gameDto.getSvrCardCode());
            }
            TransferUtil.openGameWithParams(triggerView.getContext(),
                    gameInfo.getAppid().toString(),
                    StatCache.getInstance().getModule(),
                    StatCache.getInstance().getPage(),
                    gameInfo.getOdsId(),
                    String.valueOf(resourceDto.getCardId()),
                    clickExtra.getExtra());
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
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
                    .put("target_id", ((com.nearme.play.model.data.GameDto) resourceDto).getDeliveryId())
                    .put("source_key", gameInfo.getSrcKey() == null ? "0" : gameInfo.getSrcKey())
                    .put("trace_id", trace_id)
                    .report();
            return;
        }

        // Resource type 2 is handed to the recorder straight away, skipping the network, wake-up
        // and activity checks.
        if (gameInfo.getResourceType() == 2) {
            clickRecorder.addGame(gameInfo);
        } else {
            // Offline clicks stop with a toast only when the game could start; other offline games
            // carry on.
            if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
                if (GameConfigUtil.canStartGame(BaseApp.getInstance(), gameInfo)) {
                    ToastHelper.show(2131820971);
                    return;
                }
            }

            // Games other than type 3 with play type 1 first wake the sub process on the main
            // thread.
            if (gameInfo.getResourceType() != 3 && gameInfo.getPlayType() == 1) {
                ThreadUtils.runOnMainThread(GameIpcUtil::wakeupSubProcess);
            }

            // An inactive page or a running engine ends the click before install.
            if (cardListController != null && !cardListController.isResumed) {
                Logger2.info("game_download", "页面不活跃，不处理下载完成结果");
                return;
            }

            if (clickRecorder.isEngineReady()) {
                Logger2.info("game_download", "下载完成时正在玩单机游戏");
                return;
            }
            // Once every check has passed, the recorder installs the game.
            clickRecorder.installGame(gameInfo);
        }
    }

    @Override
    public void updateAdapter(QgCardAdapter qgCardAdapter) {
        CardFactory.getInstance().reorderMultiCards(qgCardAdapter);
    }

    @Override
    public CardDto buildCard(int cardCode, BaseCardDto baseCardDto, int row, int column, int cardType) {
        // Every card built here is non-split with start position 0. The row, column and card type
        // parameters arrive as page number, page size and card index.
        return toCardDto(cardCode, baseCardDto, row, column, cardType, false, 0);
    }

    @Override
    public void reportLoadError(CardListController cardListController, Throwable throwable) {
        if (cardListController != null) {
            // The error shows with empty text.
            cardListController.showError("");
        }
    }

    @Override
    public int getServiceVersion() {
        return 4;
    }

    @Override
    public void setEnterMode(String countryCode) {
        StatManager.getInstance().setEnterMode(countryCode);

    }

    @Override
    public void setEnterId(String location) {
        StatManager.getInstance().setEnterId(location);

    }

    @Override
    public boolean isLogin() {
        // Reports a logged-in state regardless of the session.
        return true;
    }

    @Override
    public void queryFriendUserInfo(String friendUid) {
        ServiceLocator.getInstance(UserService.class).queryFriendUserInfo(friendUid);
    }

    @Override
    public void loadCategories(FutureCallback<GameInvitationBattleResult> futureCallback) {
        GamePageRepository gamePageRepository = GamePageRepository.getInstance(App.getInstance2());
        GameInvitationBattleResult result = gamePageRepository.getPageData();
        // Cached data is delivered first; a fresh load is always requested afterwards
        if (result != null) {
            if (result.gameList != null) {
                if (result.getGameList().size() > 0) {
                    Logger2.info("game_listgame_invitation_battle", "loadInvitationGameList: 从缓存（内存）中获取到了邀约游戏列表");
                }
            }
            // With cached data the callback may be called twice: once here and once when the fresh
            // load ends.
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
        // Account state 1 ends the jump with a log.
        if (userAccountState == 1) {
            Logger2.info("IMIMAccountState", "跳转用户详情失败，用户已注销");
            return;
        }
        // Game sources open the game page with the user's status; others open the user page.
        if (isGameSrc) {
            TransferUtil.openGameWithStatus(context, userId, onlineStatusEnum);
        } else {
            UserActivity.start(context, userId, onlineStatusEnum);
        }
    }

    @Override
    public Boolean checkGameAvailable(Context context, GameInfo gameInfo) {
        // Only the game's mini platform version decides.
        return InstantUtils.isSupportedVersion(gameInfo.getMiniPlatformVersion());
    }

    @Override
    public String getDefaultPageClassName() {
        return NoNetworkFragment.class.getName();
    }

    @Override
    public Map<String, String> getCommonStatParams() {
        // Common stat fields come from StatManager. pcba appears only with a non-empty serial, and
        // engine_version only after privacy is agreed.
        Map<String, String> extras = new HashMap<>();
        extras.put("gc30", StatManager.getInstance().getAppName());
        extras.put("uid1", StatManager.getInstance().getImsi());
        extras.put("enter_id", StatManager.getInstance().getEnterId());
        extras.put("enter_mod", StatManager.getInstance().getEnterMode());
        extras.put("app_version", StatManager.getInstance().getOsVersion());
        extras.put("networkID", NetworkMonitor.getNetTypeName());
        extras.put("rom_name", StatManager.getInstance().getRomDisplayId());
        if (!TextUtils.isEmpty(StatManager.getInstance().getSerial())) {
            extras.put("pcba", StatManager.getInstance().getSerial());
        }
        extras.put("session_id", StatManager.getInstance().getHardwareId());
        extras.put("pkg", BaseApp.getInstance().getPackageName());
        if (BaseApp.getInstance().isPrivacyAgreed()) {
            extras.put("engine_version", InstantUtils.getCachedVersionName());
        }
        extras.put("user_switch", StatManager.getInstance().getCachedIds());
        extras.put("enter_id_path", StatManager.getInstance().getProductName());
        return extras;
    }

    @Override
    public void flush() {
        String module = StatCache.getInstance().getModule();
        String page = StatCache.getInstance().getPage();
        // The page show event is sent only when both module and page are known.
        if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(page)) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
                    .put("module_id", module)
                    .put("page_id", page)
                    .put("experiment_id", StatCache.getInstance().getExperimentId(page))
                    .report();
        }
    }

    @Override
    public void fetchInviteGames(String entityId, FutureCallback<GameInvitationBattleResult> futureCallback) {
        GamePageRepository gamePageRepository = GamePageRepository.getInstance(App.getInstance2());
        GameInvitationBattleResult result = gamePageRepository.getPageData();
        // Unlike loadCategories, a cached game list answers alone and no fresh load is requested.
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
    public void openJumpUrl(Context context, String url, String title) {
        // The title is passed as the trace argument.
        JumpRouter.jumpWithTrace(context, url, title);
    }

    @Override
    public void onSystemMessage(SysMsgDTO systemMsgInfo) {
        // Only type 10000 becomes a timed message, built from the tip's content and message time.
        // Other types, which carry other content, are dropped.
        if (systemMsgInfo.getSystemMsgType() == 10000) {
            // Type 10000 content is cast to ApplyTipDto, and its message time is read as
            // milliseconds.
            ApplyTipDto tipDto = (ApplyTipDto) systemMsgInfo.getSystemMsgContent();
            TimedMessage timedMessage = new TimedMessage();
            timedMessage.setTitle(tipDto.getContent());
            timedMessage.setTime(new Date(tipDto.getMsgTime()));
            EventBusHelper.post(new NewFriendMessageEvent(timedMessage));
        }
    }

    @Override
    public void openChatPage(Context context, String userId, OnlineStatusEnum onlineStatusEnum, boolean isGameSrc) {
        if (isGameSrc) {
            TransferUtil.openGameWithStatus(context, userId, onlineStatusEnum);
        } else {
            UserActivity.start(context, userId, onlineStatusEnum);
        }
    }

    @Override
    public ConnectionState getConnectionState() {
        Connection connection = ServiceLocator.getInstance(Connection.class);
        // Returns null when no Connection is registered, so callers must handle a null state.
        return connection != null ? connection.getState() : null;
    }

    @Override
    public String getStringByName(String resourceName) {
        try {
            // A missing name gives id 0, and getString throws for it. The exception is logged and
            // an empty string is returned.
            int resId = App.getInstance2().getResources().getIdentifier(resourceName, "string", App.getInstance2().getPackageName());
            return App.getInstance2().getResources().getString(resId);
        } catch (Exception e) {
            Logger2.error("getStringFromRes ERROR", e.toString());
        }
        return "";
    }

    @Override
    public void updateBadgeCount(int i, Context context) {
        NotificationHelper.setAppBadgeCount(i, context);
    }

    private static boolean isTrueOrZero(int value, boolean defaultValue) {
        // Returns true when the flag is set or the value is 0: (5, false) gives false and (0,
        // false) gives true.
        return defaultValue || (value == 0);
    }

    private static String mapSrcCardCode(int svrCardCode) {
        // Maps server card codes to short stat codes: 1039 to "9", 1048 to "10", 1053 to "12",
        // 1057 to "6", and anything else to "0".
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
