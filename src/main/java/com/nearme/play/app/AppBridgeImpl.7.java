package com.nearme.play.app;

import account.UserSession;
import android.text.TextUtils;
import android.view.View;
import banner.SessionInfo;
import home.cardlist.PreloadManager;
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
import com.heytap.instant.game.web.proto.card.PictureCardDto;
import com.heytap.instant.game.web.proto.card.PictureDto;
import com.heytap.instant.game.web.proto.card.PromotionActivityDto;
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
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.CardGroupDto;
import com.nearme.play.model.data.CardItemDto;
import com.nearme.play.model.data.CardResourceDto;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameDetailDto;
import com.nearme.play.model.data.GameEventDto;
import com.nearme.play.model.data.GameListCardDto;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.GameReportDto;
import com.nearme.play.model.data.InfoDto;
import com.nearme.play.model.data.LabelCountDto;
import com.nearme.play.model.data.LinkInfoDto;
import com.nearme.play.model.data.PageSectionDto;
import com.nearme.play.model.data.RankCardDto2;
import com.nearme.play.model.data.RankListDto;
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
import com.nearme.play.model.data.TextInfoDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.model.data.entity.AppConfigState;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.nearme.play.module.main.external.GameTimeCardManager;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.net.download.JsonDownloadManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CardConverter;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.GameModelConverter;
import com.oplus.play.middleware.comp.common.util.ImageUtils;
import com.oplus.tblplayer.cache.TBLCacheManager;
import app.host.HostCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import log.Logger;
import lottery.LotterySurprise;
import signin2.SignInNotifier;

/**
 * Bridges server card payloads into the client's card model. toCardDto is the single entry point,
 * and each BaseCardDto subtype gets its own branch that fills the resource list.
 */
public class AppBridgeImpl implements HostCallback {

    public static String videoCardTag = "video_card_tag";

    /**
     * Builds one CardDto from a server card. Only the first matching instanceof branch runs, so
     * the order of the branches matters if a payload class extends another listed type. Unknown
     * types still produce a CardDto, with an empty resource list. Several branches write to shared
     * singletons (AppConfigState, PreloadManager, LotterySurprise, GameTimeCardManager,
     * SignInNotifier) as a side effect of conversion.
     */
    public CardDto toCardDto(int cardCode, BaseCardDto baseCardDto, int currentPageNum, int
            pageSize, int lastCardPos, boolean isSplitCard, int startPosInCard) {
        CardDto cardDto = new CardDto();
        cardDto.setCode(cardCode);
        cardDto.setSvrCode(baseCardDto.getCode());
        cardDto.setBgImgUrl(baseCardDto.getBackgroundPicUrl());
        // These five card types draw their own headers, so the generic title, subtitle, icons and
        // header action are not copied for them.
        if (!(baseCardDto instanceof TaskGameCardDto) && !(baseCardDto instanceof RankGameCardDto) &&
                !(baseCardDto instanceof BasicsCardDto) && !(baseCardDto instanceof WelfareTaskCardDto)
                && !(baseCardDto instanceof MallCardDto)) {
            cardDto.setHeaderMainTitle(baseCardDto.getTitle());
            cardDto.setHeaderSubTitle(baseCardDto.getSubTitle());
            cardDto.setHeaderLeftIcon(baseCardDto.getLeftIcon());
            cardDto.setHeaderRightIcon(baseCardDto.getRightIcon());
            cardDto.setHeaderAction(baseCardDto.getActionParam());
        }
        // Null page and card ids become 0. Every resource below repeats this rule so that
        // reporting never sees null.
        cardDto.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
        cardDto.setExperimentId(baseCardDto.getExpItemId());
        cardDto.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
        cardDto.setOdsId(baseCardDto.getOdsId());
        cardDto.setSplitCard(isSplitCard);
        cardDto.setLogin(UserSession.isReady());
        cardDto.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ? baseCardDto.getAdfreeAreaType() : 0);
        cardDto.setWelfareId(baseCardDto.getWelfareId() != null ? baseCardDto.getWelfareId() : 0);
        cardDto.setEmainingTime(baseCardDto.getEmainingTime() != null ? baseCardDto.getEmainingTime() : 0);
        List resourceDtoList = new ArrayList<>();
        int cardPos = lastCardPos;
        // Page 0 keeps lastCardPos unchanged. Later pages offset it by the items already paged,
        // for example page 2, size 10, lastCardPos 3 gives 2*10-1+3 = 22.
        if (currentPageNum != 0) {
            cardPos = currentPageNum * pageSize - 1 + lastCardPos;
        }
        // Each picture becomes a banner at its index in the card. The height defaults to 123 when
        // the server sends none.
        if (baseCardDto instanceof PictureCardDto) {
            PictureCardDto pictureCard = (PictureCardDto) baseCardDto;
            List<PictureDto> pictureDtoList = pictureCard.getPictureDtos();
            for (int i = 0; i < pictureDtoList.size(); i++) {
                PictureDto pictureDto = pictureDtoList.get(i);
                BannerDto bannerDto =
                        CardConverter.getInstance().buildBannerDto(pictureCard, pictureDto, cardPos,
                                currentPageNum);
                fillPictureBanner(pictureDto, bannerDto);
                if (pictureCard.getCardHeight() != null) {
                    bannerDto.setCardHeight(pictureCard.getCardHeight());
                } else {
                    bannerDto.setCardHeight(123);
                }
                cardDto.setBodyMarginTop(8L);
                bannerDto.setSrcPosInCard(i);
                bannerDto.setExperimentId(CardConverter.getInstance()
                        .mergeNonEmpty(baseCardDto.getExpItemId(), pictureDto.getExpItemId()));
                resourceDtoList.add(bannerDto);
            }
        } else if (baseCardDto instanceof GameCardDto) {
            GameCardDto gameCardDto = (GameCardDto) baseCardDto;
            List<GameDto> gameDtoList = gameCardDto.getGames();
            String gameShowInfo = null;
            if (gameDtoList != null) {
                // Style 3 is built by buildGameCardItems and clears the header titles. Every other
                // style maps games one by one here.
                if (gameCardDto.getCardStyleType() != null && gameCardDto.getCardStyleType() == 3) {
                    buildGameCardItems(gameCardDto, gameDtoList, resourceDtoList, currentPageNum, cardPos);
                    cardDto.setHeaderMainTitle("");
                    cardDto.setHeaderSubTitle("");
                } else {
                    List<Integer> gameShowTypeList = RecentPlayCardManager.ensureShowTypeList(gameCardDto);
                    for (int i = 0; i < gameDtoList.size(); i++) {
                        GameDto gameDto = gameDtoList.get(i);
                        com.nearme.play.model.data.GameDto gameDtoData =
                                GameModelConverter.convertGameDto(gameCardDto, gameDto);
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
                        CardConverter.copyCornerMarkers(gameDto, gameDtoData);
                        gameDtoData.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ?
                                baseCardDto.getAdfreeAreaType() : 0);
                        // Only the first game's show info is kept. It decides the next action for
                        // code 1005 below.
                        if (i == 0) {
                            gameShowInfo = gameDtoData.getGameShowInfo();
                        }
                        resourceDtoList.add(gameDtoData);
                    }
                }
            }
            // For card code 5 with exactly three items, the first two are swapped, so [a, b, c]
            // becomes [b, a, c]. Any other count is left in order.
            if (cardCode == 5 && resourceDtoList.size() == 3) {
                Collections.swap(resourceDtoList, 0, 1);
            }
            // Server code 1005 stores this card's action state in global singletons as well as
            // building the card.
            if (baseCardDto.getCode() == 1005) {
                int contentCardNextAction;
                // Next action 6 when the first game had show info, otherwise 0.
                if (!TextUtils.isEmpty(gameShowInfo)) {
                    contentCardNextAction = 6;
                } else {
                    contentCardNextAction = 0;
                }
                // The mode and content id are carried in the "&"-separated action parameter
                int mode = 1;
                // The first "&" segment containing "id=" sets mode, for example "x=1&id=7" gives
                // 7. A non-numeric value makes Integer.parseInt throw out of this method. Mode
                // stays 1 when no segment matches or the parameter is empty.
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

                    if (gameCardDto.getActionParam().contains("isIntervention")) {
                        CardConverter.getInstance().parseDebugArgs(actionParm);
                    }
                    // The value after "contentId=" is stored on SessionInfo. Only the first
                    // matching segment is used.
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
                AppConfigState.getInstance().setCode(contentCardNextAction);
                AppConfigState.getInstance().setMode(mode);
                AppConfigState.getInstance().setLabel(gameCardDto.getActionParam());
                AppConfigState.getInstance().setMessage(gameCardDto.getTitle());

                long fallbackCardId = gameCardDto.getCardId() == null ? 0 : gameCardDto.getCardId();
                RecentPlayCardManager.getInstance().setFallbackCardId(fallbackCardId);
                cardDto.setHeaderAction(AppBusinessFacade.INSTANCE.getDataProvider().getChildrenUserImNotice());
                // A lone game with an empty display name is dropped, leaving the card with no
                // items.
                if (resourceDtoList.size() == 1) {
                    com.nearme.play.model.data.GameDto gameDtoData = (com.nearme.play.model.data.GameDto) resourceDtoList.get(0);
                    if (gameDtoData != null && TextUtils.isEmpty(gameDtoData.getGameInfo().getDisplayName())) {
                        resourceDtoList.clear();
                    }
                }
                // Caps the item count at the provider's limit. subList returns a view backed by
                // the original list.
                if (resourceDtoList.size() > AppBusinessFacade.INSTANCE.getDataProvider().getOnlineServiceUrl()) {
                    resourceDtoList =
                            resourceDtoList.subList(0, AppBusinessFacade.INSTANCE.getDataProvider().getOnlineServiceUrl());
                }
            }
        } else if (baseCardDto instanceof VideoCardDto) {
            VideoCardDto videoCardDto = (VideoCardDto) baseCardDto;
            List<VideoDto> videoResourceDtos = videoCardDto.getVideoDtos();
            if (videoResourceDtos != null) {
                Logger.debug(videoCardTag, "videoResourceDtos start");
                List<VideoDto2> videoDto2s = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                // Each video URL with a cache manager gets its first 629145 bytes precached. A
                // failure is logged and the item is still built, so one bad URL does not drop the
                // card.
                TBLCacheManager tTCacheManager = TBLCacheManager.getCacheManager(App.getInstance());
                for (int i = 0; i < videoResourceDtos.size(); i++) {
                    VideoDto videoDto = videoResourceDtos.get(i);
                    String videoUrl = videoDto.getVedioUrl();
                    try {
                        if (tTCacheManager != null && !TextUtils.isEmpty(videoUrl)) {
                            tTCacheManager.startCache(videoUrl, 0L, 629145L);
                        }
                    } catch (Exception e) {
                        Logger.warn(videoCardTag, "videoResourceDtos startCache exception. " + e.getMessage());
                    }
                    String gameName = videoDto.getGameName();
                    String gameIcon = videoDto.getGameIcon();
                    int screenDirection;
                    // Screen direction defaults to 2 when the server omits it.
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
                    // A card without its own title takes each video's title. The last video
                    // processed wins, and the body top margin is zeroed.
                    if (TextUtils.isEmpty(baseCardDto.getTitle())) {
                        cardDto.setHeaderMainTitle(videoCardTitle);
                        cardDto.setBodyMarginTop(0L);
                    }
                    String videoId = videoDto.getVideoId();
                    VideoDto2 videoDto2 = new VideoDto2();
                    videoDto2.setVideoUrl(videoUrl);
                    videoDto2.setVideoId(videoId);
                    // A non-numeric or null duration string leaves the layout type at its default
                    // instead of failing the card.
                    try {
                        int layoutType = Integer.parseInt(videoDto.getVideoDuration());
                        videoDto2.setLayoutType(layoutType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Card code 17 asks for the preview resized to 480x759. Other codes use the
                    // URL as sent.
                    if (cardCode == 17) {
                        videoDto2.setPreviewUrl(ImageUtils.resizeOssImage(previewUrl, 480, 759));
                    } else {
                        videoDto2.setPreviewUrl(previewUrl);
                    }
                    Logger.info(videoCardTag, "gameName = " + gameName + " " + i);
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
                    videoDto2.setExperimentId(CardConverter.getInstance().mergeNonEmpty(baseCardDto.getExpItemId(), videoDto.getExpItemId()));

                    if (videoDto.getGameDto() != null) {
                        videoDto2.setGame(buildGameDto(videoDto.getGameDto(), baseCardDto, cardPos, currentPageNum));
                    }

                    // Builds a comma-joined id list with no trailing comma, for example "a,b,c".
                    // Every item needs the complete list, so it is attached in a second loop after
                    // all items exist.
                    sb.append(videoId);
                    sb.append(i == videoResourceDtos.size() - 1 ? "" : ",");
                    videoDto2s.add(videoDto2);
                }
                Logger.warn(videoCardTag, "videoResourceDtos end");
                String videoResources = sb.toString();
                for (int i = 0; i < videoDto2s.size(); i++) {
                    VideoDto2 dto = videoDto2s.get(i);
                    dto.setVideoResources(videoResources);
                    resourceDtoList.add(dto);
                }
            }
        } else if (baseCardDto instanceof ActivityAreaCardDto) {
            ActivityAreaCardDto activityAreaCardDto = (ActivityAreaCardDto) baseCardDto;
            // Only the first activity area is shown. An empty or null list yields no item.
            if (activityAreaCardDto.getActivityAreaDtos() != null && activityAreaCardDto.getActivityAreaDtos().size() != 0) {
                ActivityAreaDto activityAreaDto = activityAreaCardDto.getActivityAreaDtos().get(0);
                ResourceItemDto resourceItemDto = new ResourceItemDto();
                resourceItemDto.setPicUrl(activityAreaDto.getPicUrl());
                resourceItemDto.setSubtitle(activityAreaDto.getGameIcon());
                resourceItemDto.setTitle(activityAreaDto.getTitle());
                resourceItemDto.setStartTime(activityAreaDto.getCurrentTime());
                resourceItemDto.setEndTime(activityAreaDto.getStartTime());
                resourceItemDto.setRank(activityAreaDto.getEndTime());
                resourceItemDto.setVisible(activityAreaDto.getCountDownTime());
                resourceItemDto.setEnabled(activityAreaDto.getJumpState());
                resourceItemDto.setCount(activityAreaDto.getActionType());
                resourceItemDto.setActionParam(activityAreaDto.getActionParam());
                // Only the first tag supplies the brief and the tag text.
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
            // getRecommendUserDtos must be non-null. There is no null check here.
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
                cardResourceDto.setGameInfos(GameModelConverter.convertGameInfoList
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
            for (int i = 0; i < rankDtoList.size(); i++) {
                RankDto rankData = (RankDto) rankDtoList.get(i);
                RankCardDto2 rankCardDto2 = new RankCardDto2();
                rankCardDto2.setOdsId(rankData.getOdsId());
                rankCardDto2.setIconColor(rankData.getIconColor());
                rankCardDto2.setApparentMsg((rankData.getGameShowType()));
                rankCardDto2.setRankTitle(rankData.getRankDesc());
                titles.add(rankData.getRankDesc());
                titleIds.add(rankData.getOdsId());
                rankCardDto2.setRankTag(rankData.getRankTag());
                rankCardDto2.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                rankCardDto2.setExperimentId(CardConverter.getInstance().chooseNonEmpty
                        (baseCardDto.getExpItemId(), rankData.getExpItemId()));
                // Every rank entry records the total number of rank tabs.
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
                    GameDto gameDto = (GameDto) rankData.getGames().get(j);
                    com.nearme.play.model.data.GameDto gameDtoData =
                            GameModelConverter.convertGameDto(baseCardDto, gameDto);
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
                    // A missing soar value defaults to 50 here, unlike 0 in the plain game card
                    // branch.
                    gameDtoData.setSoarValue(gameDto.getSoarValue() == null ? 50 : gameDto.getSoarValue());
                    // posInCard holds the rank tab index i, while srcPosInCard holds the game
                    // index j.
                    gameDtoData.setPosInCard(String.valueOf(i));
                    gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                    gameDtoData.setExperimentId(CardConverter.getInstance().chooseNonEmpty(
                            baseCardDto.getExpItemId(), rankData.getExpItemId()));
                    gameDtoData.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ?
                            baseCardDto.getAdfreeAreaType() : 0);
                    gameDtoDataList.add(gameDtoData);
                }
                rankCardDto2.setGameDtos(gameDtoDataList);
                // Titles and ids are collected across all tabs. Re-putting them in each pass
                // leaves the full lists in place once the loop ends.
                cardDto.getExt().put("titles", titles);
                cardDto.getExt().put("titleIds", titleIds);
                cardDto.getExt().put("cardTitle", rankDto.getTitle());
                // Rotation interval is in seconds and becomes milliseconds, for example 5 gives
                // 5000.
                cardDto.setBigRollingDelayTime(rankDto.getRotationInterval() * 1000);
                resourceDtoList.add(rankCardDto2);
            }
        } else if (baseCardDto instanceof TaskGameCardDto) {
            TaskGameCardDto taskGameCardDto = (TaskGameCardDto) baseCardDto;
            List<GameDto> gameDtoList = taskGameCardDto.getGames();

            // Task items are handed to PreloadManager before conversion, on every build of this
            // card.
            PreloadManager.getInstance(App.getInstance()).setTaskItems(taskGameCardDto.getTaskItemDTOs());

            List<com.nearme.play.model.data.GameDto> gameDtoDataList = new ArrayList<>();
            ResourceDetailDto2 resourceDetailDto2 = new ResourceDetailDto2();
            for (int i = 0; i < gameDtoList.size(); i++) {
                com.nearme.play.model.data.GameDto gameDtoData = new com.nearme.play.model.data.GameDto();
                GameDto gameDto = gameDtoList.get(i);

                GameInfo gameInfo = GameModelConverter.convertGameInfoFromCard(gameDto);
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

            // Only the first task item feeds the detail. An empty task list throws here, and a
            // null user task throws below.
            TaskItemDTO taskItemDTO = (TaskItemDTO) taskGameCardDto.getTaskItemDTOs().get(0);
            UserTaskDto userTaskDto = ((TaskItemDTO) taskGameCardDto.getTaskItemDTOs().get(0)).getUserTaskDto();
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
            // Apparent style 1 maps to style code "4" and style 2 to "5". Other values leave the
            // style code unset.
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
                    // The path list grows across items, so each preload call passes every JSON
                    // path seen so far in this card, under key 1037. Version 1 marks content that
                    // has a JSON.
                    if (!TextUtils.isEmpty(contentDto.getPicJson())) {
                        mJsonPaths.add(contentDto.getPicJson());
                        gameDetailDto.setVersion(1);
                        JsonDownloadManager.Companion.getInstance().
                                preloadJsons(String.valueOf(1037), mJsonPaths);
                    } else {
                        gameDetailDto.setVersion(0);
                    }
                    if (contentDto instanceof SingleGameContentDto) {
                        SingleGameContentDto singleGameContentDto = (SingleGameContentDto) contentDto;
                        gameDetailDto.setRankFlag(singleGameContentDto.getIsBinding());
                        gameDetailDto.setActionType(singleGameContentDto.getActionType());
                        gameDetailDto.setActionParam(singleGameContentDto.getActionParam());
                        com.nearme.play.model.data.GameDto gameDtoData = new com.nearme.play.model.data.GameDto();
                        GameDto gameDto = singleGameContentDto.getGame();
                        if (gameDto != null) {
                            GameInfo gameInfo = GameModelConverter.convertGameInfoFromCard(gameDto);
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
                        // Task ids from single-game contents are collected and handed to
                        // PreloadManager once the card is done.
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
                        // getGameIcons must be non-null for topic content.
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
                                        GameModelConverter.convertGameDto(baseCardDto, gameDto);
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
            // Runs even when the list is empty, so pending ids from an earlier card are replaced.
            PreloadManager.getInstance(App.getInstance()).setPendingCardIds(pendingtaskIds);
        } else if (baseCardDto instanceof GlowwormCardDto) {
            GlowwormCardDto glowwormCardDto = (GlowwormCardDto) baseCardDto;
            List<GlowwormInfoRsp> glowwormInfoRsps = glowwormCardDto.getGlowwormInfoRsps();
            if (glowwormInfoRsps != null && glowwormInfoRsps.size() > 0) {
                for (int i = 0; i < glowwormInfoRsps.size(); i++) {
                    GlowwormInfoRsp glowwormInfoRsp = glowwormInfoRsps.get(i);
                    // Null entries are skipped, but srcPosInCard keeps the original index, so
                    // positions can have gaps.
                    if (glowwormInfoRsp == null) {
                        continue;
                    }
                    ResourceInfoDto resourceInfoDto = new ResourceInfoDto();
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
                    if (glowwormCardDto.getContentId() != null) {
                        resourceInfoDto.setMaterialId(glowwormCardDto.getContentId());
                    }
                    resourceDtoList.add(resourceInfoDto);
                }
            }
        } else if (baseCardDto instanceof DynamicCardDto) {
            DynamicCardDto dynamicCardDto = (DynamicCardDto) baseCardDto;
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
            // The reported flag is consumed here (reset to false), so the cached surprise item is
            // reused only on the first rebuild after a report. Its total field gives the slot.
            if (LotterySurprise.INSTANCE.getReportedMap().get(dynamicCardDto.getCardId()) != null
                    && LotterySurprise.INSTANCE.getReportedMap().get(dynamicCardDto.getCardId())) {
                LotterySurprise.INSTANCE.getReportedMap().put(dynamicCardDto.getCardId(), false);
                resourceExtraDto = LotterySurprise.INSTANCE.getDataMap().get(dynamicCardDto.getCardId());
                if (resourceExtraDto != null && resourceExtraDto.getTotal() != null) {
                    selectedIndex = resourceExtraDto.getTotal();
                }
            } else {
                // A fresh build asks the item views to refresh and places the first surprise at
                // its server position.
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
                    // The surprise is inserted just before the game at selectedIndex, and the last
                    // game is removed so the item count stays the same. This mutates the server's
                    // game list. An index outside the list means no surprise is shown.
                    if (i == selectedIndex && resourceExtraDto != null) {
                        resourceDtoList.add(resourceExtraDto);
                        LotterySurprise.INSTANCE.getDataMap().put(dynamicCardDto.getCardId(), resourceExtraDto);
                        gameDtoList.remove(gameDtoList.size() - 1);
                    }
                    com.nearme.play.model.data.GameDto gameDtoData = new com.nearme.play.model.data.GameDto();
                    GameDto gameDto = gameDtoList.get(i);
                    GameInfo gameInfo = GameModelConverter.convertGameInfoFromCard(gameDto);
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
                    CardConverter.copyCornerMarkers(gameDto, gameDtoData);
                    // Games in dynamic cards always report card code "11".
                    gameDtoData.setGameCardCode("11");
                    gameDtoData.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ? baseCardDto.getAdfreeAreaType() : 0);
                    resourceDtoList.add(gameDtoData);
                }
            }
        } else if (baseCardDto instanceof BasicsCardDto) {
            BasicsCardDto basicsCardDto = (BasicsCardDto) baseCardDto;
            int showPlayButton = basicsCardDto.getShowPlayButton() == null ? 1 : basicsCardDto.getShowPlayButton();
            List<GameDto> gameDtos = basicsCardDto.getGameDtos();
            List<com.nearme.play.model.data.GameDto> gameDtoList = new ArrayList<>();
            List<Integer> gameShowTypeList = basicsCardDto.getGameShowTypeList();
            int startIndex = 0;
            if (gameDtos != null && gameDtos.size() > 0) {
                int size = gameDtos.size();
                // A split card holds only the game at its own position
                if (isSplitCard) {
                    // For example, startPosInCard 2 iterates index 2 only. A position past the
                    // list end throws.
                    startIndex = startPosInCard;
                    size = startIndex + 1;
                }
                for (int i = startIndex; i < size; i++) {
                    GameDto gameDto = gameDtos.get(i);
                    com.nearme.play.model.data.GameDto gameDtoData =
                            GameModelConverter.convertGameDto(baseCardDto, gameDto);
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
                    // Corner-mark show 0 hides markers. A null value or any other value copies
                    // them.
                    if (basicsCardDto.getCornerMarkShow() != null &&
                            basicsCardDto.getCornerMarkShow() == 0) {
                        gameDtoData.setCornerMarkerDtoList(null);
                    } else {
                        CardConverter.copyCornerMarkers(gameDto, gameDtoData);
                    }
                    gameDtoData.setTagId(baseCardDto.getCardTag());
                    gameDtoData.setObjectCardNameMappingType(baseCardDto.getObjectCardNameMappingType());
                    gameDtoData.setDisplayTitleType(baseCardDto.getAdfreeAreaType() != null ? baseCardDto.getAdfreeAreaType() : 0);
                    gameDtoList.add(gameDtoData);
                }
            }
            cardDto.setObjectCardNameMappingType(baseCardDto.getObjectCardNameMappingType());

            // Overrides the card code only when games exist. Style 2 gives 35 when resource expand
            // is 3 and 36 otherwise. Style 1 gives 54 when the play button shows and 37 otherwise.
            // Other styles keep cardCode.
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

            GameCardDto2 gameCardDto2 = new GameCardDto2();
            gameCardDto2.setGameDtos(gameDtoList);
            // Only the first split piece (or an unsplit card, at start 0) offers "more".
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
            // A missing content type defaults to 1.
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
            // getDailyRecommendDtos must be non-null. Each entry's game is built through
            // buildGameDto.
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
                    // Card code 31 numbers menus card-wide. At cardPos 0 the position is i+1.
                    // Otherwise it is 2*cardPos+i+1, for example cardPos 4 and i 1 give 10, and
                    // that position is used for srcPosInCard too.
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
                    // gameMenuDto is known to be non-null here, because the enclosing check covers
                    // the whole body.
                    if (gameMenuDto.getGameIconDtos() != null && gameMenuDto.getGameIconDtos().size() > 0) {
                        for (int j = 0; j < gameMenuDto.getGameIconDtos().size(); j++) {
                            ResourceLinkDto resourceLinkDto = new ResourceLinkDto();
                            resourceLinkDto.setCode(((GameIconDto) gameMenuDto.getGameIconDtos().get(j)).getAppId());
                            resourceLinkDto.setUrl(((GameIconDto) gameMenuDto.getGameIconDtos().get(j)).getGameName());
                            resourceLinkDto.setType(((GameIconDto) gameMenuDto.getGameIconDtos().get(j)).getIconUrl());
                            resourceLinkDto.setName(((GameIconDto) gameMenuDto.getGameIconDtos().get(j)).getPkgName());
                            resourceLinkDtoList.add(resourceLinkDto);
                        }
                        resourceSetDto.setLinks(resourceLinkDtoList);
                    }
                    if (gameMenuDto.getGameDtos() != null && gameMenuDto.getGameDtos().size() > 0) {
                        for (int k = 0; k < gameMenuDto.getGameDtos().size(); k++) {
                            com.nearme.play.model.data.GameDto gameDtoData = new com.nearme.play.model.data.GameDto();
                            GameDto gameDto = (GameDto) gameMenuDto.getGameDtos().get(k);

                            GameInfo gameInfo = GameModelConverter.convertGameInfoFromCard(gameDto);
                            gameInfo.setOdsId(gameDto.getOdsId());
                            gameDtoData.setGameInfo(gameInfo);

                            gameDtoData.setRankNum(gameDto.getOrder());
                            gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                            gameDtoData.setExperimentId(baseCardDto.getExpItemId());
                            gameDtoData.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                            gameDtoData.setPageIndex(currentPageNum);
                            // Overwritten with k a few lines below, so games carry their index
                            // within the menu.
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
            // The welfare card's ids are announced before its content is converted.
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
            taskListDto.setResourceExpandDesc(welfareTaskCardDto.getResourceExpandDesc());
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
                    // Only non-null task ids are recorded.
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
                    userTaskDto2.setRpkJump(taskItemDTO.getUserTaskDto().getBindId());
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
            pageSectionDto.setHasMore(UserSession.isReady());
            pageSectionDto.setCardId(mallCardDto.getCardId());
            SignInNotifier.notifyMallCardId(mallCardDto.getCardId());
            SignInNotifier.notifyMallPageId(mallCardDto.getPageId());
            pageSectionDto.setPosition(mallCardDto.getContentType());
            // The bottom view's on-screen y is stored as pageSize. It is skipped when no main
            // activity is tracked.
            BaseMainActivity activity = ActivityTracker.getMainActivity();
            if (activity != null) {
                View view = activity.getBottomView();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                pageSectionDto.setPageSize(location[1]);
            }
            // Mall cards with no channels add no resource at all.
            if (mallChannelDtos != null && mallChannelDtos.size() > 0) {
                List<SectionGroupDto> sectionGroupDtos = new ArrayList<>();
                for (int i = 0; i < mallChannelDtos.size(); i++) {
                    MallChannelDto mallChannelDto = mallChannelDtos.get(i);
                    // Null channels are skipped.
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
            // At least two games are needed. Otherwise the card gets no resource, and the manager
            // ids are left unchanged.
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

                GameTimeCardManager.getInstance().setCardId(gameTimeCardDto.getCardId());
                GameTimeCardManager.getInstance().setPageId(gameTimeCardDto.getPageId());

                List<TaskItemDTO> taskItemDTOList = gameTimeCardDto.getTaskItemDTOs();
                List<TaskItemDto> taskItemDtos = new ArrayList<>();
                if (taskItemDTOList != null && taskItemDTOList.size() > 0) {
                    for (TaskItemDTO taskItemDTO : taskItemDTOList) {
                        TaskItemDto taskItemDto = GameModelConverter.buildTaskItem(taskItemDTO, baseCardDto, currentPageNum, cardPos);
                        taskItemDtos.add(taskItemDto);
                    }
                    gamelistCardDto.setItems(taskItemDtos);
                }
                List<com.nearme.play.model.data.GameDto> gameDtoDataList = new ArrayList<>();
                if (gameTimeCardDto.getGameDtos() != null && gameTimeCardDto.getGameDtos().size() > 0) {
                    for (int index = 0; index < gameTimeCardDto.getGameDtos().size(); index++) {
                        GameDto gameDto = (GameDto) gameTimeCardDto.getGameDtos().get(index);
                        com.nearme.play.model.data.GameDto gameDtoData =
                                GameModelConverter.convertGameDto(baseCardDto, gameDto);
                        gameDtoData.setRankNum(gameDto.getOrder());
                        gameDtoData.setPageId(baseCardDto.getPageId() == null ? 0 : baseCardDto.getPageId());
                        gameDtoData.setExperimentId(baseCardDto.getExpItemId());
                        gameDtoData.setCardId(baseCardDto.getCardId() == null ? 0 : baseCardDto.getCardId());
                        gameDtoData.setPageIndex(currentPageNum);
                        gameDtoData.setCardPos(cardPos);
                        gameDtoData.setOdsId(gameDto.getOdsId());
                        // Games in this card always report code 13, whatever the server card code.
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
            resourceDtoList.add(buildBroadcastCard(broadcastCardDto, baseCardDto, cardPos, currentPageNum));
        } else if (baseCardDto instanceof HotWordCardDto) {
            HotWordCardDto hotWordCardDto = (HotWordCardDto) baseCardDto;
            List<HotWordDto> hotWordDtoList = hotWordCardDto.getHotWordDtos();
            if (hotWordDtoList != null) {
                for (int i = 0; i < hotWordDtoList.size(); i++) {
                    LabelCountDto labelCountDto = new LabelCountDto(hotWordDtoList.get(i).getName());
                    labelCountDto.setType(6);
                    labelCountDto.setPageId(hotWordCardDto.getPageId());
                    labelCountDto.setSrcPosInCard(i);
                    labelCountDto.setSvrCardCode(hotWordCardDto.getCode());
                    labelCountDto.setOdsId(hotWordCardDto.getOdsId());
                    labelCountDto.setCardId(hotWordCardDto.getCardId());
                    labelCountDto.setExperimentId(hotWordCardDto.getExpItemId());
                    // A null showTag leaves the count unset. true gives 1 and false gives 0.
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
                // Each group gets the full tag list, so n tags produce n groups of n items each,
                // differing only in srcPosInCard.
                for (int i = 0; i < tagDtoList.size(); i++) {
                    CardGroupDto cardGroupDto = new CardGroupDto();
                    List<CardItemDto> cardItemDtos = new ArrayList<>();
                    for (int j = 0; j < tagDtoList.size(); j++) {
                        TagDto tagDto = tagDtoList.get(j);
                        CardItemDto cardItemDto = new CardItemDto();
                        cardItemDto.setContentId(tagDto.getTagId());
                        cardItemDto.setName(tagDto.getTagName());
                        cardItemDto.setIcon(tagDto.getTagIconUrl());
                        cardItemDto.setOap(tagDto.getOap());
                        cardItemDto.setDarkIconUrl(tagDto.getTagDarkIconUrl());
                        cardItemDto.setSrcPosInCard(j);
                        cardItemDto.setPageId(classifyTagCardDto.getPageId());
                        cardItemDto.setSvrCardCode(classifyTagCardDto.getCode());
                        cardItemDto.setOdsId(classifyTagCardDto.getOdsId());
                        cardItemDto.setCardId(classifyTagCardDto.getCardId());
                        cardItemDto.setExperimentId(classifyTagCardDto.getExpItemId());
                        cardItemDto.setScrKey(tagDto.getScrKey());
                        cardItemDto.setTagDeliveryId(classifyTagCardDto.getDeliveryId());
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
                    // Replaces the page id set above with the null-to-0 form.
                    cardGroupDto.setPageId(classifyTagCardDto.getPageId() == null ? 0 : classifyTagCardDto.getPageId());
                    resourceDtoList.add(cardGroupDto);
                }
            }
        } else if (baseCardDto instanceof LoginTaskCardDto) {
            LoginTaskCardDto loginTaskCardDto = (LoginTaskCardDto) baseCardDto;
            ResourceTimeDto resourceTimeDto = new ResourceTimeDto();
            resourceTimeDto.setName(loginTaskCardDto.getTaskProcessDesc());
            resourceTimeDto.setStartTime(loginTaskCardDto.getStartTime());
            resourceTimeDto.setEndTime(loginTaskCardDto.getEndTime());
            resourceTimeDto.setPageId(loginTaskCardDto.getPageId());
            resourceTimeDto.setCardId(loginTaskCardDto.getCardId());
            TaskItemDto taskItemDto = GameModelConverter.buildTaskItem(loginTaskCardDto.getTaskItemDto(), baseCardDto, currentPageNum, cardPos);
            resourceTimeDto.setItem(taskItemDto);
            cardDto.setBodyMarginBottom(16L);
            resourceDtoList.add(resourceTimeDto);
        } else if (baseCardDto instanceof GameRechargeTaskCardDto) {
            GameRechargeTaskCardDto gameRechargeTaskCardDto = (GameRechargeTaskCardDto) baseCardDto;
            List<TaskItemDTO> taskItemDTOList = gameRechargeTaskCardDto.getTaskItemDtoList();
            GameEventDto gameEventDto = new GameEventDto();
            gameEventDto.setName(gameRechargeTaskCardDto.getTaskProcessMainDesc());
            gameEventDto.setSubDesc(gameRechargeTaskCardDto.getTaskProcessSubDesc());
            gameEventDto.setPageId(gameRechargeTaskCardDto.getPageId());
            gameEventDto.setCardId(gameRechargeTaskCardDto.getCardId());
            gameEventDto.setStartTime(gameRechargeTaskCardDto.getStartTime());
            gameEventDto.setEndTime(gameRechargeTaskCardDto.getEndTime());
            cardDto.setBodyMarginBottom(16L);
            List<TaskItemDto> taskItemDtos = new ArrayList<>();
            // getTaskItemDtoList must be non-null here.
            for (TaskItemDTO taskItemDTO : taskItemDTOList) {
                TaskItemDto taskItemDto = GameModelConverter.buildTaskItem(taskItemDTO, baseCardDto, currentPageNum, cardPos);
                taskItemDtos.add(taskItemDto);
            }
            gameEventDto.setItems(taskItemDtos);
            resourceDtoList.add(gameEventDto);
        } else if (baseCardDto instanceof GameTasksCardDto) {
            GameTasksCardDto gameTasksCardDto = (GameTasksCardDto) baseCardDto;
            List<GameTasksDto> gameTasksDtoList = gameTasksCardDto.getTasksDtos();
            // Only card code 57 produces content. Other codes leave this card empty.
            if (cardCode == 57) {
                cardDto.setBodyMarginBottom(16L);
                RankListDto rankListDto = new RankListDto();
                List<GameRankDto> gameRankDtoList = new ArrayList<>();
                if (gameTasksDtoList != null && !gameTasksDtoList.isEmpty()) {
                    for (int i = 0; i < gameTasksDtoList.size(); i++) {
                        List<TaskItemDTO> taskItemDtoList = gameTasksDtoList.get(i).getTaskItemDtoList();
                        GameDto gameDto = gameTasksDtoList.get(i).getGameDto();
                        GameRankDto gameRankDto = GameModelConverter.buildTaskCard(taskItemDtoList, gameDto, baseCardDto, currentPageNum, cardPos, cardCode);
                        gameRankDtoList.add(gameRankDto);
                    }
                }
                rankListDto.setRankLists(gameRankDtoList);
                resourceDtoList.add(rankListDto);
            }
        } else if (baseCardDto instanceof AmberMemberWelfareCardDto) {
            cardDto.setHeaderMainTitle("");
            cardDto.setHeaderSubTitle("");
            cardDto.setChanged(true);
            AmberMemberWelfareCardDto amberMemberWelfareCardDto = (AmberMemberWelfareCardDto) baseCardDto;
            SignInNotifier.notifyAmberCard(amberMemberWelfareCardDto.getCardId(), amberMemberWelfareCardDto.getPageId());
            ResourceGroupDto resourceGroupDto = new ResourceGroupDto();
            InfoDto infoDto = new InfoDto();
            List<TaskAwardDto> taskAwardDtoList = new ArrayList<>();
            resourceGroupDto.setCategory(infoDto);
            resourceGroupDto.setItems(taskAwardDtoList);
            resourceGroupDto.setCollapsible(UserSession.isReady());
            resourceGroupDto.setSelected(BaseApp.getInstance().isLoggedIn());
            resourceGroupDto.setTitle(amberMemberWelfareCardDto.getTitle() != null ? amberMemberWelfareCardDto.getTitle() : "");
            resourceGroupDto.setPageId(amberMemberWelfareCardDto.getPageId() != null ? amberMemberWelfareCardDto.getPageId() : 0);
            resourceGroupDto.setCardId(amberMemberWelfareCardDto.getCardId() != null ? amberMemberWelfareCardDto.getCardId() : 0);
            AmberMemberDto amberMemberDto = amberMemberWelfareCardDto.getAmberMemberDto();
            if (amberMemberDto != null) {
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
                    // Only the first award carries the welfare status, the id and the display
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
            // The group is added when the user is not ready, or when member or welfare data
            // exists. A ready user with neither gets an empty card.
            if (!UserSession.isReady() || amberMemberDto != null || amberMemberWelfareDto != null) {
                resourceDtoList.add(resourceGroupDto);
            }

        }
        // Set after all branches, so it uses the page-adjusted position.
        cardDto.setSrcCardPos(cardPos);
        cardDto.setResourceDtoList(resourceDtoList);
        return cardDto;
    }

}
