package com.nearme.play.app;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import com.garberex.appcompat.tablayout.COUITabView;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.EmptyClickView;
import com.nearme.play.common.model.data.entity.TopicPageAnimInfo;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.CardGroupDto;
import com.nearme.play.model.data.CardItemDto;
import com.nearme.play.model.data.CardResourceDto;
import com.nearme.play.model.data.GameBannerDto;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameDetailDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameEventDto;
import com.nearme.play.model.data.GameIconDto2;
import com.nearme.play.model.data.GameListCardDto;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.InfoDto;
import com.nearme.play.model.data.LabelCountDto;
import com.nearme.play.model.data.ResourceDetailDto;
import com.nearme.play.model.data.ResourceDetailDto2;
import com.nearme.play.model.data.ResourceExtraDto;
import com.nearme.play.model.data.ResourceGroupDto;
import com.nearme.play.model.data.ResourceInfoDto;
import com.nearme.play.model.data.ResourceItemDto;
import com.nearme.play.model.data.ResourceSetDto;
import com.nearme.play.model.data.ResourceSpecDto;
import com.nearme.play.model.data.ResourceTimeDto;
import com.nearme.play.model.data.TaskAwardDto;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.TaskListDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.gamelist.ImgTopicGameListActivity;
import com.nearme.play.module.myproperty.meldator.welfare.MeldaTorWelfareManager;
import com.nearme.play.module.personalpolicy.PersonalPolicyManager;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.ExposureReporter;
import com.oplus.play.middleware.comp.common.util.SearchStatUtil;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;
import java.util.ArrayList;
import java.util.List;

import account.AccountHelper;
import account.UserService;
import account.UserSession;
import sn.CardListController;
import carditem.CardItemCallback;
import app.convert.RecentPlayWidgetManager;
import app.convert.RecommendGamesManager;
import app.convert.TransferUtil;
import app.host.HostCallback;
import app.host.StatContext;
import app.instant.InstantUtils;
import log.Logger2;
import login.AccountCallback;
import lottery.LotterySurprise;
import app.util.NetworkMonitor;
import app.player.FullScreenController;
import home.cardlist.PreloadManager;
import app.instance.ServiceLocator;
import signin2.SignInNotifier;
import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;
import welfare.api.WelfareManager;

/**
 * Click dispatcher for feed cards: each branch handles one concrete ResourceDto type, sets the
 * shared StatContext for the click, reports a stat event and usually jumps to a target. Branch
 * order matters because several DTO types may share a hierarchy. The first matching instanceof
 * wins, so a subtype must be tested before its supertype. GameIconDto2 is tested before GameDto
 * for this reason, and its non-ticket path casts to GameDto.
 */
public class AppBridgeImpl implements HostCallback {
    private String cachedText = null;

    /**
     * Entry point for a click on one item of a card. headView is the clicked view and view is the
     * card's content view. clickExtra may be null, and every branch that reads it checks it first.
     * Rapid repeat taps and a null resourceDto are dropped silently.
     */
    @Override
    public void bindCardView(
            final CardListController cardListControllerImpl,
            View headView,
            View view,
            final ResourceDto resourceDto,
            final CardItemCallback.ClickExtra clickExtra) {
        // Rapid repeat taps are ignored so one tap does not start two jumps or report two clicks.
        // A null resource does nothing at all.
        if (!CardListController.isDoubleClick() && resourceDto != null) {
            // The list state is sent as refresh_times so a click can be matched to the refresh
            // that produced the card.
            String refreshTimes = String.valueOf(cardListControllerImpl.getListState());
            String traceId = resourceDto.getTraceId();
            // The page-level experiment id cached for this page is merged with the resource's own
            // id, and the merged value is reported as experiment_id in every event below.
            String experimentId = SearchStatUtil.mergeExperimentId(StatCache.getInstance().getExperimentId(String.valueOf(resourceDto.getPageId())), resourceDto.getExperimentId());

            // StatContext is shared static state that later jump and download code reads. These
            // setters must run before any branch jumps, or the target page reports the previous
            // click's card.
            StatContext.setTraceId(traceId);
            cardListControllerImpl.contentView = view;
            // The clicked resource is recorded as the "previous card" so the page opened next can
            // attribute its traffic to it.
            PreCardTracker.getInstance().recordResource(resourceDto);

            StatContext.setModuleId(StatCache.getInstance().getModule());
            StatContext.setPageId(String.valueOf(resourceDto.getPageId()));
            // The card code defaults to "0" here. Branches that know a real code (game, video,
            // detail and info cards) overwrite it afterwards.
            StatContext.setCardCode("0");
            StatContext.setCardId(String.valueOf(resourceDto.getCardId()));
            StatContext.setCardPos(String.valueOf(resourceDto.getCardPos()));
            StatContext.setPos(String.valueOf(resourceDto.getSrcPosInCard()));
            StatContext.setOdsId(resourceDto.getOdsId());
            StatContext.setRefreshTimes(refreshTimes);
            StatContext.setExperientId(experimentId);

            // Lottery surprise card. If the user is signed in, the surprise is handled at once.
            // Otherwise the card is parked in the lottery data map and shown after sign-in
            // succeeds.
            if (resourceDto instanceof ResourceExtraDto) {
                ResourceExtraDto resourceExtraDto = (ResourceExtraDto) resourceDto;
                // The last clicked card id is set before the sign-in check, so it is known on both
                // the signed-in and deferred paths.
                LotterySurprise.INSTANCE.setLastCardId(resourceExtraDto.getCardId());
                // Signed out: the card and anchor view are parked so the sign-in callback can
                // still reach them, even after the user leaves the list.
                if (!UserSession.isReady()) {
                    LotterySurprise.INSTANCE.getDataMap().put(resourceExtraDto.getCardId(), resourceExtraDto);
                    LotterySurprise.INSTANCE.setAnchorView(headView);
                    // A new listener is added on every signed-out click, so repeated taps before
                    // signing in register several callbacks.
                    AccountHelper.addStateListener(new AccountCallback() {
                        @Override
                        public void onFailed(String errorMessage) {
                            ServiceLocator.getInstance(UserService.class).dismissLogin();
                            Toast.makeText(App.getInstance2(), 2131822241, Toast.LENGTH_LONG).show();
                            // A failed sign-in marks the card as shown (TRUE), recorded per card
                            // id in the shown map.
                            LotterySurprise.INSTANCE.getShownMap().put(resourceExtraDto.getCardId(), Boolean.TRUE);
                        }

                        @Override
                        public void onSuccess(SignInAccount signInAccount) {
                            LotterySurprise.INSTANCE.handleClick(ActivityTracker.getMainActivity(), resourceExtraDto, headView);
                            // After the surprise is handled the card is marked as not yet shown
                            // (FALSE), the same as on the already-signed-in path below.
                            LotterySurprise.INSTANCE.getShownMap().put(resourceExtraDto.getCardId(), Boolean.FALSE);
                        }
                    });
                } else {
                    LotterySurprise.INSTANCE.handleClick(ActivityTracker.getMainActivity(), resourceExtraDto, headView);
                    LotterySurprise.INSTANCE.getShownMap().put(resourceExtraDto.getCardId(), Boolean.FALSE);
                }
            } else if (resourceDto instanceof GameIconDto2) {
                GameIconDto2 gameIconDto = (GameIconDto2) resourceDto;
                // A count of 4 marks the Ke-coin ticket entry. It jumps to the action link and
                // reports a ticket-button click, kind "22". Any other count is treated as a normal
                // game icon, reported as a container click and passed on to the download or launch
                // flow.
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
                    // gameInfo is dereferenced without a null check, so a game icon must always
                    // carry game info.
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
                            .put("target_id", ((GameDto) resourceDto).getDeliveryId())
                            .uploadNow(true);

                    // Download or launch handling runs after the stat is sent. This handler reads
                    // headView to decide the click source.
                    cardListControllerImpl.onDownloadClick(headView, gameInfo, clickExtra, resourceDto);
                }
            } else if (resourceDto instanceof GameDto) {
                GameDto gameDto = (GameDto) resourceDto;
                // Cards with display title type 1 need a signed-in user. When signed out, the
                // login UI call is made and the click goes no further: no jump and no stats.
                if (!UserSession.isReady() && gameDto.getDisplayTitleType() == 1) {
                    ServiceLocator.getInstance(UserService.class).dismissLogin();
                    return;
                }
                GameInfo gameInfo = gameDto.getGameInfo();
                // Server card code 1005 is the recent-play card. Clicks on it flag the recent-play
                // widget, and resource type 4 also marks the recent-play list dirty so it reloads.
                // Every other card clears both flags, so a stale flag never survives the next
                // click.
                if (resourceDto.getSvrCardCode() == 1005) {
                    RecentPlayWidgetManager.getInstance().setRecentPlayGameClick(true);
                    if (gameInfo.getResourceType() == 4) {
                        RecentPlayCardManager.getInstance().setDirty(true);
                    }
                } else {
                    RecentPlayWidgetManager.getInstance().setRecentPlayGameClick(false);
                    RecentPlayCardManager.getInstance().setDirty(false);
                }
                // Action code "9000" opens the game directly with extra parameters and reports a
                // CHINA_RES_CLICK. Other clicks go through the regular download or launch path
                // with a GAME_CLICK report. A null clickExtra always takes the regular path.
                if (clickExtra != null && clickExtra.getActionCode().equals("9000")) {
                    TransferUtil.openGameWithParams(
                            headView.getContext(),
                            gameInfo.getAppid().toString(),
                            StatCache.getInstance().getModule(),
                            String.valueOf(resourceDto.getPageId()),
                            resourceDto.getOdsId(),
                            String.valueOf(resourceDto.getCardId()),
                            clickExtra.getExtraParam());
                    // The card's own game card code is preferred. When it is empty, a code is
                    // derived from the server card code.
                    String cardCode = !TextUtils.isEmpty(gameDto.getGameCardCode()) ? gameDto.getGameCardCode() : mapSrcCardCode(gameDto.getSvrCardCode());

                    // applyPreCard adds the previous-card fields to the event before it is sent.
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
                    // These StatContext values are read by onDownloadClick below, so they must be
                    // set before that call.
                    StatContext.setSourceKey(gameInfo.getSrcKey());
                    StatContext.setTargetId(gameDto.getDeliveryId());
                    StatContext.setGameVid(String.valueOf(gameInfo.getVid()));
                    int tagType = gameDto.getObjectCardNameMappingType();
                    // Tag type 0 means no tag mapping, so the previous tag type is left in
                    // StatContext rather than overwritten with "0".
                    if (tagType != 0) {
                        StatContext.setTagType(String.valueOf(gameDto.getObjectCardNameMappingType()));
                    }
                    StatContext.setTagId(gameDto.getTagId());

                    String relativeAppId = null;
                    String relativeCardId = null;
                    // For recommend cards, the game and card that triggered the recommendation are
                    // stored as the "relative" ids. They are set into StatContext here, before the
                    // download call reads it, and added to the click event further down.
                    if (RecommendGamesManager.isRecommendCard(resourceDto)) {
                        relativeAppId = String.valueOf(RecommendGamesManager.getInstance().getGameId());
                        relativeCardId = String.valueOf(RecommendGamesManager.getInstance().getCardId());
                        StatContext.setRelativeAppId(relativeAppId);
                        StatContext.setRelativeCardId(relativeCardId);
                    }

                    // This starts the download or launch. It happens before the click event is
                    // built, so the event reports the click id produced by this call.
                    cardListControllerImpl.onDownloadClick(headView, gameInfo, clickExtra, resourceDto);

                    String card_code;

                    if (!TextUtils.isEmpty(gameDto.getGameCardCode())) {
                        card_code = gameDto.getGameCardCode();
                    } else {
                        card_code = mapSrcCardCode(gameDto.getSvrCardCode());
                    }

                    StatContext.setCardCode(card_code);

                    // An empty position-in-card is sent as null rather than as an empty string.
                    String pos_in_card = !TextUtils.isEmpty(gameDto.getPosInCard()) ? gameDto.getPosInCard() : null;

                    // The click type comes from the kind of view tapped. ViewGroup is checked
                    // first, so a container view is reported as "container" even if it also fits a
                    // later check. Any other view kind is reported as "0".
                    String clickType;
                    if (headView instanceof ViewGroup || headView instanceof EmptyClickView) {
                        clickType = "container";
                    } else if (headView instanceof Button) {
                        clickType = "button";
                    } else if (headView instanceof ImageView || headView instanceof CircleSweepProgressView) {
                        clickType = "icon";
                    } else {
                        clickType = "0";
                    }

                    // Tapping a recommend-games entry records it as exposed. Tapping any other
                    // game resets the recommendation state, so recommendations only continue
                    // across consecutive recommend clicks.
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
                    // The login state is reported only for recent-play card (1005) clicks.
                    if (1005 == resourceDto.getSvrCardCode()) {
                        StatContext.setLogin(UserSession.isReady());
                        statAgent.put("is_login", UserSession.isReady() ? "yes" : "no");
                    }
                    // The relative ids computed above are attached only when the card is a
                    // recommend card. The same check runs on both sides, so they are never null
                    // here.
                    if (RecommendGamesManager.isRecommendCard(resourceDto)) {
                        statAgent.put("relative_appid", relativeAppId);
                        statAgent.put("relative_cardid", relativeCardId);
                    }
                    String tagId = gameDto.getTagId();
                    // Optional tag fields are added only when they are set, which keeps empty tag
                    // keys out of the event.
                    if (!TextUtils.isEmpty(tagId)) {
                        statAgent.put("tag_id", tagId);
                    }
                    if (tagType != 0) {
                        statAgent.put("tag_type", String.valueOf(tagType));
                    }
                    PreCardTracker.getInstance().applyPreCard(statAgent, cardListControllerImpl);
                    // Server card code 1039 also reports a card-download click, using this card's
                    // material and intervention ids.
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
                // The delivery id is stored before the policy check below. A blocked click still
                // leaves its target id in StatContext.
                StatContext.setTargetId(bannerDto.getDeliveryId());

                // On the welfare page the personal-policy dialog takes priority. If it must be
                // shown, the banner click is dropped with no stat and no jump.
                if (PersonalPolicyManager.INSTANCE.shouldShowDialog(3)) {
                    Logger2.debug("PersonalPolicyManager", "当前是福利页， 点击banner卡片优先判断");
                    return;
                }

                // Server card code 1026 banners are reported as game clicks. Every other banner is
                // reported as a card-download click, with the package name parsed from its action
                // link.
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
                    // The package name is read from the banner's action URL, because the banner
                    // has no game info of its own.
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

                // The action link is read again here because every banner jumps to it, whichever
                // stat branch ran above.
                String linkUrl = bannerDto.getActionParam();
                Logger2.debug("DeepLink", linkUrl);
                // Topic banners open the topic page with a shared-element transition
                if (bannerDto.getSvrCardCode() == 1023 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The view tag must hold the GameBannerDto. Without it, or without a host
                    // activity, the click is dropped and no jump happens at all, not just no
                    // animation.
                    Object tag = headView.getTag(2131298724);
                    if (!(tag instanceof GameBannerDto) || cardListControllerImpl.getActivity() == null) {
                        return;
                    }
                    boolean specialTopicBanner = false;
                    // A malformed link only disables the special animation. The exception is
                    // caught so the plain jump below still runs.
                    try {
                        Uri uri = Uri.parse(linkUrl);
                        String topicType = uri.getQueryParameter("topicType");
                        // Topic type "1" on Android O or later gets the shared-element transition.
                        // Older devices jump with no transition.
                        if ("1".equals(topicType) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            specialTopicBanner = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (specialTopicBanner) {
                        Resources resources = headView.getContext().getResources();
                        View bannerView = view.findViewById(R.id.banner);
                        View resourceView = view.findViewById(R.id.resources);
                        View titleView = view.findViewById(2131297640);
                        View descView = view.findViewById(2131296483);
                        View buttonView = view.findViewById(2131296481);
                        View inPositionView = view.findViewById(2131296462);

                        // Each pair links a view in the banner to a transition name. The topic
                        // page must use the same names for the shared elements to animate into
                        // place.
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
                                banner.getBasePic(), banner.getMainBodyPic(), gameBanner.getAnimParam());
                        // The transition bundle and animation data are handed over through static
                        // holders, which the topic activity reads when it starts during the jump
                        // below. They must be set before jumpWithTrace.
                        TransferUtil.setLaunchExtras(optionsCompat.toBundle());
                        ImgTopicGameListActivity.setTopicPageAnimInfo(topicPageAnimInfo);
                        // The current UI mode is cached so the topic page can match the banner's
                        // light or dark look during the transition.
                        ImgTopicGameListActivity.setUiModeCache(cardListControllerImpl.context.getResources().getConfiguration().uiMode);

                    }
                }

                // Game-detail links get the source module, page and card appended for attribution.
                // This assumes the link already has a query string, since the parameters start
                // with "&".
                if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains(JumpContants.ActionEnum.GAME_DETAIL.path())) {
                    linkUrl += "&pre_module_id=" + StatCache.getInstance().getModule() + "&pre_page_id=" + resourceDto.getPageId() + "&pre_card_id=" + bannerDto.getCardId();
                }
                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), linkUrl, traceId);
            } else if (resourceDto instanceof VideoDto2) {
                VideoDto2 videoDto = (VideoDto2) resourceDto;
                // Action code "8001" opens the video's action link and reports a game click. Card
                // code "3" is used in full screen and "1" otherwise. Any other action opens the
                // game card view instead.
                if (clickExtra != null && clickExtra.getActionCode().equals("8001")) {
                    StatContext.setSourceKey(videoDto.getSrcKey());
                    StatContext.setTargetId(videoDto.getDeliveryId());
                    // Both branches make the same jump. The full-screen state matters only for the
                    // card code below.
                    boolean isFullScreen = FullScreenController.getInstance(cardListControllerImpl.context).isFullScreen();
                    if (isFullScreen) {
                        JumpRouter.jumpWithTrace(ActivityTracker.getCurrentActivity(), videoDto.getActionParams(), traceId);
                    } else {
                        JumpRouter.jumpWithTrace(ActivityTracker.getCurrentActivity(), videoDto.getActionParams(), traceId);
                    }
                    String card_code = FullScreenController.getInstance(cardListControllerImpl.context).isFullScreen() ? "3" : "1";
                    StatContext.setCardCode(card_code);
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

                    // The stat above is the only record for this path. The early return keeps the
                    // exposure-click report and the card-view opening below from running too.
                    return;
                }
                ExposureReporter.reportClick(videoDto);
                // A position of -1 means unknown. The position from clickExtra is used only when
                // it is given and not -1.
                int position = -1;
                if (clickExtra != null && clickExtra.getPosition() != -1) {
                    position = clickExtra.getPosition();
                }
                // headView is passed as the source view only when view is null or is the recycler
                // list itself. Otherwise null is passed.
                TransferUtil.openGameCardView(ActivityTracker.getCurrentActivity(), videoDto, view != null && !(view instanceof QgRecyclerView) ? null : headView, view, position, 3);
            } else if (resourceDto instanceof ResourceItemDto) {
                ResourceItemDto resourceItemDto = (ResourceItemDto) resourceDto;

                StatContext.setTargetId(resourceItemDto.getDeliveryId());

                // The click is reported before any of the checks below, so even blocked taps on
                // activity items are counted.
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

                // Without a count the item's state cannot be judged, so the click is ignored after
                // the stat.
                if (resourceItemDto.getCount() == null) {
                    return;
                }
                // Count 3 with enabled off shows a resource-string toast and stops the click.
                if (resourceItemDto.getCount().intValue() == 3 && !resourceItemDto.getEnabled()) {
                    ToastHelper.showRes(2131822299);
                    return;
                }
                // If the start time is not after the end time, only the count-2-and-disabled case
                // is blocked, with a "not started yet" toast. Otherwise the start time is compared
                // with the rank value, and count 3 items skip that check.
                if (resourceItemDto.getStartTime() <= resourceItemDto.getEndTime()) {
                    if (resourceItemDto.getCount().intValue() == 2 && !resourceItemDto.getEnabled()) {
                        ToastHelper.showText("活动未开启，敬请期待");
                        return;
                    }
                } else {
                    if (resourceItemDto.getStartTime() >= resourceItemDto.getRank() && resourceItemDto.getStartTime() >= resourceItemDto.getRank() && resourceItemDto.getCount().intValue() != 3) {
                        ToastHelper.showText("活动已过期");
                        return;
                    }
                }
                // jump_from=event is appended with "?" or "&", depending on whether the link
                // already has a query. An empty link is passed on unchanged.
                String linkUrl = resourceItemDto.getActionParam();
                if (!TextUtils.isEmpty(linkUrl)) {
                    if (linkUrl.contains("?")) {
                        linkUrl += "&jump_from=event";
                    } else {
                        linkUrl += "?jump_from=event";
                    }
                }
                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), linkUrl, resourceDto.getTraceId());

            } else if (resourceDto instanceof CardResourceDto) {
                CardResourceDto cardResourceDto = (CardResourceDto) resourceDto;
                StatContext.setTargetId(cardResourceDto.getDeliveryId());
                // The card's image URL is reported as the content id.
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
                // The checks run in order: network, then sign-in, then a live activity. Each one
                // ends the click without opening the detail page. The stat above is sent
                // regardless.
                if (!NetworkMonitor.isNetworkAvailable(cardListControllerImpl.getActivity())) {
                    Toast.makeText(cardListControllerImpl.getActivity(), cardListControllerImpl.getActivity().getResources()
                            .getString(2131820971), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!UserSession.isReady()) {
                    ServiceLocator.getInstance(UserService.class).dismissLogin();
                    return;
                }
                if (!ActivityStateUtil.isActivityAlive(cardListControllerImpl.getActivity())) {
                    return;
                }
                // The detail page is opened with online status UNKNOW and zero or empty defaults
                // for the other fields.
                TransferUtil.openGameDetailWithStatus(cardListControllerImpl.getActivity(), cardResourceDto.getTitle(), cardResourceDto.getImageUrl(), cardResourceDto.getCover(), "", 0L, OnlineStatusEnum.UNKNOW, false, 0, 1);
            } else if (resourceDto instanceof ResourceDetailDto2) {
                ResourceDetailDto2 resource2 = (ResourceDetailDto2) resourceDto;
                // A URL of exactly "more_mission" jumps to the welfare page. Every
                // ResourceDetailDto2 click is still reported below, whatever its URL.
                if (!TextUtils.isEmpty(resource2.getUrl()) && resource2.getUrl().equals("more_mission")) {
                    // The resource is recorded again just before the jump, so the welfare page
                    // sees this card as its previous card.
                    PreCardTracker.getInstance().recordResource(resourceDto);
                    JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), JumpRouter.buildOapsUrl(JumpContants.ActionEnum.WELFARE.path()), traceId);
                }
                // The color value is used as the card code in both StatContext and the event.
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
                // The version code is passed as the detail id, and headView as the view the
                // opening page animates from.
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
                // Show count 2 opens the action link, 3 refreshes the games shown in place, and 4
                // opens the full game list. Other values do nothing and report nothing.
                if (gameCardDto.getShowCount() == 2) {
                    String linkUrl = gameCardDto.getActionParam();
                    // For display title type 1, the type is appended as a query parameter. "?" is
                    // used when the link has no query yet, "&" otherwise.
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
                    // Change-game: the preload manager is told so it can fetch the next batch. No
                    // jump happens.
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
                // The footer field holds the link this card jumps to.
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
                // Task list clicks need both network and sign-in. Either check failing stops the
                // jump and the report.
                if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
                    ToastHelper.showRes(2131820971);
                    return;
                }
                if (!UserSession.isReady()) {
                    ServiceLocator.getInstance(UserService.class).dismissLogin();
                    return;
                }
                SignInNotifier.reportTaskListClick(String.valueOf(resourceDto.getPageId()),
                        String.valueOf(((TaskListDto) resourceDto).getCardId()),
                        String.valueOf(((TaskListDto) resourceDto).getSvrCardCode()),
                        String.valueOf(((TaskListDto) resourceDto).getCardPos()));

                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), ((TaskListDto) resourceDto).getActionParam(), traceId);
            } else if (resourceDto instanceof UserTaskDto2) {
                if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
                    ToastHelper.showRes(2131820971);
                    return;
                }

                // isDownloadAllowed(true) gates the task. The login UI call is made only when the
                // user is signed out. Other refusals just drop the click.
                if (!UserSession.isDownloadAllowed(true)) {
                    if(!UserSession.isReady()){
                        ServiceLocator.getInstance(UserService.class).dismissLogin();
                    }
                    return;
                }
                // Status 2 reports the task as finished without jumping. Status 1 jumps to the
                // task link and reports "to_finish". Other statuses do nothing.
                if (((UserTaskDto2) resourceDto).getStatus() == 2) {
                    SignInNotifier.reportTaskState((UserTaskDto2) resourceDto,"finish");
                } else if (((UserTaskDto2) resourceDto).getStatus() == 1) {
                    String link = ((UserTaskDto2) resourceDto).getJump();
                    // Links to the recent-play widget guide task are marked before the jump, so
                    // the guide task can be tied to this task item.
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
                    ToastHelper.showRes(2131820971);
                    return;
                }
                // The same gate as for user tasks: a refused click goes no further.
                if (!UserSession.isDownloadAllowed(true)) {
                    if(!UserSession.isReady()){
                        ServiceLocator.getInstance(UserService.class).dismissLogin();
                    }
                    return;
                }
                ResourceSpecDto specDto = (ResourceSpecDto) resourceDto;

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
                // The commodity id is appended with "&", so the configured base URL must already
                // hold a query. With no base URL or no activity, nothing opens.
                if (!TextUtils.isEmpty(baseUrl) && cardListControllerImpl.getActivity() != null) {
                    String urlString = baseUrl + "&commodityId=" + specDto.getName();
                    TransferUtil.openH5WebSimple(cardListControllerImpl.getActivity(), urlString, null);
                }

            } else if (resourceDto instanceof ResourceDetailDto) {
                ResourceDetailDto itemV2 = (ResourceDetailDto) resourceDto;

                // An item without a banner URL has nowhere to go, so it is ignored with no stat.
                if (TextUtils.isEmpty(itemV2.getBannerUrl())) {
                    return;
                }

                String kPkgName = "";
                // Only game links set the delivery context and supply a package name. Other links
                // report an empty package name.
                if (JumpRouter.isGameLink(itemV2.getBannerUrl())) {
                    applyDeliveryContext(itemV2);
                    kPkgName = JumpRouter.getPackageNameFromUrl(itemV2.getBannerUrl());
                }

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
                if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
                    ToastHelper.showRes(2131820971);
                    return;
                }
                if (!UserSession.isReady()) {
                    ServiceLocator.getInstance(UserService.class).dismissLogin();
                    return;
                }
                if (!TextUtils.isEmpty(gameListCardDto.getActionParam())) {
                    // "&type=2001" is appended, so the action link must already hold a query
                    // string.
                    String url = gameListCardDto.getActionParam() + "&type=2001";
                    JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), url, traceId);
                    List<TaskItemDto> taskItemDtos = gameListCardDto.getItems();
                    String finish_status = null;
                    // The state is taken from the first and last task. Status 0 on the first task
                    // means "not_started", anything else "on_going". Status 2 or 3 on the last
                    // task overrides both with "finished". With no tasks or no user tasks, the
                    // state is reported as null.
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
                // Tapping a tab inside the rank card only reports the tab click. Any other tap
                // jumps to the card's link.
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
                // The title field holds the jump link here. isFromClassifyTagItem is appended with
                // "&", so it must already hold a query.
                String url = cardItemDto.getTitle() + "&isFromClassifyTagItem=true";
                JumpRouter.jumpWithTrace(cardListControllerImpl.getActivity(), url, traceId);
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
                    List<Long> ids = new ArrayList<>();
                    UserTaskDto2 gameUserTask = resourceTimeDto.getItem().getUserTask();
                    // Without an award module the click does nothing. The id list is only filled
                    // once the module exists.
                    if (MeldaTorWelfareManager.getTaskAwardModule() != null) {
                        ids.add(gameUserTask.getTaskId());
                        MeldaTorWelfareManager.getTaskAwardModule().receiveAward(gameUserTask.getBizType(), ids,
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
                List<Long> ids = new ArrayList<>();
                // Every task in status 2 is collected, so one click claims all receivable awards
                // together. If none is receivable, nothing is sent.
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).getUserTask().getStatus() == 2) {
                        ids.add(items.get(j).getUserTask().getTaskId());
                    }
                }
                if (!ids.isEmpty() && MeldaTorWelfareManager.getTaskAwardModule() != null) {
                    // The biz type of the first item applies to the whole batch, so all items are
                    // assumed to share one biz type.
                    MeldaTorWelfareManager.getTaskAwardModule().receiveAward(items.get(0).getUserTask().getBizType(), ids,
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
                // The score value is used as the index into the items list, so it must be a valid
                // item position. An out-of-range score throws.
                UserTaskDto2 gameUserTask = ((TaskItemDto) gameRankDto.getItems().get(gameRankDto.getScore())).getUserTask();
                // status 2: the award can be received
                if (gameUserTask.getStatus() == 2) {
                    List<Long> ids = new ArrayList<>();
                    if (MeldaTorWelfareManager.getTaskAwardModule() != null) {
                        ids.add(gameUserTask.getTaskId());
                        String status = "";
                        // The extra-params code picks the reported award status: 1007, 1009 or
                        // 1026. Any other code sends an empty status.
                        if (TextUtils.equals(gameUserTask.getExtraParams(), "1007")) {
                            status = "vou_receive_app_acc_recharge";
                        } else if (TextUtils.equals(gameUserTask.getExtraParams(), "1009")) {
                            status = "vou_receive_app_first_recharge";
                        } else if (TextUtils.equals(gameUserTask.getExtraParams(), "1026")) {
                            status = "vou_receive_app_login";
                        }
                        MeldaTorWelfareManager.getTaskAwardModule().receiveAward(gameUserTask.getBizType(), ids,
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

                // A refreshable group opens the configured member page when download is allowed,
                // then always stops, even when no URL is configured.
                if (resourceGroupDto.getRefreshable()) {
                    if (UserSession.isDownloadAllowed(true)) {
                        String memberUrl = CommonConfigUtil.getAmberMemberUserInfo();
                        if (!TextUtils.isEmpty(memberUrl)) {
                            TransferUtil.openH5WebSimple(ActivityTracker.getCurrentActivity(), memberUrl, null);
                        }

                    }
                    return;
                }
                // A non-collapsible group is the signed-out login card: it makes the login UI call
                // and reports "to_login".
                if (!resourceGroupDto.getCollapsible()) {
                    ServiceLocator.getInstance(UserService.class).dismissLogin();
                    SignInNotifier.reportLoginCardClick(String.valueOf(StatCache.getInstance().getModule()),
                            String.valueOf(resourceGroupDto.getPageId()),
                            String.valueOf(resourceGroupDto.getCardId()),
                            "to_login",
                            "none"
                    );

                } else {
                    // A selected group makes a VIP check and reports "to_authorize". An unselected
                    // group goes on to grant the member welfare.
                    if (resourceGroupDto.getSelected()) {
                        AppBusinessFacade.INSTANCE.isVip();
                        SignInNotifier.reportLoginCardClick(String.valueOf(StatCache.getInstance().getModule()),
                                String.valueOf(resourceGroupDto.getPageId()),
                                String.valueOf(resourceGroupDto.getCardId()),
                                "to_authorize",
                                "none"
                        );

                    } else {
                        // This network failure uses a different toast string than the other
                        // branches.
                        if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
                            ToastHelper.showRes(2131820716);
                            return;
                        }
                        if (!UserSession.isReady()) {
                            ServiceLocator.getInstance(UserService.class).dismissLogin();
                            SignInNotifier.reportLoginCardClick(String.valueOf(StatCache.getInstance().getModule()),
                                    String.valueOf(resourceGroupDto.getPageId()),
                                    String.valueOf(resourceGroupDto.getCardId()),
                                    "to_login",
                                    "none"
                            );
                            return;
                        }

                        // Only the first award item's minimum score is used as the grant amount.
                        // With no items, a failure toast is shown instead.
                        List<TaskAwardDto> taskItemDtos = resourceGroupDto.getItems();
                        if (taskItemDtos != null && !taskItemDtos.isEmpty()) {
                            TaskAwardDto taskAwardDto = (TaskAwardDto) resourceGroupDto.getItems().get(0);
                            InfoDto infoDto = resourceGroupDto.getCategory();
                            // The grant result arrives asynchronously. The callback captures view
                            // and the group, and shows the receive result on that view.
                            WelfareManager.getInstance().grantAmberMemberWelfare(taskAwardDto.getMinScore(),
                                    result -> showVoucherReceiveResult(view, infoDto, resourceGroupDto, result));
                        } else {
                            Toast.makeText(App.getInstance2(), 2131820715, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }
}
