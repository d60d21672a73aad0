package com.nearme.play.app;

import android.os.Build;
import android.text.TextUtils;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.BasicsCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.NewGameRecordCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.RankCardDto;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GroupResourceDto;
import com.nearme.play.model.data.ResourceInfoDto;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.oplus.play.middleware.comp.common.net.download.JsonDownloadManager;
import com.oplus.play.middleware.comp.common.util.CardConverter;
import com.oplus.play.middleware.comp.common.util.CardErrorReporter;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.DateFormatUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.GameModelConverter;

import app.event.ToggleEvent;
import app.transition.FireflyRepository;
import app.host.HostCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import log.Logger2;
import banner.PageState;
import home.cardlist.PreloadManager;
import app.stat2.DevPageHealthStat;

public class AppBridgeImpl implements HostCallback {

    private String lastTraceId = null;

    @Override
    public List<CardDto> buildCards(PageDto cardPage, int pageIndex, int pageSize,
            String traceId, PageState pageState) {
        List<CardDto> cardDtoList = new ArrayList<>();

        // Statistics are reported only while the page is refreshing. A null pageState disables all
        // reporting and the message-card insertion. Several card codes below still dereference
        // pageState without a check.
        boolean isStat = false;
        if (pageState != null) {
            isStat = pageState.isRefreshing();
        }

        List<BaseCardDto> baseCardDtoList = cardPage.getCardDtos();
        if (baseCardDtoList == null) {
            Logger2.error("qg_card_list", "base cardDto list is null!  ");
            if (isStat) {
                CardErrorReporter.INSTANCE.reportFailure("0", "svrCardDto2QgCardDto cardDto list is null");
            }
            // The empty list is returned before the trace id or the message card is touched.
            return cardDtoList;
        }
        if (isStat) {
            CardErrorReporter.INSTANCE.reportServerCardCount(String.valueOf(baseCardDtoList.size()));
        }
        // The trace id is stored only after the null-list check. A page with no card list leaves
        // the previous value in place.
        lastTraceId = traceId;
        int messageCardIndex = 0;
        long pageId = 0;
        for (int i = 0; i < baseCardDtoList.size(); i++) {
            BaseCardDto baseCardDto = baseCardDtoList.get(i);
            // pageId is overwritten on every pass, so after the loop it holds the value from the
            // last server card. That value is given to the message card. A null id becomes 0.
            pageId = baseCardDto.getPageId() == null ? 0L : baseCardDto.getPageId();
            if (baseCardDto instanceof GameCardDto) {
                // 当 show_mark_corner 为 0 时清除游戏角标
                GameCardDto gameCardDto = (GameCardDto) baseCardDto;
                // Corner marks are cleared only when the server sends the value 0 explicitly. A
                // null flag leaves the marks as received. The mutation is applied to the server
                // objects before any conversion reads them.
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

            int cardIndex;
            if (pageIndex == 0) {
                cardIndex = i;
            } else {
                // Later pages continue numbering from the previous page, so the position is
                // pageIndex * pageSize - 1 + i rather than i. With pageSize 10, card 0 of page 1
                // gets index 9 and card 2 of page 2 gets index 21. Page 0 uses the raw list
                // position.
                cardIndex = pageIndex * pageSize - 1 + i;
            }
            Logger2.debug("qg_card_list", "begin trans cardCode " + code);
            String page = "other";
            int pageHealthType = 10;
            switch (code) {
                case 1005:
                    // Code 1005 takes its converter type from the configured card service version.
                    // All other codes use a fixed type number.
                    CardDto cardDto = createCard(CardConverter.getInstance().getCardServiceVersion(), baseCardDto,
                            pageIndex, pageSize, i);
                    List<ResourceDto> cardList = cardDto.getResourceDtoList();
                    if (cardList != null && !cardList.isEmpty()) {
                        // The recent-play cache and the toggle event are updated only when the
                        // converted card has resources. An empty recent card is not added and does
                        // not replace the cached card. The page and health type are still set to
                        // recent for reporting.
                        cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                        // 更新缓存
                        RecentPlayCardManager.getInstance().setRecentCardCache(cardDto);
                        EventBusHelper.post(new ToggleEvent());
                    }
                    page = "recent";
                    pageHealthType = 20;
                    break;
                case 1029: {
                    cardDto = createCard(24, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1048: {
                    NewGameRecordCardDto recordCardDto = (NewGameRecordCardDto) baseCardDto;
                    int cornerMarkShow = recordCardDto.getCornerMarkShow() != null
                            && recordCardDto.getCornerMarkShow() == 0 ? 0 : 1;
                    String today = DateFormatUtil.format(System.currentTimeMillis(), "MM\u6708dd\u65e5");
                    Map<String, List<GameDto>> gameMap = recordCardDto.getGameMap();
                    // 按日期倒序
                    TreeMap<String, List<GameDto>> sortedMap = new TreeMap<>(Collections.reverseOrder());
                    // putAll rejects a null map, so getGameMap must return a non-null map for this
                    // card.
                    sortedMap.putAll(gameMap);
                    if (sortedMap.size() > 0) {
                        boolean isLast = false;
                        int groupIndex = 0;
                        for (Map.Entry<String, List<GameDto>> entry : sortedMap.entrySet()) {
                            // Each group key is a millisecond timestamp. It is formatted with the
                            // same pattern as today, so a group whose day matches the current day
                            // gets the first title form. All other groups get their own date
                            // followed by the suffix. A non-numeric key throws
                            // NumberFormatException and aborts the whole page.
                            String title = today.equals(DateFormatUtil.format(Long.parseLong(entry.getKey()),
                                    "MM\u6708dd\u65e5")) ? "\u4eca\u65e5\u4e0a\u65b0"
                                    : DateFormatUtil.format(Long.parseLong(entry.getKey()), "MM\u6708dd\u65e5")
                                    + "\u4e0a\u65b0";
                            // Only the final entry of the sorted map is marked isLast. The
                            // createRecordCard call can then close the group sequence on the last
                            // day shown.
                            if (groupIndex == sortedMap.size() - 1) {
                                isLast = true;
                            }
                            List<ResourceDto> resources = CardConverter.getInstance()
                                    .buildRecordResources(entry.getValue(), baseCardDto, cornerMarkShow,
                                            pageIndex, cardIndex, recordCardDto.getGameShowType());
                            // One card is emitted per date group. All of them share the same
                            // server card position i, and they are told apart by groupIndex.
                            cardDto = CardConverter.getInstance()
                                    .createRecordCard(41, code, recordCardDto, resources, pageIndex, pageSize,
                                            i, title, groupIndex, isLast);
                            cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                            groupIndex++;
                        }
                    }
                    break;
                }
                case 1000001: {
                    cardDto = createCard(31, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1015: {
                    cardDto = createCard(12, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1016: {
                    cardDto = createCard(15, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1042: {
                    cardDto = createCard(33, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1043: {
                    cardDto = createCard(32, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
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
                    // Games are split into rows of rowLen items, and each row becomes its own
                    // card. The final row may be shorter. For example, 10 games with rowLen 4 give
                    // rows of 4, 4 and 2.
                    for (int j = 0; j < dtoList.size(); j += rowLen, rowNum++) {
                        List<GameDto> tsList = new ArrayList<>();
                        if (j + rowLen - 1 < dtoList.size()) {
                            // The full-row end index is rowLen * (rowNum + 1), which equals j +
                            // rowLen because j grows by rowLen on each row.
                            tsList = dtoList.subList(j, rowLen * (rowNum + 1));
                        } else {
                            tsList = dtoList.subList(j, dtoList.size());
                        }

                        List<ResourceDto> list = new ArrayList<>();
                        for (int k = 0; k < tsList.size(); k++) {
                            GameDto temp = tsList.get(k);
                            com.nearme.play.model.data.GameDto gameDto = GameModelConverter.convert(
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
                            CardConverter.copyCornerMarkers(temp, gameDto);
                            list.add(gameDto);
                        }
                        // Only the first row is flagged as the head by rowNum == 0. This lets a
                        // card title appear once for the whole row group.
                        cardDto = CardConverter.getInstance()
                                .createCard(itemCount, code, gameCardDto,
                                        list, pageIndex, pageSize, i, rowNum == 0, rowNum);
                        cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    }
                }
                break;
                case 1001: {
                    int cardStyleType;
                    if (baseCardDto.getCardStyleType() == null) {
                        cardStyleType = 0;
                    } else {
                        cardStyleType = baseCardDto.getCardStyleType();
                    }
                    // The style type picks the layout. 2 and 1 use builders that take the trace id
                    // themselves, so their result is added without applyTraceId. 3 and anything
                    // else, including null, go through createCard.
                    if (2 == cardStyleType) {
                        cardDto = CardConverter.getInstance()
                                .buildGameRowCard(baseCardDto, cardIndex, code, pageIndex, pageSize,
                                        i, traceId);
                        cardDtoList.add(cardDto);
                    } else if (1 == cardStyleType) {
                        cardDto = CardConverter.getInstance()
                                .buildPagedCard(51, baseCardDto, pageIndex,
                                        pageSize, i, traceId);
                        cardDtoList.add(cardDto);
                    } else if (cardStyleType == 3) {
                        cardDto = createCard(52, baseCardDto, pageIndex,
                                pageSize, i);
                        cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    } else {
                        cardDto = createCard(1, baseCardDto,
                                pageIndex, pageSize, i);
                        cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    }
                    break;
                }
                case 1019:
                case 1020:
                case 1023: {
                    cardDto = CardConverter.getInstance()
                            .buildRankCard(code, baseCardDto, cardIndex, pageIndex);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                }
                break;
                case 1003: {
                    // Records whether this position qualifies for the message card. The previous
                    // value is passed in so isMessageCardIndex can keep an earlier result. The
                    // flag stores only 1 or 0, never a list position.
                    messageCardIndex = isMessageCardIndex(i, messageCardIndex != 0) ? 1 : 0;
                    cardDto = createCard(3, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    page = "banner";
                    pageHealthType = 15;
                    break;
                }
                case 1002:
                    messageCardIndex = isMessageCardIndex(i, messageCardIndex != 0) ? 1 : 0;
                    cardDto = createCard(2, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                case 1010:
                    messageCardIndex = isMessageCardIndex(i, messageCardIndex != 0) ? 1 : 0;
                    cardDto = createCard(7, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                case 1008: {
                    cardDto = createCard(5, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1011: {
                    cardDto = createCard(23, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1009: {
                    GameCardDto gameCardDto = (GameCardDto) baseCardDto;

                    // A limit of 4 produces one showcase card, which is skipped when the builder
                    // returns null. Any other limit emits one single-game card for each game.
                    if (pageState.getLimit() == 4) {
                        cardDto = CardConverter.getInstance()
                                .buildShowcaseCard(baseCardDto, cardIndex, code, pageIndex, pageSize,
                                        i, traceId);
                        if (cardDto != null) {
                            cardDtoList.add(cardDto);
                        }
                    } else {

                        List<GameDto> list = gameCardDto.getGames();
                        for (int j = 0; j < list.size(); j++) {
                            List<ResourceDto> resourceDtoList = new ArrayList<>();
                            GameDto gameImpl = list.get(j);
                            com.nearme.play.model.data.GameDto gameDto1 =
                                    GameModelConverter.convertWithState(baseCardDto, gameImpl, pageState);

                            // An offset above 0 turns on rank numbers. An offset of exactly 2
                            // ranks by card position plus one, so the first server card shows rank
                            // 1 for every game in it. Other offsets use the server order.
                            gameDto1.setShowRankNum(pageState.getOffset() > 0);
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
                            CardConverter.copyCornerMarkers(gameImpl, gameDto1);
                            gameDto1.setSvrCardCode(baseCardDto.getCode());
                            gameDto1.setHasWelfare(gameImpl.hasWelfare());
                            gameDto1.setHasDetail(gameImpl.hasDetail());
                            gameDto1.setWelfareLastValidTime(gameImpl.getWelfareLastValidTime());
                            gameDto1.setCanJumpDetail(gameCardDto.getCanJumpDetail());
                            gameDto1.setShowApkOpenType(gameCardDto.getShowApkOpenType() == null ? 0
                                    : gameCardDto.getShowApkOpenType());
                            gameDto1.setGameCardCode("8");
                            gameDto1.setCardSubType(gameCardDto.getCardSubType());
                            gameDto1.setSubTitleAvatars(gameImpl.getAvatars());
                            gameDto1.setMoreFriendsPlayText(gameImpl.getMoreFriendsPlayText());
                            resourceDtoList.add(gameDto1);
                            // Each game gets a fresh resource list and a separate card. The index
                            // j is passed as the row number, so each sub-card keeps its place
                            // within the server card.
                            cardDto = CardConverter.getInstance()
                                    .createCard(6, 1009,
                                            gameCardDto, resourceDtoList, pageIndex, pageSize,
                                            i,
                                            false, j);
                            cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                        }

                    }
                }
                break;
                case 1012:
                case 1051: {
                    List<GameDto> tsList = null;
                    // RankCardDto keeps type 42. GameCardDto switches to 9. Any other class leaves
                    // tsList null and emits nothing.
                    int rankType = 42;
                    if (baseCardDto instanceof GameCardDto) {
                        tsList = ((GameCardDto) baseCardDto).getGames();
                        rankType = 9;
                    } else if (baseCardDto instanceof RankCardDto) {
                        tsList = ((RankCardDto) baseCardDto).getGames();
                    }

                    if (tsList != null) {
                        for (int j = 0; j < tsList.size(); j++) {
                            List<ResourceDto> list = new ArrayList<>();
                            GameDto temp = tsList.get(j);
                            if (temp instanceof GameDto) {
                                com.nearme.play.model.data.GameDto gameDto = GameModelConverter.convert(
                                        baseCardDto, (GameDto) temp);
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

                                // Games from a RankCardDto never show corner marks. Game cards
                                // copy them from the server game.
                                if (baseCardDto instanceof RankCardDto) {
                                    gameDto.setCornerMarkerDtoList(null);
                                } else {
                                    CardConverter.copyCornerMarkers(temp, gameDto);
                                }
                                list.add(gameDto);
                                cardDto = CardConverter.getInstance()
                                        .createCard(rankType, code, baseCardDto,
                                                list, pageIndex, pageSize, i, false, j);
                                cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                            } else {
                                Logger2.error("qg_card_list",
                                        " not instance of OrderedGameDto");
                            }
                        }
                    }
                }
                break;
                case 1024: {
                    boolean bar = false;
                    GameCardDto gameCardDto = (GameCardDto) baseCardDto;
                    Logger2.debug("qg_card_list",
                            "showStyle = " + gameCardDto.getShowStyle() + "showCount = "
                                    + gameCardDto.getShowCount());
                    // Show style 2 either builds a single recommend card or splits the games into
                    // several cards. It builds a single card when the card is a recommend game,
                    // when resourceExpand is 3, or when the show count is at most 6. A null show
                    // count in the non-recommend path goes to the split builder.
                    if (gameCardDto.getShowStyle() != null
                            && gameCardDto.getShowStyle() == 2) {
                        bar = gameCardDto.getRecommendGame() != null
                                && gameCardDto.getRecommendGame();
                        if (!bar && (gameCardDto.getResourceExpand() == null
                                || gameCardDto.getResourceExpand() != 3)) {
                            if (gameCardDto.getShowCount() != null
                                    && gameCardDto.getShowCount() <= 6) {
                                cardDto = CardConverter.getInstance()
                                        .buildRecommendCard(bar, code, gameCardDto, pageIndex, pageSize,
                                                i);
                                cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                            } else {
                                List<CardDto> list = CardConverter.getInstance()
                                        .buildSplitCardList(baseCardDto, cardIndex, code,
                                                gameCardDto,
                                                pageIndex, pageSize, i, traceId);
                                cardDtoList.addAll(list);
                            }
                        } else {
                            cardDto = CardConverter.getInstance()
                                    .buildRecommendCard(bar, code, gameCardDto, pageIndex, pageSize,
                                            i);
                            cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                        }
                    } else {
                        List<GameDto> tsList1 = gameCardDto.getGames();
                        // A positive show count trims the list to that many games. subList throws
                        // if the count is larger than the number of games. A null or non-positive
                        // count keeps every game.
                        if (gameCardDto.getShowCount() != null && gameCardDto.getShowCount() > 0) {
                            tsList1 = tsList1.subList(0, gameCardDto.getShowCount());
                        }

                        int rowNum = 0;
                        // This is the same row splitting as above, fixed at three games per row.
                        // Seven games give rows of 3, 3 and 1.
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
                                com.nearme.play.model.data.GameDto gameDto = GameModelConverter.convert(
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
                                // A null ad-free area type becomes display title type 0.
                                int areaType =
                                        baseCardDto.getAdfreeAreaType() != null ? baseCardDto
                                                .getAdfreeAreaType() : 0;
                                gameDto.setDisplayTitleType(areaType);
                                CardConverter.copyCornerMarkers(temp, gameDto);
                                list.add(gameDto);
                            }

                            cardDto = CardConverter.getInstance()
                                    .createCard(20, code,
                                            gameCardDto, list, pageIndex, pageSize, i,
                                            rowNum == 0, rowNum);
                            // The name mapping type is set on both each game and the row card, so
                            // either level can read it.
                            cardDto.setObjectCardNameMappingType(
                                    baseCardDto.getObjectCardNameMappingType());
                            cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                        }
                    }
                }
                break;

                case 1018: {
                    cardDto = createCard(17, baseCardDto,
                            pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1025: {
                    cardDto = createCard(21, baseCardDto,
                            pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance()
                            .applyTraceId(cardDto, traceId));
                    break;
                }
                case 1026: {
                    cardDto = createCard(22, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1035:
                case 1057: {
                    cardDto = createCard(25, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1036: {
                    cardDto = createCard(26, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1037: {
                    cardDto = createCard(27, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1038: {
                    cardDto = createCard(28, baseCardDto, pageIndex, pageSize,
                            i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    List<String> imgList = new ArrayList<>();
                    List<ResourceDto> cardResourceList = cardDto.getResourceDtoList();
                    // Every resource is cast to ResourceInfoDto, and a resource of another type
                    // throws ClassCastException. Only the first resource's preload key is
                    // preloaded. All JSON urls are then downloaded as one batch keyed by the card
                    // code.
                    for (int j = 0; j < cardResourceList.size(); j++) {
                        ResourceInfoDto dto = (ResourceInfoDto) cardResourceList.get(j);
                        imgList.add(dto.getJsonUrl());
                        if (j == 0) {
                            FireflyRepository.getInstance().preload(dto.getPreloadKey());
                        }
                    }
                    JsonDownloadManager.Companion.getInstance()
                            .download(String.valueOf(1038),
                                    imgList);
                }
                break;
                case 1039: {
                    cardDto = createCard(30, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1040: {
                    if (baseCardDto instanceof BasicsCardDto) {
                        BasicsCardDto basicsCardDto = (BasicsCardDto) baseCardDto;
                        // The card is dropped only when the first game has resource type 4 on SDK
                        // 27 or lower and legacy apk support is off. An empty or null game list
                        // still builds the card.
                        if (basicsCardDto.getGameDtos() == null
                                || basicsCardDto.getGameDtos().size() <= 0
                                || basicsCardDto.getGameDtos().get(0) == null
                                || ((GameDto) basicsCardDto.getGameDtos().get(0)).getResourceType() != 4
                                || Build.VERSION.SDK_INT > 27
                                || CommonConfigUtil.isLegacyApkSupported()) {
                            // Multi-card mode needs show style 2 and resourceExpand other than 3.
                            // It then emits one sub-card per game. Otherwise exactly one sub-card
                            // is emitted. Both getters are unboxed here, so a null value throws.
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
                            for (int j = 0; j < size; j++) {
                                CardDto subCard = createSubCard(29, baseCardDto, pageIndex, pageSize, i,
                                        multiCard, j);
                                // The last sub-card is flagged, and every sub-card carries the
                                // total. In multi mode each one also gets its own position.
                                if (j == size - 1) {
                                    subCard.setLastInMultCard(true);
                                }
                                if (multiCard) {
                                    subCard.setPosInMultCard(j);
                                }
                                subCard.setMultCardtotalCount(size);
                                cardDtoList.add(CardConverter.getInstance().applyTraceId(subCard, traceId));
                            }
                        }
                    }
                    break;
                }
                case 1052: {
                    cardDto = createCard(44, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1053: {
                    cardDto = createCard(45, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1054: {
                    cardDto = createCard(46, baseCardDto, pageIndex, pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1055: {
                    cardDto = createCard(47, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDto.setHeaderMainTitle(baseCardDto.getTitle());
                    cardDto.setHeaderSubTitle(baseCardDto.getSubTitle());
                    cardDto.setHeaderLeftIcon(baseCardDto.getLeftIcon());
                    cardDto.setHeaderRightIcon(baseCardDto.getRightIcon());
                    cardDto.setHeaderAction(baseCardDto.getActionParam());
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    page = "rank";
                    pageHealthType = 50;
                    break;
                }
                case 1056: {
                    cardDto = createCard(16, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    page = "search";
                    pageHealthType = 30;
                    break;
                }
                case 1058: {
                    cardDto = createCard(49, baseCardDto, pageIndex, pageSize, i);
                    // This card always forms a multi-card group of one, so it is both first and
                    // last.
                    cardDto.setLastInMultCard(true);
                    cardDto.setPosInMultCard(0);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1059: {
                    cardDto = createCard(55, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                case 1060: {
                    cardDto = createCard(56, baseCardDto, pageIndex, pageSize, i);
                    // 至少三项时才展示
                    if (cardDto != null && cardDto.getResourceDtoList() != null
                            && !cardDto.getResourceDtoList().isEmpty()
                            && cardDto.getResourceDtoList().get(0) instanceof GroupResourceDto) {
                        GroupResourceDto groupDto = (GroupResourceDto) cardDto.getResourceDtoList().get(0);
                        if (groupDto != null && groupDto.getItems() != null
                                && groupDto.getItems().size() >= 3) {
                            cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                        }
                    }
                    break;
                }
                case 1061: {
                    // 判断任务卡类型
                    int welFareCardType = getWelfareCardType(baseCardDto);
                    // The welfare type decides the output. 58 expands into task cards, 57 is a
                    // single card, and any other value emits nothing.
                    if (welFareCardType == 58) {
                        List<CardDto> taskCardDtoList = CardConverter.getInstance()
                                .buildTaskCards(welFareCardType, baseCardDto, pageIndex, pageSize, i,
                                        traceId);
                        if (taskCardDtoList != null && !taskCardDtoList.isEmpty()) {
                            for (CardDto tmpCardDto : taskCardDtoList) {
                                cardDtoList.add(
                                        CardConverter.getInstance().applyTraceId(tmpCardDto, traceId));
                            }
                        }
                    }
                    if (welFareCardType == 57) {
                        cardDto = createCard(welFareCardType, baseCardDto, pageIndex, pageSize, i);
                        cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    }
                    break;
                }
                case 1062: {
                    cardDto = createCard(59, baseCardDto, pageIndex,
                            pageSize, i);
                    cardDtoList.add(CardConverter.getInstance().applyTraceId(cardDto, traceId));
                    break;
                }
                default:
                    break;
            }
            // Page health is reported once per server card, including cards that produced no
            // output. Codes that do not set page or pageHealthType report "other" and 10.
            if (pageState != null && !TextUtils.isEmpty(pageState.getTitle())) {
                DevPageHealthStat.instance
                        .reportPageHealth(pageState.getTitle(), page, pageHealthType, traceId);
            }

            Logger2.debug("qg_card_list", " card dto = " + baseCardDto.toString() + " \n");
            Logger2.debug("qg_card_list",
                    " =====================================================================================================================================================================\n");
        }
        int debugNoTitleCardCount = 0;
        if (isStat) {
            StringBuilder errorIds = new StringBuilder();
            // Card ids without a title are joined with underscores, for example "12_40_7". The
            // first id is written without a separator.
            for (int count = 0; count < cardDtoList.size(); count++) {
                CardDto dto = cardDtoList.get(count);
                if (!CardConverter.getInstance().hasTitle(dto)) {
                    if (errorIds.length() == 0) {
                        errorIds.append(dto.getCardId());
                    } else {
                        errorIds.append("_");
                        errorIds.append(dto.getCardId());
                    }
                    debugNoTitleCardCount++;
                }
            }

            // The success count is server cards minus untitled client cards. One server card can
            // expand into several client cards, so the count can differ from cardDtoList.size().
            CardErrorReporter.INSTANCE
                    .reportResult(debugNoTitleCardCount == 0 ? "1" : "0",
                            String.valueOf(baseCardDtoList.size() - debugNoTitleCardCount),
                            String.valueOf(debugNoTitleCardCount), errorIds.toString());

            if (pageIndex == 0) {
                if (PreloadManager.getInstance(App.getInstance2()).hasMessageCardVisible()) {
                    // 在 messageCardIndex 处插入一张消息卡
                    CardDto messageCard = PreloadManager.getInstance(App.getInstance2())
                            .buildMessageCard(traceId, pageId);
                    // messageCardIndex is used directly as the insert position. It holds only 0 or
                    // 1, so the message card goes at the head of the list or right after the first
                    // card. That is always within bounds for List.add, even when cardDtoList is
                    // empty at index 0. The insert only happens on the first page during a
                    // refresh.
                    cardDtoList.add(messageCardIndex, messageCard);
                }

            }
        }
        // Special cards are moved last, after the message card has been inserted. Any reordering
        // here therefore also applies to the message card position chosen above.
        return CardConverter.getInstance().moveSpecialCardsToEnd(cardDtoList);
    }

}
