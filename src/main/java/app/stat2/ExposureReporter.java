/*
 * Turns what a recycler list shows into exposure records and hands them to the app's data
 * provider. A pass starts in flush or in reportExposure. flush is reached from setVisible(true),
 * onDataChanged, exposeVisibleCards and notifyCardChanged. buildExposeList walks each ExposureData
 * and its ExposureInfo entries, builds one or more StatPositionData per resource according to its
 * DTO type, and drops any record already present in exposedItems. sendToTracker stores each batch
 * in valueCache under sourceIndex, where buildKey can read it back, and then calls trackExposure;
 * the visible flag gates every send, and hiding the page clears exposedItems so the same items are
 * reported again on the next showing.
 */
package app.stat2;

import banner.ExtraInfo;
import app.card3.ICardExpose;
import cardstat.RecentAlsoPlayStat;
import com.nearme.play.card.base.dto.model.MoreResourceDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.dto.model.data.RecommendGameExposureInfo;
import com.nearme.play.card.impl.stat.CardStat;
import com.nearme.play.card.impl.util.ExposureUtil;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.CardGroupDto;
import com.nearme.play.model.data.CardResourceDto;
import com.nearme.play.model.data.CharSequenceDto;
import com.nearme.play.model.data.GameBannerDto;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameDetailDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListCardDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.GenericListDto;
import com.nearme.play.model.data.LabelCountDto;
import com.nearme.play.model.data.PageSectionDto;
import com.nearme.play.model.data.RankCardDto2;
import com.nearme.play.model.data.ResourceDetailDto;
import com.nearme.play.model.data.ResourceDetailDto2;
import com.nearme.play.model.data.ResourceExtraDto;
import com.nearme.play.model.data.ResourceGroupDto;
import com.nearme.play.model.data.ResourceInfoDto;
import com.nearme.play.model.data.ResourceItemDto;
import com.nearme.play.model.data.ResourceListDto;
import com.nearme.play.model.data.ResourceSetDto;
import com.nearme.play.model.data.ResourceSpecDto;
import com.nearme.play.model.data.ScheduledResourceDto;
import com.nearme.play.model.data.SectionGroupDto;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.TextDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import log.Logger2;
import page.PageContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Serves both as the card exposure callback and as the PageContext handed to trackExposure
 * together with each batch it sends.
 */
public class ExposureReporter implements ICardExpose, PageContext {
    /**
     * Built over the list passed to the constructor and queried by flush for the ExposureData it
     * turns into records.
     */
    private ExposureUtil exposureUtil;


    /**
     * Created once per reporter and returned by getStat; nothing else in this class uses it.
     */
    private RecentAlsoPlayStat cardStat;

    /**
     * Keeps each sent batch by sourceIndex so buildKey can look up what an earlier refresh
     * exposed; it is written only in sendToTracker.
     */
    private final RefreshExposeFilter valueCache;

    /**
     * Records already reported in the current visible period. Every branch of buildExposeList
     * except the ResourceExtraDto one checks it before adding. Membership uses
     * StatPositionData.equals over a copy-on-write array, so each add copies the array. It is
     * cleared by setVisible(false) and by flush(true).
     */
    private final CopyOnWriteArraySet<StatPositionData> exposedItems;

    /**
     * Key under which sendToTracker files each batch in valueCache; it stays 0 until
     * setSourceIndex is called.
     */
    private int sourceIndex;

    /**
     * Only read here, by getPageName.
     */
    private String pageName;

    /**
     * Set from the constructor's tag and used as the prefix of the visibility log lines in
     * setVisible.
     */
    private String pageTag;

    /**
     * Starts false, so flush and reportExposure send nothing until setVisible(true) is called.
     */
    private boolean visible;

    /**
     * Optional delegate for updateResourceProgress and onResourceChanged; both calls are dropped
     * while it is null.
     */
    private ICardExpose listener;

    /**
     * Public and returned as it stands by getPreCardInfo, so code outside this class may replace
     * it after construction.
     */
    public ExtraInfo statistics;


    private long lastSendTime = -1;

    /**
     * Set by onScrolling and checked only in onDataChanged. Nothing in this class sets it back to
     * false, so after the first scroll, data changes stop triggering flushes. exposeVisibleCards,
     * notifyCardChanged and setVisible still flush.
     */
    public boolean released = false;

    /**
     * Gates the flush in exposeVisibleCards; nothing shown here changes it.
     */
    private boolean autoSendEnabled = true;

    /**
     * statistics stays null when pageContext is null, and getPreCardInfo then returns null.
     */
    public ExposureReporter(String tag,RecyclerListSwitchView2 recyclerView,PageContext pageContext) {
        pageTag = tag;
        // Must exist before any flush, because buildExposeList and its helpers read and write it
        // on every pass.
        exposedItems = new CopyOnWriteArraySet<>();
        exposureUtil = new ExposureUtil(recyclerView, null);
        if (pageContext != null) {
            statistics = pageContext.getPreCardInfo();
        }
        valueCache = new RefreshExposeFilter();
        this.cardStat = new RecentAlsoPlayStat();
    }

    /**
     * The card ids exposed at a position in the refresh before the given one, as sendToTracker
     * stored them in valueCache.
     */
    public String buildKey(int index, int refreshTime) {
        return valueCache.getExposeFilterData(index, refreshTime);
    }


    /**
     * Converts ExposureData into StatPositionData records and never returns null. A null or empty
     * list, a null ExposureData, or an entry without ExposureInfo contributes nothing. Each
     * ExposureInfo is handled by the first instanceof branch its resource matches, so the order of
     * these checks decides the handler for a resource that fits more than one type; unmatched
     * types go to collectExpose. Each new record is added to exposedItems as it is collected, so
     * duplicates within one pass are dropped as well as ones from earlier passes.
     */
    private List<StatPositionData> buildExposeList(List<ExposureData> exposureInfoList) {
        List<StatPositionData> trackList = new ArrayList<>();
        if (exposureInfoList != null && exposureInfoList.size() > 0) {
            for (int exposureIndex = 0; exposureIndex < exposureInfoList.size(); exposureIndex++) {
                ExposureData exposureData = exposureInfoList.get(exposureIndex);
                // A null entry is skipped, and the remaining entries are still processed.
                if (exposureData == null) {
                    continue;
                }
                List<ExposureInfo> exposureInfos = exposureData.exposureInfoList;
                if (exposureInfos == null || exposureInfos.size() <= 0) {
                    continue;
                }
                for (ExposureInfo exposureInfo : exposureInfos) {
                    ResourceDto resourceDto = exposureInfo.getResourceDto();
                    // Builds a type 14 record from the page id, card position, card and trace ids
                    // and experiment id. This branch does not consult exposedItems, so the record
                    // is added again on every pass.
                    if (resourceDto instanceof ResourceExtraDto) {
                        ResourceExtraDto extraDto = (ResourceExtraDto) resourceDto;
                        StatPositionData data = newStatItem(String.valueOf(extraDto.getPageId()),
                                "",
                                String.valueOf(exposureData.position),
                                "",
                                14,
                                "",
                                "",
                                "",
                                exposureData.cardId,
                                exposureData.traceId,
                                extraDto.getExperimentId(),
                                0);
                        // maxCount holds the resource's own position, while the card position goes
                        // into the scene id.
                        data.setMaxCount(extraDto.getPosition());
                        trackList.add(data);

                    } else if (resourceDto instanceof GameDto) {
                        GameDto resource = (GameDto) resourceDto;
                        StatPositionData info = createGameExpose(exposedItems, exposureInfo, exposureData, resource, resource.getPageIndex());
                        if (info != null) {
                            GameInfo gameInfo = resource.getGameInfo();
                            info.setTraceId(gameInfo.getPkgName());
                            info.setSubPosition(String.valueOf(gameInfo.getVid()));
                            info.setRowId(String.valueOf(gameInfo.getAppid()));
                            info.setTagName(resource.getTagId());
                            info.setItemIndex(resource.getObjectCardNameMappingType());
                            info.setGridIndex(resource.getDisplayTitleType());
                            info.setDataId(resource.getGameCardCode());
                            trackList.add(info);
                        }
                    } else if (resourceDto instanceof GameCardDto2 && resourceDto.getSvrCardCode() == 1001) {

                        List<GameDto> gameDtos = ((GameCardDto2) resourceDto).getGameDtos();
                        int size = gameDtos.size();

                        GameDto gameDto;
                        for (int i = 0; i < size; i++) {
                            gameDto = gameDtos.get(i);

                            // Each game passes its own page index as subPageIndex, while position
                            // and posInCard come from the enclosing card. Unlike the single
                            // GameDto branch, gridIndex and dataId are not set afterward.
                            StatPositionData info = createGameExpose(exposedItems, exposureInfo, exposureData, gameDto, gameDto.getPageIndex());
                            if (info != null) {
                                GameInfo gameInfo = gameDto.getGameInfo();
                                info.setTraceId(gameInfo.getPkgName());
                                info.setSubPosition(String.valueOf(gameInfo.getVid()));
                                info.setRowId(String.valueOf(gameInfo.getAppid()));
                                info.setTagName(gameDto.getTagId());
                                info.setItemIndex(gameDto.getObjectCardNameMappingType());
                                trackList.add(info);
                            }
                        }

                    } else if (resourceDto instanceof BannerDto) {
                        BannerDto resource = (BannerDto) resourceDto;

                        StatPositionData info = newStatItem(String.valueOf(resource.getPageId()),
                                resource.getOdsId(),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposureInfo.getPosInCard()),
                                2,
                                "",
                                "",
                                resource.getOdsId(),
                                exposureData.cardId,
                                exposureData.traceId,
                                resource.getExperimentId(),
                                resource.getPageIndex());
                        info.setDuration(resourceDto.getMaterialId());
                        info.setSendTime(resourceDto.getInterventionId());
                        info.setModuleName(resource.getDeliveryId());
                        // This continue sits directly in the for-each over ExposureInfo, so it
                        // moves on to the next ExposureInfo. Nothing else follows in the branch,
                        // so its only effect is to skip the add and the log.
                        if (exposedItems.contains(info)) {
                            continue;
                        } else {
                            exposedItems.add(info);
                        }
                        trackList.add(info);
                        Logger2.debug("stat_expose cache add ->", resource.toString());
                    } else if (resourceDto instanceof VideoDto2) {
                        VideoDto2 resource = (VideoDto2) resourceDto;
                        // The video duration fills the row id slot, and srcKey fills srcKey.
                        StatPositionData info = newStatItem(String.valueOf(resource.getPageId()),
                                String.valueOf(resource.getContentOdsId()),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposureInfo.getPosInCard()),
                                9,
                                String.valueOf(resource.getDuration()),
                                resource.getSrcKey(),
                                resource.getContentOdsId(),
                                exposureData.cardId,
                                exposureData.traceId,
                                resource.getExperimentId(),
                                resource.getPageIndex());
                        // After construction, refId repeats posInCard, subPosition takes
                        // versionId, typeTag takes layoutType, and extraInfo and dataId are fixed
                        // strings.
                        info.setExtraInfo("4");
                        info.setExtraId(resource.getVideoId());
                        info.setRefId(String.valueOf(exposureInfo.getPosInCard()));
                        info.setSubPosition(String.valueOf(resource.getVersionId()));
                        info.setTypeTag(String.valueOf(resource.getLayoutType()));
                        info.setModuleName(resource.getDeliveryId());
                        info.setDataId("1");
                        if (!exposedItems.contains(info)) {
                            exposedItems.add(info);
                            trackList.add(info);
                            Logger2.debug("stat_expose cache add ->", resource.toString());
                        }

                        // a second record for the game behind the video
                        info = newStatItem(String.valueOf(resource.getPageId()),
                                String.valueOf(resource.getVersionId()),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposureInfo.getPosInCard()),
                                10, String.valueOf(resource.getDuration()),
                                resource.getSrcKey(),
                                resource.getOdsId(),
                                exposureData.cardId,
                                exposureData.traceId,
                                resource.getExperimentId(),
                                resource.getPageIndex());
                        info.setExtraId(resource.getVideoId());
                        info.setModuleName(resource.getDeliveryId());
                        info.setDataId("1");
                        if (!exposedItems.contains(info)) {
                            exposedItems.add(info);
                            trackList.add(info);
                            Logger2.debug("stat_expose cache add -> VideoDto.Game: ", info.toString());
                        }
                    } else if (resourceDto instanceof GameListDto) {
                        GameListDto resource = (GameListDto) resourceDto;
                        StatPositionData info = null;
                        for (int i = 0; i < resource.getItems().size(); i++) {
                            GameDto dto = resource.getItems().get(i);
                            GameInfo gameInfo = dto.getGameInfo();
                            info = newStatItem(String.valueOf(resource.getPageId()),
                                    String.valueOf(gameInfo.getVid()),
                                    String.valueOf(resource.getSrcPosInCard()),
                                    String.valueOf(exposureInfo.getPosInCard()),
                                    1,
                                    String.valueOf(gameInfo.getAppid()),
                                    gameInfo.getSrcKey(),
                                    gameInfo.getOdsId(),
                                    exposureData.cardId,
                                    exposureData.traceId,
                                    resource.getExperimentId(),
                                    dto.getPageIndex());
                            info.setModuleName(dto.getDeliveryId());
                            if (exposedItems.contains(info)) {
                                continue;
                            } else {
                                exposedItems.add(info);
                            }
                            trackList.add(info);
                            Logger2.debug("stat_expose cache add -> RankDto: ", info.toString());
                        }
                    } else if (resourceDto instanceof ResourceListDto) {
                        ResourceListDto resourceListDto = (ResourceListDto) resourceDto;
                        StatPositionData info;
                        for (int i = 0; i < resourceListDto.getItems().size(); i++) {
                            info = new StatPositionData();
                            // A fresh record is built per entry directly rather than through
                            // newStatItem, so card id, trace id and odsId stay unset on it.
                            TextDto textDto = resourceListDto.getItems().get(i);
                            info.setSceneId(String.valueOf(resourceDto.getCardPos()));
                            info.setTagId(String.valueOf(i));
                            info.setEncryptedId(resourceDto.getExperimentId());
                            info.setItemId(textDto.getText());
                            info.setDataType(5);
                            info.setPage(String.valueOf(textDto.getPageId()));
                            info.setPositionIndex(resourceListDto.getPageIndex());
                            if (exposedItems.contains(info)) {
                                continue;
                            } else {
                                exposedItems.add(info);
                            }
                            trackList.add(info);
                            Logger2.debug("stat_expose cache add -> SearchDto : ", " " + info);
                        }
                    } else if (resourceDto instanceof LabelCountDto || resourceDto instanceof TextDto
                            || resourceDto instanceof CharSequenceDto) {
                        // Built directly, so card id is set only for TextDto and LabelCountDto,
                        // and trace id, odsId and dataId only for LabelCountDto.
                        StatPositionData info = new StatPositionData();
                        info.setSceneId(String.valueOf(resourceDto.getCardPos()));
                        info.setTagId(String.valueOf(resourceDto.getSrcPosInCard()));
                        info.setEncryptedId(resourceDto.getExperimentId());
                        info.setPage(String.valueOf(resourceDto.getPageId()));

                        if (resourceDto instanceof TextDto) {
                            TextDto textDto = (TextDto) resourceDto;
                            info.setItemId(textDto.getText());
                            info.setDataType(5);
                            info.setPositionIndex(textDto.getPageIndex());
                            info.setCardId(String.valueOf(textDto.getCardId()));
                        } else if (resourceDto instanceof LabelCountDto) {
                            LabelCountDto labelCountDto = (LabelCountDto) resourceDto;
                            info.setItemId(labelCountDto.getLabel());
                            info.setDataType(6);
                            info.setPositionIndex(labelCountDto.getPageIndex());
                            // A LabelCountDto also carries card id, svrCardCode as dataId, trace
                            // id, card position as valueTag, and odsId. The page is set again to
                            // the value already assigned above.
                            info.setPage(String.valueOf(resourceDto.getPageId()));
                            info.setCardId(String.valueOf(resourceDto.getCardId()));
                            info.setDataId(String.valueOf(resourceDto.getSvrCardCode()));
                            info.setEncryptedIdRaw(resourceDto.getTraceId());
                            info.setValueTag(String.valueOf(resourceDto.getCardPos()));
                            info.setOdsId(String.valueOf(resourceDto.getOdsId()));
                        } else {
                            CharSequenceDto charSequenceDto = (CharSequenceDto) resourceDto;
                            info.setItemId(charSequenceDto.getText().toString());
                            info.setDataType(3);
                            info.setPositionIndex(charSequenceDto.getPageIndex());
                        }
                        if (exposedItems.contains(info)) {
                            continue;
                        } else {
                            exposedItems.add(info);
                        }
                        trackList.add(info);
                        Logger2.debug("stat_expose cache add -> SearchDto : ", " " + info);
                    } else if (resourceDto instanceof GameBannerDto) {
                        GameBannerDto gameBannerDto = (GameBannerDto) resourceDto;
                        BannerDto bannerDto = gameBannerDto.getBanner();
                        StatPositionData pos = newStatItem(String.valueOf(bannerDto.getPageId()),
                                bannerDto.getOdsId(),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposureInfo.getPosInCard()),
                                2,
                                "",
                                "",
                                bannerDto.getOdsId(),
                                exposureData.cardId,
                                exposureData.traceId,
                                bannerDto.getExperimentId(),
                                gameBannerDto.getPageIndex());
                        pos.setModuleName(bannerDto.getDeliveryId());
                        if (!exposedItems.contains(pos)) {
                            exposedItems.add(pos);
                            trackList.add(pos);
                            Logger2.debug("stat_expose cache add ->", bannerDto.toString());
                        }

                        // Every entry of getItems() is cast to GameDto.
                        for (int i = 0; i < gameBannerDto.getItems().size(); i++) {
                            GameDto resG = gameBannerDto.getItems().get(i);
                            pos = newStatItem(String.valueOf(resG.getPageId()),
                                    String.valueOf(resG.getGameInfo().getVid()),
                                    String.valueOf(exposureData.position),
                                    String.valueOf(exposureInfo.getPosInCard()),
                                    1,
                                    String.valueOf(resG.getGameInfo().getAppid()),
                                    resG.getGameInfo().getSrcKey(),
                                    resG.getGameInfo().getOdsId(),
                                    exposureData.cardId,
                                    exposureData.traceId,
                                    resG.getExperimentId(),
                                    resG.getPageIndex());
                            pos.setModuleName(resG.getDeliveryId());
                            if (exposedItems.contains(pos)) {
                                continue;
                            } else {
                                exposedItems.add(pos);
                            }
                            trackList.add(pos);
                            Logger2.debug("stat_expose cache add -> ", " " + resG);
                        }

                    } else if (resourceDto instanceof ResourceItemDto) {
                        ResourceItemDto resourceItemDto = (ResourceItemDto) resourceDto;
                        StatPositionData pos = newStatItem(String.valueOf(resourceItemDto.getPageId()),
                                resourceItemDto.getOdsId(),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposureInfo.getPosInCard()),
                                2,
                                "",
                                "",
                                resourceItemDto.getOdsId(),
                                exposureData.cardId,
                                exposureData.traceId,
                                resourceItemDto.getExperimentId(),
                                resourceItemDto.getPageIndex());
                        pos.setModuleName(resourceItemDto.getDeliveryId());
                        if (exposedItems.contains(pos)) {
                            continue;
                        } else {
                            exposedItems.add(pos);
                        }
                        trackList.add(pos);
                        Logger2.debug("stat_expose cache add ->", resourceItemDto.toString());
                    } else if (resourceDto instanceof CardResourceDto) {
                        CardResourceDto cardResourceDto = (CardResourceDto) resourceDto;
                        StatPositionData pos = newStatItem(String.valueOf(cardResourceDto.getPageId()),
                                cardResourceDto.getImageUrl(),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposureInfo.getPosInCard()),
                                8,
                                "",
                                cardResourceDto.getSrcKey(),
                                cardResourceDto.getOdsId(),
                                exposureData.cardId,
                                exposureData.traceId,
                                cardResourceDto.getExperimentId(),
                                cardResourceDto.getPageIndex());
                        pos.setModuleName(cardResourceDto.getDeliveryId());
                        if (exposedItems.contains(pos)) {
                            continue;
                        } else {
                            exposedItems.add(pos);
                        }
                        trackList.add(pos);
                        Logger2.debug("stat_expose cache add ->", pos.toString());
                    } else if (resourceDto instanceof ResourceDetailDto2) {
                        ResourceDetailDto2 resourceDetailDto2 = (ResourceDetailDto2) resourceDto;

                        StatPositionData pos = newStatItem(String.valueOf(resourceDetailDto2.getPageId()),
                                resourceDetailDto2.getOdsId(),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposureInfo.getPosInCard()),
                                2,
                                "",
                                "",
                                resourceDetailDto2.getOdsId(),
                                exposureData.cardId,
                                exposureData.traceId,
                                resourceDetailDto2.getExperimentId(),
                                resourceDetailDto2.getPageIndex());
                        pos.setDataId(resourceDetailDto2.getColor());
                        if (!exposedItems.contains(pos)) {
                            exposedItems.add(pos);
                            trackList.add(pos);
                            Logger2.debug("stat_expose cache add CommentDto.game->", pos.toString());
                        }

                        for (int i = 0; i < resourceDetailDto2.getGames().size(); i++) {
                            GameDto dto = resourceDetailDto2.getGames().get(i);
                            StatPositionData gamePos = newStatItem(String.valueOf(dto.getPageId()),
                                    String.valueOf(dto.getGameInfo().getVid()),
                                    String.valueOf(exposureData.position),
                                    String.valueOf(exposureInfo.getPosInCard()),
                                    1,
                                    String.valueOf(dto.getGameInfo().getAppid()),
                                    dto.getGameInfo().getSrcKey(),
                                    dto.getGameInfo().getOdsId(),
                                    exposureData.cardId,
                                    exposureData.traceId,
                                    dto.getExperimentId(),
                                    dto.getPageIndex());
                            gamePos.setModuleName(dto.getDeliveryId());
                            gamePos.setValueTag(String.valueOf(i));
                            if (exposedItems.contains(gamePos)) {
                                continue;
                            } else {
                                exposedItems.add(gamePos);
                            }
                            trackList.add(gamePos);
                            Logger2.debug("stat_expose cache add -> ", " " + dto);
                        }

                    } else if (resourceDto instanceof RankCardDto2) {

                        RankCardDto2 rankCardDto2 = (RankCardDto2) resourceDto;


                        for (int i = 0; i < rankCardDto2.getGameDtos().size(); i++) {
                            GameDto dto = rankCardDto2.getGameDtos().get(i);
                            StatPositionData pos = newStatItem(String.valueOf(dto.getPageId()),
                                    String.valueOf(dto.getGameInfo().getVid()),
                                    String.valueOf(exposureData.position),
                                    String.valueOf(i),
                                    1,
                                    String.valueOf(dto.getGameInfo().getAppid()),
                                    dto.getGameInfo().getSrcKey(),
                                    dto.getGameInfo().getOdsId(),
                                    exposureData.cardId,
                                    exposureData.traceId,
                                    dto.getExperimentId(),
                                    dto.getPageIndex());
                            pos.setModuleName(dto.getDeliveryId());

                            pos.setValueTag(String.valueOf(rankCardDto2.getSrcPosInCard()));

                            pos.setSendCount(rankCardDto2.getSvrCardCode());

                            pos.setWeight(rankCardDto2.getResourceExpand());

                            // titleIds is copied as an unchecked List only when cardParam exists
                            // and has that key; otherwise itemIds stays unset.
                            if (exposureData.cardParam != null && exposureData.cardParam.containsKey("titleIds")) {
                                pos.setItemIds((List) exposureData.cardParam.get("titleIds"));
                            }

                            pos.setExposed(exposureData.showMoreExpose);

                            if (exposedItems.contains(pos)) {
                                continue;
                            } else {
                                exposedItems.add(pos);
                            }
                            trackList.add(pos);
                            Logger2.debug("stat_expose cache add -> ", " " + dto);
                        }
                    } else if (resourceDto instanceof ResourceInfoDto) {
                        ResourceInfoDto resource = (ResourceInfoDto) resourceDto;
                        StatPositionData info = newStatItem(String.valueOf(resource.getPageId()),
                                resource.getOdsId(),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposureInfo.getPosInCard()),
                                2,
                                "",
                                "",
                                resource.getOdsId(),
                                exposureData.cardId,
                                exposureData.traceId,
                                resource.getExperimentId(),
                                resource.getPageIndex());
                        info.setDuration(resource.getMaterialId());
                        if (exposedItems.contains(info)) {
                            continue;
                        } else {
                            exposedItems.add(info);
                        }
                        trackList.add(info);
                        Logger2.debug("stat_expose cache add ->", info.toString());
                    } else if (resourceDto instanceof ResourceDetailDto) {
                        ResourceDetailDto resource = (ResourceDetailDto) resourceDto;
                        StatPositionData info = newStatItem(String.valueOf(resource.getPageId()),
                                resource.getPicUrl(),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposureInfo.getPosInCard()),
                                2,
                                "",
                                "",
                                resource.getOdsId(),
                                exposureData.cardId,
                                exposureData.traceId,
                                resource.getExperimentId(),
                                resource.getPageIndex());
                        info.setModuleName(resource.getDeliveryId());
                        if (exposedItems.contains(info)) {
                            continue;
                        } else {
                            exposedItems.add(info);
                        }
                        trackList.add(info);
                        Logger2.debug("stat_expose cache add ->", resource.toString());
                    } else if (resourceDto instanceof CardGroupDto) {
                        CardGroupDto resource = (CardGroupDto) resourceDto;
                        StatPositionData info = newStatItem(String.valueOf(resource.getPageId()),
                                resource.getOdsId(),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposureInfo.getPosInCard()),
                                1,
                                "",
                                "",
                                resource.getOdsId(),
                                exposureData.cardId,
                                exposureData.traceId,
                                resource.getExperimentId(),
                                resource.getPageIndex());
                        if (resource.getItems() != null && resource.getItems().size() > 0) {
                            info.setStartTime(resource.getItems().get(exposureInfo.getPosInCard()).getContentId());
                            info.setSrcKey(resource.getItems().get(exposureInfo.getPosInCard()).getSubTitle());
                            info.setModuleName(resource.getItems().get(exposureInfo.getPosInCard()).getDesc());
                        }
                        // sendCount takes svrCardCode and weight takes the group's count; both are
                        // set before the dedup check, so both count in equals.
                        info.setSendCount(resource.getSvrCardCode());
                        info.setWeight(resource.getCount());
                        if (exposedItems.contains(info)) {
                            continue;
                        } else {
                            exposedItems.add(info);
                        }
                        trackList.add(info);
                        Logger2.debug("stat_expose cache add ->", info.toString());
                    } else if (resourceDto instanceof GenericListDto) {
                        GenericListDto genericListDto = (GenericListDto) resourceDto;
                        List dtoList = genericListDto.getItems();
                        if (dtoList != null && !dtoList.isEmpty()) {
                            StatPositionData info = null;
                            for (int i = 0; i < dtoList.size(); i++) {
                                // Every entry must be a GameDto, or this cast throws
                                // ClassCastException.
                                GameDto dto = (GameDto) dtoList.get(i);
                                info = createGameExpose(exposedItems, exposureInfo, exposureData, dto, (dto).getPageIndex());
                                if (info != null) {
                                    GameInfo gameInfo = dto.getGameInfo();
                                    info.setTraceId(gameInfo.getPkgName());
                                    info.setSubPosition(String.valueOf(gameInfo.getVid()));
                                    info.setRowId(String.valueOf(gameInfo.getAppid()));
                                    trackList.add(info);
                                }
                            }
                        }
                    } else if (resourceDto instanceof MoreResourceDto) {
                        MoreResourceDto resource = (MoreResourceDto) resourceDto;
                        StatPositionData info = new StatPositionData();
                        info.setPage(String.valueOf(resource.getPageId()));
                        info.setDataType(1000);
                        info.setSceneId(String.valueOf(exposureData.position));
                        info.setCardId(String.valueOf(exposureData.cardId));
                        if (exposedItems.contains(info)) {
                            continue;
                        } else {
                            exposedItems.add(info);
                        }
                        trackList.add(info);
                    } else {
                        collectExpose(trackList, resourceDto, exposureData, exposureInfo, exposedItems);
                    }
                }
            }
        }
        // When nothing new was found, the result is an empty list, and sendToTracker still
        // forwards it.
        return trackList;
    }

    /**
     * Builds a type 2 card-level record from any ResourceDto, with localCardCode as event type and
     * gameId as moduleName. It returns null if an equal record is already in caculateList;
     * otherwise it stores the record there and returns it. Callers must add the result to their
     * own track list, because only the dedup set is updated here.
     */
    private StatPositionData createCardExpose(CopyOnWriteArraySet<StatPositionData> caculateList, ExposureInfo exposureInfo, ExposureData exposureData, ResourceDto resource, String gameId,
                                              int subPageIndex) {
        StatPositionData info = newStatItemWithCode(String.valueOf(resource.getPageId()),
                resource.getOdsId(),
                String.valueOf(exposureData.position),
                String.valueOf(exposureInfo.getPosInCard()),
                2,
                "",
                "",
                resource.getOdsId(),
                exposureData.cardId,
                exposureData.traceId,
                resource.getExperimentId(),
                subPageIndex,
                exposureData.localCardCode);
        info.setModuleName(gameId);
        if (caculateList.contains(info)) {
            return null;
        } else {
            caculateList.add(info);
            return info;
        }
    }

    /**
     * Builds the type 1 record for a single game and applies fields that depend on the card code.
     * It returns null for a null game or when an equal record is already in caculateList. A
     * returned record is already stored in caculateList; callers append it to their track list and
     * may keep setting fields on it.
     */
    private StatPositionData createGameExpose(CopyOnWriteArraySet<StatPositionData> caculateList, ExposureInfo exposureInfo, ExposureData exposureData, GameDto resource, int
            subPageIndex) {
        if (resource == null) {
            return null;
        }
        StatPositionData info = newStatItemWithCode(String.valueOf(resource.getPageId()),
                String.valueOf(resource.getGameInfo().getVid()),
                String.valueOf(exposureData.position),
                String.valueOf(exposureInfo.getPosInCard()),
                1,
                String.valueOf(resource.getGameInfo().getAppid()),
                resource.getGameInfo().getSrcKey(),
                resource.getGameInfo().getOdsId(),
                exposureData.cardId,
                exposureData.traceId,
                resource.getExperimentId(),
                subPageIndex,
                exposureData.localCardCode);
        info.setModuleName(resource.getDeliveryId());

        // Card codes 1048, 1052 and 1001 are checked first. localCardCode 52 and the 1005 widget
        // case are considered only when none of those matches, so a 1052 card never reaches the
        // localCardCode test.
        if (exposureData.cardCode == 1048) {
            info.setExposed(exposureData.showMoreExpose);
        } else if (exposureData.cardCode == 1052) {
            info.setDataId("11");
        } else if (exposureData.cardCode == 1001) {
            info.setSendCount(exposureData.cardCode);
        } else {

            if (exposureData.localCardCode == 52) {
                info.setExposed(exposureData.showMoreExpose);
            } else if (exposureData.cardCode == 1005 && exposureData.getCardParam() != null && exposureData.getCardParam().get("AppWidgetBanner") instanceof Boolean) {
                info.setFinished(true);
                info.setSendCount(1005);
            }
        }

        // Applied for every card code after the checks above, so exposed always ends up equal to
        // showMoreExpose.
        info.setExposed(exposureData.showMoreExpose);

        //associateGameId
        if (exposureInfo instanceof RecommendGameExposureInfo) {
            // For recommendation exposures, the record carries the related app and card ids.
            // cardId and encryptedIdRaw are replaced with the game's own card id and trace id,
            // instead of the enclosing card's values set by newStatItemWithCode.
            RecommendGameExposureInfo recommendGameExposureInfo = (RecommendGameExposureInfo) exposureInfo;

            info.setRecordId(String.valueOf(recommendGameExposureInfo.getRelativeAppId()));
            info.setExtraKeyValue(String.valueOf(recommendGameExposureInfo.getRelativeCardId()));


            info.setCardId(String.valueOf(resource.getCardId()));
            info.setEncryptedIdRaw(resource.getTraceId());
        }

        // This check runs after every field above is set, so all of them are in place when equals
        // compares against earlier records.
        if (caculateList.contains(info)) {
            return null;
        } else {
            caculateList.add(info);
            Logger2.debug("stat_expose cache add -> ", " " + resource);
            return info;
        }
    }

    /**
     * Parameter names do not match the fields they fill: scenedId goes to itemId, itemId to rowId,
     * positionId to sceneId, traceId to encryptedIdRaw, experimentId to encryptedId and
     * subPageIndex to positionIndex. cardId is stored as its decimal string, so 123 becomes "123".
     */
    private StatPositionData newStatItem(String pageid,
                                         String scenedId,
                                         String positionId,
                                         String tagId,
                                         int type,
                                         String itemId,
                                         String srcKey,
                                         String odsId,
                                         long cardId,
                                         String traceId,
                                         String experimentId,
                                         int subPageIndex) {
        StatPositionData pos = new StatPositionData();
        pos.setPage(pageid);
        pos.setItemId(scenedId);
        pos.setRowId(itemId);
        pos.setSceneId(positionId);
        pos.setTagId(tagId);
        pos.setDataType(type);
        pos.setSrcKey(srcKey);
        pos.setOdsId(odsId);
        pos.setCardId(String.valueOf(cardId));
        pos.setEncryptedIdRaw(traceId);
        pos.setEncryptedId(experimentId);
        pos.setPositionIndex(subPageIndex);
        return pos;
    }

    /**
     * Uses the same mapping as newStatItem and also stores localCardCode as eventType; records
     * built by newStatItem leave eventType at its default.
     */
    private StatPositionData newStatItemWithCode(String pageid,
                                                 String scenedId,
                                                 String positionId,
                                                 String tagId,
                                                 int type,
                                                 String itemId,
                                                 String srcKey,
                                                 String odsId,
                                                 long cardId,
                                                 String traceId,
                                                 String experimentId,
                                                 int subPageIndex,
                                                 int localCardCode) {
        StatPositionData pos = new StatPositionData();
        pos.setPage(pageid);
        pos.setItemId(scenedId);
        pos.setRowId(itemId);
        pos.setSceneId(positionId);
        pos.setTagId(tagId);
        pos.setDataType(type);
        pos.setSrcKey(srcKey);
        pos.setOdsId(odsId);
        pos.setCardId(String.valueOf(cardId));
        pos.setEncryptedIdRaw(traceId);
        pos.setEncryptedId(experimentId);
        pos.setPositionIndex(subPageIndex);
        pos.setEventType(localCardCode);
        return pos;
    }

    /**
     * Handles the resource types that buildExposeList does not match, appending new records to
     * trackList and recording them in caculateList, which the caller passes as exposedItems. A
     * type that none of these branches matches produces nothing.
     */
    private void collectExpose(List<StatPositionData> trackList, ResourceDto resourceDto, ExposureData exposureData, ExposureInfo exposureInfo, CopyOnWriteArraySet<StatPositionData>
            caculateList) {
        StatPositionData info = null;
        // Builds a single type 4 record for the whole game card, with the show count as weight.
        // dataId is "7" for a card with exactly one game and "8" otherwise; a count of 0 or 3
        // gives "8".
        if (resourceDto instanceof GameCardDto2) {
            GameCardDto2 gameCardDto2 = (GameCardDto2) resourceDto;
            StatPositionData gameCardInfo = newStatItemWithCode(String.valueOf(gameCardDto2.getPageId()),
                    gameCardDto2.getOdsId(),
                    String.valueOf(exposureData.position),
                    String.valueOf(exposureInfo.getPosInCard()),
                    4,
                    "",
                    "",
                    gameCardDto2.getOdsId(),
                    exposureData.cardId,
                    exposureData.traceId,
                    gameCardDto2.getExperimentId(),
                    gameCardDto2.getPageIndex(),
                    exposureData.localCardCode);
            gameCardInfo.setWeight(gameCardDto2.getShowCount());
            gameCardInfo.setDataId(gameCardDto2.getGameCount() == 1 ? "7" : "8");
            // Returning here ends collectExpose, which has the same effect as skipping, since
            // nothing follows this branch.
            if (caculateList.contains(gameCardInfo)) {
                return;
            } else {
                caculateList.add(gameCardInfo);
                trackList.add(gameCardInfo);
                Logger2.debug("stat_expose cache add -> ", " " + gameCardDto2);
            }
        } else if (resourceDto instanceof GameDetailDto) {
            String moduleName = "";
            String itemStr = "";
            String srcKey = "";
            GameDetailDto resource = (GameDetailDto) resourceDto;
            // Without a main game, or without its GameInfo, the card record keeps an empty row id
            // and srcKey. moduleName stays empty only when there is no main game.
            if (resource.getGame() != null) {
                if (resource.getGame().getGameInfo() != null) {
                    itemStr = String.valueOf(resource.getGame().getGameInfo().getAppid());
                }
                if (resource.getGame().getGameInfo() != null) {
                    srcKey = resource.getGame().getGameInfo().getSrcKey();
                }
                moduleName = resource.getGame().getDeliveryId();
            }
            // The card record takes its row id, srcKey and moduleName from the main game. Its
            // page, ods and experiment ids and its page index come from the detail resource.
            info = newStatItemWithCode(String.valueOf(resource.getPageId()),
                    resource.getOdsId(),
                    String.valueOf(exposureData.position),
                    String.valueOf(exposureInfo.getPosInCard()),
                    2,
                    itemStr,
                    srcKey,
                    resource.getOdsId(),
                    exposureData.cardId,
                    exposureData.traceId,
                    resource.getExperimentId(),
                    resource.getPageIndex(),
                    exposureData.localCardCode);
            info.setModuleName(moduleName);
            if (!caculateList.contains(info)) {
                caculateList.add(info);
                trackList.add(info);
                Logger2.debug("stat_expose cache add ->", info.toString());
            }
            if (resource.getGames() != null && resource.getGames().size() > 0) {
                for (int i = 0; i < resource.getGames().size(); i++) {
                    GameDto dto = resource.getGames().get(i);
                    info = newStatItemWithCode(String.valueOf(dto.getPageId()),
                            String.valueOf(dto.getGameInfo().getVid()),
                            String.valueOf(exposureData.position),
                            String.valueOf(exposureInfo.getPosInCard()),
                            1,
                            String.valueOf(dto.getGameInfo().getAppid()),
                            dto.getGameInfo().getSrcKey(),
                            dto.getGameInfo().getOdsId(),
                            exposureData.cardId,
                            exposureData.traceId,
                            dto.getExperimentId(),
                            dto.getPageIndex(),
                            exposureData.localCardCode);
                    info.setValueTag(String.valueOf(i));
                    info.setModuleName(dto.getDeliveryId());
                    if (!caculateList.contains(info)) {
                        caculateList.add(info);
                        trackList.add(info);
                        Logger2.debug("stat_expose cache add -> ", " " + dto);
                    }
                }
            }

            // The main game's record leaves valueTag unset, unlike the per-entry records above,
            // which carry their index.
            if (resource.getGame() != null) {
                GameDto dto = resource.getGame();
                info = newStatItemWithCode(String.valueOf(dto.getPageId()),
                        String.valueOf(dto.getGameInfo().getVid()),
                        String.valueOf(exposureData.position),
                        String.valueOf(exposureInfo.getPosInCard()),
                        1,
                        String.valueOf(dto.getGameInfo().getAppid()),
                        dto.getGameInfo().getSrcKey(),
                        dto.getGameInfo().getOdsId(),
                        exposureData.cardId,
                        exposureData.traceId,
                        dto.getExperimentId(),
                        dto.getPageIndex(),
                        exposureData.localCardCode);
                info.setModuleName(dto.getDeliveryId());
                if (!caculateList.contains(info)) {
                    caculateList.add(info);
                    trackList.add(info);
                    Logger2.debug("stat_expose cache add -> ", " " + dto);
                }
            }
        } else if (resourceDto instanceof ScheduledResourceDto) {
            ScheduledResourceDto scheduledResourceDto = (ScheduledResourceDto) resourceDto;

            info = createGameExpose(caculateList, exposureInfo, exposureData, scheduledResourceDto.getGame(), scheduledResourceDto.getPageIndex());
            if (info != null) {
                info.setDuration(scheduledResourceDto.getMaterialId());
                info.setDataId("9");
                trackList.add(info);
            }

            // The game is passed as the card resource with a null gameId, so moduleName is null on
            // this record.
            info = createCardExpose(caculateList, exposureInfo, exposureData, scheduledResourceDto.getGame(), null, scheduledResourceDto.getPageIndex());
            if (info != null) {
                info.setDuration(scheduledResourceDto.getMaterialId());
                info.setDataId("9");
                trackList.add(info);
            }

        } else if (resourceDto instanceof ResourceSetDto) {
            ResourceSetDto resourceSetDto = (ResourceSetDto) resourceDto;
            info = newStatItemWithCode(String.valueOf(resourceSetDto.getPageId()),
                    resourceSetDto.getOdsId(),
                    String.valueOf(exposureData.position),
                    String.valueOf(exposureInfo.getPosInCard()),
                    2,
                    "",
                    "",
                    resourceSetDto.getOdsId(),
                    exposureData.cardId,
                    exposureData.traceId,
                    resourceSetDto.getExperimentId(),
                    resourceSetDto.getPageIndex(),
                    exposureData.localCardCode);
            if (!caculateList.contains(info)) {
                caculateList.add(info);
                trackList.add(info);
                Logger2.debug("stat_expose cache add ->", info.toString());
            }
            if (resourceSetDto.getLinks() != null && resourceSetDto.getLinks().size() > 0) {
                for (int i = 0; i < resourceSetDto.getLinks().size(); i++) {
                    info = newStatItemWithCode(String.valueOf(resourceSetDto.getPageId()),
                            resourceSetDto.getOdsId(),
                            String.valueOf(resourceSetDto.getCardPos()),
                            String.valueOf(exposureInfo.getPosInCard()),
                            2,
                            "",
                            "",
                            resourceSetDto.getOdsId(),
                            exposureData.cardId,
                            exposureData.traceId,
                            resourceSetDto.getExperimentId(),
                            resourceSetDto.getPageIndex(),
                            exposureData.localCardCode);
                    if (!caculateList.contains(info)) {
                        caculateList.add(info);
                        trackList.add(info);
                        Logger2.debug("stat_expose cache add ->", info.toString());
                    }
                }
            }
        } else if (resourceDto instanceof PageSectionDto) {
            PageSectionDto resource = (PageSectionDto) resourceDto;
            List<SectionGroupDto> sectionGroupDtoList = resource.getSections();
            if (sectionGroupDtoList != null && sectionGroupDtoList.size() > 0) {

                int posInCard = exposureInfo.getPosInCard();

                if (sectionGroupDtoList.size() > posInCard && sectionGroupDtoList.get(posInCard).getSpecs() != null) {

                    List<ResourceSpecDto> resourceSpecDtoList = sectionGroupDtoList.get(posInCard).getSpecs();

                    for (int i = 0; i < resourceSpecDtoList.size(); i++) {
                        ResourceSpecDto resourceSpecDto = resourceSpecDtoList.get(i);
                        // Null specs are skipped but still use up an index, so a spec that follows
                        // a null at index 1 gets tag id "2".
                        if (resourceSpecDto != null) {
                            info = newStatItemWithCode(String.valueOf(resourceSpecDto.getPageId()),
                                    resourceSpecDto.getName(),
                                    String.valueOf(resourceSpecDto.getCardPos()),
                                    String.valueOf(i),
                                    13,
                                    "",
                                    "",
                                    resourceSpecDto.getOdsId(),
                                    exposureData.cardId,
                                    exposureData.traceId,
                                    resourceSpecDto.getExperimentId(),
                                    resourceSpecDto.getPageIndex(),
                                    exposureData.localCardCode);
                            info.setDataId(String.valueOf(resource.getSvrCardCode()));
                            info.setExtraValue(resourceSpecDto.getVideoUrl());
                            if (!caculateList.contains(info)) {
                                caculateList.add(info);
                                trackList.add(info);
                                Logger2.debug("stat_expose cache add ->", info.toString());
                            }
                        }
                    }
                }

            }
        } else if (resourceDto instanceof GameListCardDto) {
            GameListCardDto resource = (GameListCardDto) resourceDto;
            info = newStatItemWithCode(String.valueOf(resource.getPageId()),
                    resource.getOdsId(),
                    String.valueOf(exposureData.position),
                    String.valueOf(exposureInfo.getPosInCard()),
                    12,
                    "",
                    "",
                    resource.getOdsId(),
                    exposureData.cardId,
                    exposureData.traceId,
                    resource.getExperimentId(),
                    resource.getPageIndex(),
                    exposureData.localCardCode);
            List<TaskItemDto> taskItems = resource.getItems();
            if (taskItems != null && taskItems.size() > 0) {
                // zoneId starts from the first task: status 0 gives "not_started" and any other
                // status "on_going". The last task then overrides this with "finished" when its
                // status is 2 or 3. Tasks with statuses 1 and 3 end as "finished", while a single
                // task with status 0 stays "not_started". When both the first and last tasks are
                // null, zoneId stays unset.
                UserTaskDto2 task = taskItems.get(0).getUserTask();
                if (task != null) {
                    if (task.getStatus() == 0) {
                        info.setZoneId("not_started");
                    } else {
                        info.setZoneId("on_going");
                    }
                }
                task = taskItems.get(taskItems.size() - 1).getUserTask();
                if (task != null && (task.getStatus() == 2 || task.getStatus() == 3)) {
                    info.setZoneId("finished");
                }
            }
            if (!caculateList.contains(info)) {
                caculateList.add(info);
                trackList.add(info);
                Logger2.debug("stat_expose cache add ->", info.toString());
            }
            if (resource.getGames() != null && resource.getGames().size() > 0) {
                for (int i = 0; i < resource.getGames().size(); i++) {
                    GameDto dto = resource.getGames().get(i);
                    info = newStatItemWithCode(String.valueOf(dto.getPageId()),
                            String.valueOf(dto.getGameInfo().getVid()),
                            String.valueOf(exposureData.position),
                            String.valueOf(exposureInfo.getPosInCard()),
                            1,
                            String.valueOf(dto.getGameInfo().getAppid()),
                            dto.getGameInfo().getSrcKey(),
                            dto.getGameInfo().getOdsId(),
                            exposureData.cardId,
                            exposureData.traceId,
                            dto.getExperimentId(),
                            dto.getPageIndex(),
                            exposureData.localCardCode);
                    info.setValueTag(String.valueOf(i));
                    info.setModuleName(dto.getDeliveryId());
                    info.setDataId("13");
                    if (!caculateList.contains(info)) {
                        caculateList.add(info);
                        trackList.add(info);
                        Logger2.debug("stat_expose cache add -> ", " " + dto);
                    }
                }
            }
        } else if (resourceDto instanceof GameRankDto) {
            GameRankDto resource = (GameRankDto) resourceDto;
            GameDto dto = resource.getGame();
            info = newStatItemWithCode(String.valueOf(dto.getPageId()),
                    String.valueOf(dto.getGameInfo().getVid()),
                    String.valueOf(exposureData.position),
                    String.valueOf(exposureInfo.getPosInCard()),
                    1,
                    String.valueOf(dto.getGameInfo().getAppid()),
                    dto.getGameInfo().getSrcKey(),
                    dto.getGameInfo().getOdsId(),
                    exposureData.cardId,
                    exposureData.traceId,
                    dto.getExperimentId(),
                    dto.getPageIndex(),
                    exposureData.localCardCode);
            info.setValueTag(String.valueOf(resource.getCardPos()));
            info.setModuleName(dto.getDeliveryId());
            info.setDataId("13");
            if (!caculateList.contains(info)) {
                caculateList.add(info);
                trackList.add(info);
                Logger2.debug("stat_expose cache add -> ", " " + dto);
            }
        } else if (resourceDto instanceof ResourceGroupDto) {

            // Builds a type 0 record with fixed "0" item and tag ids, positioned by the card
            // position rather than exposureData.position.
            ResourceGroupDto resource = (ResourceGroupDto) resourceDto;
            info = newStatItemWithCode(String.valueOf(resource.getPageId()),
                    "0",
                    String.valueOf(resource.getCardPos()),
                    "0",
                    0,
                    "",
                    "",
                    resource.getOdsId(),
                    exposureData.cardId,
                    exposureData.traceId,
                    resource.getExperimentId(),
                    resource.getPageIndex(),
                    exposureData.localCardCode);

            // dataId copies the record's sendCount as it stands right after construction, since
            // nothing in this branch sets sendCount.
            info.setDataId(String.valueOf(info.getSendCount()));
            // The data key depends on state at the moment of reporting: "to_login" when there is no
            // network, "to_authorize" when online and logged in, "amber" when online and not
            // logged in. The same card can therefore produce different records if this state
            // changes.
            if (!AppBusinessFacade.INSTANCE.isNetworkAvailable()) {
                info.setDataKey("to_login");
            } else {
                //判断登陆
                if (BaseApp.getInstance().isLoggedIn()) {
                    info.setDataKey("to_authorize");
                } else {
                    info.setDataKey("amber");
                }
            }

            if (!caculateList.contains(info)) {
                caculateList.add(info);
                trackList.add(info);
                Logger2.debug("stat_expose cache add ->", info.toString());
            }
        }
    }

    /**
     * Stores the batch in valueCache under the current sourceIndex before tracking, so buildKey
     * can read it back afterward. The list is forwarded even when empty, and the data provider
     * receives this reporter along with it.
     */
    private void sendToTracker(List<StatPositionData> data) {
        if (valueCache != null) {
            valueCache.addExposeData(sourceIndex, data);
        }
        AppBusinessFacade.INSTANCE.getDataProvider().trackExposure(this, data);
    }

    @Override
    public void onDataChanged() {
        // After onScrolling has set released, a data change no longer sends anything.
        if (released) {
            return;
        }
        flushPending();
    }

    @Override
    public ExtraInfo getPreCardInfo() {
        return statistics;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * Forwards the progress to the listener and records nothing here.
     */
    @Override
    public void updateResourceProgress(ResourceDto resource, float progress) {
        if (listener != null) {
            listener.updateResourceProgress(resource, progress);
        }
    }

    @Override
    public CardStat getStat() {
        return cardStat;
    }

    /**
     * Until setListener is called again, progress and resource-change callbacks are dropped.
     */
    public void clearListener() {
        listener = null;
    }

    @Override
    public void exposeVisibleCards() {
        // The visible items are sent only while autoSendEnabled is true.
        if (!autoSendEnabled) {
            return;
        }
        flushPending();

    }

    public void setListener(ICardExpose listener) {
        this.listener = listener;
    }

    /**
     * Becoming visible triggers an immediate flush of the current exposure info. Becoming hidden
     * clears exposedItems, so items reported before are reported again after the next
     * setVisible(true). A banner that was sent, hidden and then shown again is sent a second time.
     */
    public void setVisible(boolean visible) {
        // Stored before the branch, because flush returns early unless visible is already true.
        this.visible = visible;
        if (visible) {
            Logger2.debug("stat_expose", pageTag + "页面变得可见 ");
            flushPending();
        } else {
            Logger2.debug("stat_expose", pageTag + "页面变得不可见 ");
            exposedItems.clear();
        }
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    /**
     * Reports a list supplied by the caller instead of querying exposureUtil. It shares the dedup
     * set with flush, so items already sent by either path are skipped. A null or empty list is
     * only logged, and nothing is sent while hidden.
     */
    @Override
    public void reportExposure(List<ExposureData> list) {
        if (list == null || list.size() == 0) {
            Logger2.warn("stat_expose", "sendExpose - ExposureData list is null ");
            return;
        }
        if (!visible) {
            return;
        }

        sendToTracker(buildExposeList(list));
    }

    /**
     * Keeps exposedItems, so only records not yet sent in this visible period go out, whereas
     * flush(true) resends everything.
     */
    public void flushPending() {
        flush(false);
    }

    @Override
    public void onScrolling() {
        // Only sets the flag and sends nothing itself.
        released = true;
    }

    @Override
    public void notifyCardChanged() {
        // Flushes regardless of released, unlike onDataChanged.
        flushPending();
    }

    /**
     * With withCleanCache, the dedup set is cleared before the visibility check, so it is cleared
     * even while hidden, and the next visible pass resends everything.
     */
    public void flush(boolean withCleanCache) {
        if (withCleanCache) {
            exposedItems.clear();
        }
        if (!visible) return;

        // A null result is handled by buildExposeList, which returns an empty list, and
        // sendToTracker is still called with it.
        List<ExposureData> exposureInfos = exposureUtil.getExposureInfo();
        Logger2.debug("stat_expose", " timeToSend 定时到 size = " + (exposureInfos == null ? " null" : exposureInfos.size()) + " id=" + this.hashCode());
        List<StatPositionData> trackList = buildExposeList(exposureInfos);
        Logger2.debug("delay2Track", "send");
        sendToTracker(trackList);
    }

    @Override
    public void onScrolled() {
    }

    @Override
    public void onResourceChanged(ResourceDto resourceDto) {
        // Forwards the change only when a listener is set; otherwise it is dropped.
        if (listener != null) {
            listener.onResourceChanged(resourceDto);
        }
    }
}
