/*
 * Turns server card payloads (BaseCardDto subclasses carrying GameDto lists) into client CardDto
 * objects whose resource lists hold converted games, game rows, banners or rank entries, each
 * stamped with page, card, experiment and position data. The builders differ mainly in how they
 * cut a game list into resources: fixed groups of three, rows of a server-given size, one card per
 * task, or one card per group of three. Several builders finish by passing the assembled card
 * through applyTraceId, which pushes one trace id down to every nested item. reorderMultiCards and
 * regroupMultiCards later reshuffle the list held by a QgCardAdapter so that installed games of
 * resource type 4 sit after the others within multi-part cards. Smaller helpers load a cached
 * Response from disk, copy debug arguments into SessionInfo and decide whether a card shows a
 * title.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.BigPictureTopicCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.card.GameTasksCardDto;
import com.heytap.instant.game.web.proto.card.GameTasksDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.PictureDto;
import com.heytap.instant.game.web.proto.card.PictureMetaDto;
import com.heytap.instant.game.web.proto.card.RankCardDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.CardGroupDto;
import com.nearme.play.model.data.GameBannerDto;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameListCardDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.GenericListDto;
import com.nearme.play.model.data.RankCardDto2;
import com.nearme.play.model.data.TaskRecordDto;
import com.nearme.play.app.BaseApp;

import banner.CardPage;
import banner.PageState;
import banner.SessionInfo;
import log.Logger2;
import com.nearme.play.R;
import app.util.ProtostuffSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Has no per-instance fields; the only field is the static singleton, so every method works only
 * from its arguments and static helpers and one shared instance serves all callers.
 */
public class CardFactory {
    /**
     * Lazily created by getInstance and null until the first call; builders reach the shared
     * instance through that method rather than through this field.
     */
    private static CardFactory instance;

    /**
     * Splits a rank or big-picture topic card into rows of max games, appending one row resource
     * per slice to resourceDtos; code 18 builds GameListDto rows and code 19 builds GameBannerDto
     * rows, each copying the card's page, experiment, card and ods ids onto the row and onto every
     * game in it.
     */
    private void addGameCards(int code, int svr_code, BaseCardDto cardDto, int cardPos, ArrayList<ResourceDto> resourceDtos, int pageIndex) {
        new ArrayList<>();
        List<GameDto> gameDtos;
        int max;
        // Code 18 needs a RankCardDto and code 19 a BigPictureTopicCardDto; any other pairing,
        // including the -1 that buildRankCard passes for unknown server codes, returns before
        // touching resourceDtos.
        if ((cardDto instanceof RankCardDto) && code == 18) {
            gameDtos = ((RankCardDto) cardDto).getGames();
            // max is the number of games per row, read from the row type's static accessor rather
            // than from the card.
            max = GameListDto.viewType();
        } else if (!(cardDto instanceof BigPictureTopicCardDto) || code != 19) {
            return;
        } else {
            gameDtos = ((BigPictureTopicCardDto) cardDto).getGames();
            max = GameBannerDto.getColumnCount();
        }
        int gameCount = gameDtos.size();
        int k = 0;
        while (true) {
            // group is the index of the first game in row k: with max 3 and 7 games the rows start
            // at 0, 3 and 6, and at k = 3 group becomes 9, which is at least 7, so the loop ends.
            int group = max * k;
            if (group >= gameCount) {
                break;
            }
            List<com.nearme.play.model.data.GameDto> rankGameResources = new ArrayList<>();
            GenericListDto row;
            if (code == 18) {
                GameListDto gameList = new GameListDto();
                row = gameList;
                // Server code 1019 gives show type 1; any other server code, such as 1020, gives
                // show type 0.
                gameList.setShowType(svr_code == 1019 ? 1 : 0);
                // The page size holds the row's 1-based start, for example 4 for the row that
                // begins at game index 3.
                gameList.setPageSize(group + 1);
                row.setSrcPosInCard(group);
            } else if (code == 19) {
                GameBannerDto gameBanner = new GameBannerDto();
                row = gameBanner;
                // Every banner row gets its own BannerDto built from the same picture, so rows
                // never share one banner object.
                gameBanner.setBanner(buildBannerDto(cardDto, ((BigPictureTopicCardDto) cardDto).getPictureDto(), cardPos, pageIndex));
                row.setSrcPosInCard(group);
            } else {
                break;
            }
            for (int i = 0; i < max; i++) {
                int gamePos = group + i;
                // The last row may hold fewer than max games: with 7 games and max 3, the third
                // row stops after gamePos 6.
                if (gamePos >= gameCount) {
                    break;
                }
                GameDto gameDto = gameDtos.get(gamePos);
                com.nearme.play.model.data.GameDto resourceDto = GameDtoMapper.convertGameDto(cardDto, gameDto);
                // Positions count across the whole card, not within the row, so the second game of
                // the second row with max 3 gets 4.
                resourceDto.setSrcPosInCard(gamePos);
                resourceDto.setCardPos(cardPos);
                resourceDto.setPageId(cardDto.getPageId());
                resourceDto.setExperimentId(cardDto.getExpItemId());
                resourceDto.setCardId(cardDto.getCardId());
                resourceDto.setPageIndex(pageIndex);
                resourceDto.setOdsId(gameDto.getOdsId());
                resourceDto.setDeliveryId(gameDto.getDeliveryId());
                copyCornerMarkers(gameDto, resourceDto);
                rankGameResources.add(resourceDto);
            }
            row.setItems(rankGameResources);
            row.setCardPos(cardPos);
            row.setPageId(cardDto.getPageId());
            row.setExperimentId(cardDto.getExpItemId());
            row.setCardId(cardDto.getCardId());
            row.setPageIndex(pageIndex);
            row.setOdsId(cardDto.getOdsId());
            // svrCardCode stores the server's code for the card, while the row class itself marks
            // the client row type.
            row.setSvrCardCode(cardDto.getCode());
            resourceDtos.add(row);
            k++;
        }
    }

    /**
     * Returns a new list holding at most one TaskRecordDto, built from only the first corner
     * marker of the game; an empty or null marker list yields an empty list, never null.
     */
    public static List<TaskRecordDto> getCornerMarkers(GameDto gameDto) {
        ArrayList<TaskRecordDto> markerList = new ArrayList<>();
        if (gameDto.getCornerMarkerDtoList() != null && gameDto.getCornerMarkerDtoList().size() > 0) {
            TaskRecordDto record = new TaskRecordDto();
            // Marker fields are spread over unrelated record slots: label takes the background
            // colour, code the marker name, index the marker type, name the icon, detail the word
            // colour and createDate the update time.
            record.setLabel(gameDto.getCornerMarkerDtoList().get(0).getBgColor());
            record.setCode(gameDto.getCornerMarkerDtoList().get(0).getCornerMarkerName());
            record.setIndex(gameDto.getCornerMarkerDtoList().get(0).getCornerMarkerType());
            record.setName(gameDto.getCornerMarkerDtoList().get(0).getIcon());
            record.setLevel(gameDto.getCornerMarkerDtoList().get(0).getLevel());
            record.setDetail(gameDto.getCornerMarkerDtoList().get(0).getWordColor());
            record.setCreateDate(gameDto.getCornerMarkerDtoList().get(0).getUpdateTime());
            markerList.add(record);
        }
        return markerList;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; later calls return
     * the same object.
     */
    public static synchronized CardFactory getInstance() {
        if (instance == null) {
            instance = new CardFactory();
        }
        return instance;
    }

    /**
     * Writes a one-element marker list, built from the first corner marker, onto resourceDto; when
     * the game has no markers the resource's existing marker list is left as it was, not cleared.
     */
    public static void copyCornerMarkers(GameDto gameDto, com.nearme.play.model.data.GameDto resourceDto) {
        if (gameDto.getCornerMarkerDtoList() != null && gameDto.getCornerMarkerDtoList().size() > 0) {
            List<TaskRecordDto> markerList = new ArrayList<>();
            TaskRecordDto taskRecordDto = new TaskRecordDto();
            taskRecordDto.setLabel(gameDto.getCornerMarkerDtoList().get(0).getBgColor());
            taskRecordDto.setCode(gameDto.getCornerMarkerDtoList().get(0).getCornerMarkerName());
            taskRecordDto.setIndex(gameDto.getCornerMarkerDtoList().get(0).getCornerMarkerType());
            taskRecordDto.setName(gameDto.getCornerMarkerDtoList().get(0).getIcon());
            taskRecordDto.setLevel(gameDto.getCornerMarkerDtoList().get(0).getLevel());
            taskRecordDto.setDetail(gameDto.getCornerMarkerDtoList().get(0).getWordColor());
            taskRecordDto.setCreateDate(gameDto.getCornerMarkerDtoList().get(0).getUpdateTime());
            markerList.add(taskRecordDto);
            resourceDto.setCornerMarkerDtoList(markerList);
        }
    }

    /**
     * Returns a reordered copy of the cards in which cards whose first resource is an installed
     * game of resource type 4 are moved to the end, keeping their relative order; null or empty
     * input comes back as the same reference.
     */
    public List<CardDto> moveSpecialCardsToEnd(List<CardDto> cards) {
        if (cards == null || cards.isEmpty()) {
            return cards;
        }
        // only reorder when every card has server code 1009
        for (CardDto card : cards) {
            // One card with a server code other than 1009 makes the whole list come back unchanged
            // and uncopied.
            if (card.getSvrCode() != 1009) {
                return cards;
            }
        }
        // The copy is what gets reordered, while the loop walks the original, so each card is
        // visited exactly once even after it has been moved.
        List<CardDto> outCards = new ArrayList<>(cards);
        for (int i = 0; i < cards.size(); i++) {
            CardDto card = cards.get(i);
            // Null cards and cards without resources are skipped and keep their place.
            if (card != null && card.getResourceDtoList() != null && !card.getResourceDtoList().isEmpty()) {
                ResourceDto resourceDto = card.getResourceDtoList().get(0);
                if (resourceDto instanceof com.nearme.play.model.data.GameDto) {
                    com.nearme.play.model.data.GameDto gameDto = (com.nearme.play.model.data.GameDto) resourceDto;
                    // A game qualifies only when its game info exists, its resource type is 4 and
                    // AppTypeUtils.isPackageInstalled returns true for its package name.
                    if (gameDto.getGameInfo() != null && gameDto.getGameInfo().getResourceType() == 4
                            && AppTypeUtils.isPackageInstalled(gameDto.getGameInfo().getPkgName())) {
                        // Removing and re-adding moves the card to the tail: with A and C
                        // qualifying in [A, B, C], A moves first giving [B, C, A], then C gives
                        // [B, A, C].
                        outCards.remove(card);
                        outCards.add(card);
                    }
                }
            }
        }
        return outCards;
    }

    /**
     * Builds nothing itself; every argument is handed unchanged to CardListDataManager, whose
     * result is returned as is.
     */
    public CardPage createPageRequest(PageDto pageDto, int selectedIndex, int selectedRefreshType, String loadMoreParams, String requestPriority, PageState pageState) {
        return CardListDataManager.getInstance().toCardListResult(pageDto, selectedIndex, selectedRefreshType, loadMoreParams, requestPriority, pageState);
    }

    /**
     * Combines two strings: a single non-empty one is returned alone, two non-empty ones are
     * joined by SearchStatUtil.combineKeys, and two empty ones give null.
     */
    public String mergeNonEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return first;
        }
        if (TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            return second;
        }
        // Reached with an empty value only when both are empty, because the one-sided cases have
        // already returned above.
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return null;
        }
        return SearchStatUtil.combineKeys(first, second);
    }

    /**
     * Like mergeNonEmpty, but when both strings are non-empty the second one wins instead of being
     * combined; both empty gives null.
     */
    public String chooseNonEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return first;
        }
        if (TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            return second;
        }
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return null;
        }
        return second;
    }

    /**
     * Sets traceId on the card, on each of its resources and on the items nested inside the known
     * container types, then returns the same card object; an empty or null traceId leaves
     * everything untouched.
     */
    public CardDto applyTraceId(CardDto cardDto, String traceId) {
        if (TextUtils.isEmpty(traceId)) {
            return cardDto;
        }
        cardDto.setTraceId(traceId);
        for (ResourceDto resourceDto : cardDto.getResourceDtoList()) {
            resourceDto.setTraceId(traceId);
            // GameListDto and GameBannerDto are assigned to GenericListDto variables in
            // addGameCards, so they are subclasses of it; they must be tested before
            // GenericListDto, or that branch would catch them and the banner's own trace id would
            // never be set.
            if (resourceDto instanceof com.nearme.play.model.data.GameListDto) {
                for (com.nearme.play.model.data.GameDto gameDto : ((com.nearme.play.model.data.GameListDto) resourceDto).getItems()) {
                    gameDto.setTraceId(traceId);
                }
            } else if (resourceDto instanceof GameBannerDto) {
                GameBannerDto gameBannerDto = (GameBannerDto) resourceDto;
                gameBannerDto.getBanner().setTraceId(traceId);
                for (com.nearme.play.model.data.GameDto gameDto : gameBannerDto.getItems()) {
                    gameDto.setTraceId(traceId);
                }
            } else if (resourceDto instanceof GenericListDto) {
                // The raw GenericListDto is cast to a list of ResourceDto, so any item that is not
                // a ResourceDto fails with ClassCastException during this loop.
                for (ResourceDto item : (List<ResourceDto>) ((GenericListDto) resourceDto).getItems()) {
                    item.setTraceId(traceId);
                }
            } else if (resourceDto instanceof GameListCardDto) {
                for (com.nearme.play.model.data.GameDto gameDto : ((GameListCardDto) resourceDto).getGames()) {
                    gameDto.setTraceId(traceId);
                }
            } else if (resourceDto instanceof RankCardDto2) {
                for (com.nearme.play.model.data.GameDto gameDto : ((RankCardDto2) resourceDto).getGameDtos()) {
                    gameDto.setTraceId(traceId);
                }
            } else if (resourceDto instanceof GameCardDto2) {
                List<com.nearme.play.model.data.GameDto> items = ((GameCardDto2) resourceDto).getGameDtos();
                // Only the GameCardDto2 branch guards against a null or empty game list; the other
                // branches iterate their lists directly.
                if (items != null && items.size() > 0) {
                    for (com.nearme.play.model.data.GameDto gameDto : items) {
                        gameDto.setTraceId(traceId);
                    }
                }
            }
        }
        return cardDto;
    }

    /**
     * Converts a GameCardDto into a code-50 card whose resources are GenericListDto rows of up to
     * three games each, then stamps the trace id on all of them.
     */
    public CardDto buildGameRowCard(BaseCardDto cardDto, int gameCardPos, int svrCode, int pageIndex, int retCard, int cardPos, String traceId) {
        List<GameDto> gameDtos = ((GameCardDto) cardDto).getGames();
        ArrayList<ResourceDto> resourceDtos = new ArrayList<>();
        int rowIndex = 0;
        for (int listIndex = 0; listIndex < gameDtos.size(); listIndex += 3) {
            List<GameDto> childList;
            // With 7 games the slices are [0,3), [3,6) and [6,7); when listIndex + 3 equals the
            // size the else branch gives the same full slice of three.
            if (listIndex + 3 < gameDtos.size()) {
                childList = gameDtos.subList(listIndex, (rowIndex + 1) * 3);
            } else {
                childList = gameDtos.subList(listIndex, gameDtos.size());
            }
            List<com.nearme.play.model.data.GameDto> gameResources = new ArrayList<>();
            GenericListDto gameRowDto = new GenericListDto<>();
            for (int i = 0; i < childList.size(); i++) {
                GameDto gameDto = childList.get(i);
                com.nearme.play.model.data.GameDto gameResource = GameDtoMapper.convertGameDto(cardDto, gameDto);
                gameResource.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId().longValue());
                gameResource.setExperimentId(cardDto.getExpItemId());
                gameResource.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId().longValue());
                gameResource.setPageIndex(pageIndex);
                // The source position counts across the whole card, so the first game of the third
                // row gets 6.
                gameResource.setSrcPosInCard(3 * rowIndex + i);
                gameResource.setCardPos(gameCardPos);
                gameResource.setOdsId(gameDto.getOdsId());
                gameResource.setSvrCardCode(cardDto.getCode());
                gameResource.setDeliveryId(gameDto.getDeliveryId());
                gameResource.setHasWelfare(gameDto.hasWelfare());
                gameResource.setHasDetail(gameDto.hasDetail());
                gameResource.setWelfareLastValidTime(gameDto.getWelfareLastValidTime());
                copyCornerMarkers(gameDto, gameResource);
                gameResources.add(gameResource);
            }
            gameRowDto.setItems(gameResources);
            resourceDtos.add(gameRowDto);
            rowIndex++;
        }
        // hasTitle is true and posInMultCard 0, so createCard copies the card's header fields and
        // applies its page offset to cardPos.
        CardDto cardItem = createCard(50, svrCode, cardDto, resourceDtos, pageIndex, retCard, cardPos, true, 0);
        // applyTraceId returns the same card it was given, so the returned card is cardItem with
        // the trace ids filled in.
        return getInstance().applyTraceId(cardItem, traceId);
    }

    /**
     * Builds one card per task in a GameTasksCardDto, each holding a single GameRankDto; a null
     * task list yields an empty list.
     */
    public List<CardDto> buildTaskCards(int svrCode, BaseCardDto cardData, int pageIndex, int retCard, int cardPos, String traceId) {
        List<GameTasksDto> taskDtos = ((GameTasksCardDto) cardData).getTasksDtos();
        List<CardDto> taskCards = new ArrayList<>();
        if (taskDtos != null) {
            for (int taskIndex = 0; taskIndex < taskDtos.size(); taskIndex++) {
                CardDto cardItem = new CardDto();
                cardItem.setCode(svrCode);
                cardItem.setSvrCode(cardData.getCode());
                cardItem.setBgImgUrl(cardData.getBackgroundPicUrl());
                cardItem.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
                cardItem.setExperimentId(cardData.getExpItemId());
                cardItem.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
                cardItem.setOdsId(cardData.getOdsId());
                // The login flag takes the network-availability result from AppBusinessFacade.
                cardItem.setLogin(AppBusinessFacade.INSTANCE.isNetworkAvailable());
                cardItem.setDisplayTitleType(cardData.getAdfreeAreaType() == null ? 0 : cardData.getAdfreeAreaType().intValue());
                cardItem.setWelfareId(cardData.getWelfareId() == null ? 0 : cardData.getWelfareId().longValue());
                cardItem.setEmainingTime(cardData.getEmainingTime() == null ? 0 : cardData.getEmainingTime().longValue());
                List<ResourceDto> resourceDtoList = new ArrayList<>();
                // On later pages the position shifts by one page of cards minus one: cardPos 2,
                // retCard 10 and pageIndex 1 give 2 + 10 - 1 = 11; page 0 keeps 2.
                int gamePosInCard = pageIndex == 0 ? cardPos : cardPos + ((retCard * pageIndex) - 1);
                GameRankDto gameRankDto = GameDtoMapper.buildTaskCard(taskDtos.get(taskIndex).getTaskItemDtoList(), taskDtos.get(taskIndex).getGameDto(), cardData, pageIndex, gamePosInCard, svrCode);
                // Only the first task card is ranked 1 and carries the card's title and subtitle;
                // the others get rank 0 and empty headers, so the group shows one header.
                boolean isFirst = taskIndex == 0;
                gameRankDto.setRank(isFirst ? 1 : 0);
                resourceDtoList.add(gameRankDto);
                cardItem.setHeaderMainTitle(isFirst ? cardData.getTitle() : "");
                cardItem.setHeaderSubTitle(isFirst ? cardData.getSubTitle() : "");
                cardItem.setObjectCardNameMappingType(cardData.getObjectCardNameMappingType());
                cardItem.setSrcCardPos(gamePosInCard);
                cardItem.setResourceDtoList(resourceDtoList);
                cardItem.setTraceId(traceId);
                // Every task card gets the same fixed bottom margin of 16, also set through a long
                // value.
                cardItem.setBodyMarginBottom(16L);
                taskCards.add(cardItem);
            }
        }
        return taskCards;
    }

    /**
     * Maps server codes to a client row type (1019 and 1020 to 18, 1023 to 19) and fills the card
     * with rows from addGameCards; any other server code leaves code -1 and an empty resource
     * list.
     */
    public CardDto buildRankCard(int svrCode, BaseCardDto cardData, int cardPos, int pageIndex) {
        CardDto cardItem = new CardDto();
        ArrayList<ResourceDto> resourceDtos = new ArrayList<>();
        int cardCode = -1;
        if (svrCode == 1019 || svrCode == 1020) {
            cardCode = 18;
        } else if (svrCode == 1023) {
            cardCode = 19;
        }
        // Must run before setResourceDtoList below, because addGameCards appends into the same
        // resourceDtos list the card then receives.
        addGameCards(cardCode, svrCode, cardData, cardPos, resourceDtos, pageIndex);
        cardItem.setCode(cardCode);
        cardItem.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
        cardItem.setExperimentId(cardData.getExpItemId());
        cardItem.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
        cardItem.setSrcCardPos(cardPos);
        // Big-picture topic cards (1023) get no main title, since their rows carry a banner
        // instead.
        if (svrCode != 1023) {
            cardItem.setHeaderMainTitle(cardData.getTitle());
        }
        cardItem.setHeaderAction(cardData.getActionParam());
        cardItem.setResourceDtoList(resourceDtos);
        cardItem.setSvrCode(cardData.getCode());
        return cardItem;
    }

    /**
     * Picks a game card layout from the recommend flag and show count, builds it with
     * buildSimpleGameCard and marks it as the last part of a multi-card with press animation.
     */
    public CardDto buildRecommendCard(boolean isRecommendGame, int svrCode, GameCardDto cardData, int pageIndex, int retCard, int cardPos) {
        int gameType = 38;
        if (!isRecommendGame) {
            if (cardData.getShowCount() == null || cardData.getShowCount().intValue() <= 12) {
                // A show count that is null or at most 6 gives 38, 7 to 12 gives 39, and more than
                // 12 gives 40; for example 10 selects 39.
                gameType = (cardData.getShowCount() == null || cardData.getShowCount().intValue() <= 6) ? 38 : 39;
            } else {
                gameType = 40;
            }
        } else {
            // The recommend flag overrides the show count, always choosing 48.
            gameType = 48;
        }
        // cardData is passed through as a BaseCardDto and cast back to GameCardDto inside
        // buildSimpleGameCard.
        CardDto card = buildSimpleGameCard(gameType, svrCode, cardData, pageIndex, retCard, cardPos);
        card.setRecomendGame(isRecommendGame);
        card.setLastInMultCard(true);
        card.setNeedPressedAnimation(true);
        card.setLogin(AppBusinessFacade.INSTANCE.isNetworkAvailable());
        card.setDisplayTitleType(cardData.getAdfreeAreaType() == null ? 0 : cardData.getAdfreeAreaType().intValue());
        card.setWelfareId(cardData.getWelfareId() == null ? 0 : cardData.getWelfareId().longValue());
        card.setEmainingTime(cardData.getEmainingTime() == null ? 0 : cardData.getEmainingTime().longValue());
        return card;
    }

    /**
     * Builds a code-53 card from a GameCardDto's games with a title formatted from its period, or
     * returns null when the game list is null or empty.
     */
    public CardDto buildShowcaseCard(BaseCardDto cardData, int gameCardPos, int svrCode, int pageIndex, int retCard, int cardPos, String traceId) {
        GameCardDto gameCardDto = (GameCardDto) cardData;
        // Corner markers are shown unless cornerMarkShow is explicitly 0; a null value counts as
        // shown.
        boolean isActive = gameCardDto.getCornerMarkShow() == null || gameCardDto.getCornerMarkShow().intValue() != 0;
        List<GameDto> gameDtos = gameCardDto.getGames();
        // The title is the string resource period_string_id formatted with the card's period
        // value.
        String title = BaseApp.getInstance().getString(R.string.period_string_id, new Object[]{gameCardDto.getPeriod()});
        if (gameDtos != null && gameDtos.size() > 0) {
            // The active flag is passed as 1 or 0; buildGameResources clears each game's markers
            // when it is 0.
            List<ResourceDto> resources = CardFactory.getInstance().buildGameResources(gameDtos, cardData, isActive ? 1 : 0, pageIndex, gameCardPos, gameCardDto.getGameShowType());
            // Uses the supplied title instead of the card's own, posInMultCard 0 and
            // lastInMultCard false.
            CardDto cardItem = CardFactory.getInstance().createCardWithResources(53, svrCode, gameCardDto, resources, pageIndex, retCard, cardPos, title, 0, false);
            return CardFactory.getInstance().applyTraceId(cardItem, traceId);
        }
        return null;
    }

    /**
     * Wraps all games of a GameCardDto into one GameCardDto2 resource inside a new card of the
     * given client code, copying display settings such as show count, tab index and action onto
     * the resource.
     */
    public CardDto buildSimpleGameCard(int cardCode, int svrCode, BaseCardDto cardData, int pageIndex, int retCard, int cardPos) {
        CardDto cardItem = new CardDto();
        cardItem.setCode(cardCode);
        cardItem.setSvrCode(svrCode);
        cardItem.setBgImgUrl(cardData.getBackgroundPicUrl());
        cardItem.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
        cardItem.setExperimentId(cardData.getExpItemId());
        cardItem.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
        cardItem.setOdsId(cardData.getOdsId());
        List<ResourceDto> resourceDtoList = new ArrayList<>();
        // Shifts the card position on later pages by pageIndex * retCard - 1; the shifted value is
        // used both for every game's cardPos and for the card's source position.
        if (pageIndex != 0) {
            cardPos += (pageIndex * retCard) - 1;
        }
        GameCardDto gameCardDto = (GameCardDto) cardData;
        GameCardDto2 gameCard = new GameCardDto2();
        List<GameDto> gameDtoList = gameCardDto.getGames();
        List<com.nearme.play.model.data.GameDto> gameResources = new ArrayList<>();
        if (gameDtoList != null && gameDtoList.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= gameDtoList.size()) {
                    break;
                }
                GameDto gameDto = gameDtoList.get(i);
                com.nearme.play.model.data.GameDto gameResource = GameDtoMapper.convertGameDto(cardData, gameDto);
                // The server's order field becomes the game's rank number.
                gameResource.setRankNum(gameDto.getOrder());
                gameResource.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
                gameResource.setExperimentId(cardData.getExpItemId());
                gameResource.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
                gameResource.setPageIndex(pageIndex);
                gameResource.setCardPos(cardPos);
                gameResource.setOdsId(gameDto.getOdsId());
                // Each game records the server card code from cardData, while the GameCardDto2
                // below records the svrCode argument; the two may differ.
                gameResource.setSvrCardCode(cardData.getCode());
                gameResource.setPickedColor(gameDto.getPickedColor());
                gameResource.setSrcPosInCard(i);
                gameResource.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                gameResource.setDeliveryId(gameDto.getDeliveryId());
                gameResource.setHasWelfare(gameDto.hasWelfare());
                gameResource.setHasDetail(gameDto.hasDetail());
                gameResource.setWelfareLastValidTime(gameDto.getWelfareLastValidTime());
                gameResource.setDisplayTitleType(cardData.getAdfreeAreaType() == null ? 0 : cardData.getAdfreeAreaType().intValue());
                copyCornerMarkers(gameDto, gameResource);
                gameResource.setTagId(cardData.getCardTag());
                gameResource.setObjectCardNameMappingType(cardData.getObjectCardNameMappingType());
                gameResources.add(gameResource);
                i++;
            }
        }
        gameCard.setGameDtos(gameResources);
        // Sort index 2 and game count 1 are fixed for this layout, whatever the number of games.
        gameCard.setSortIndex(2);
        gameCard.setGameCount(1);
        // resourceExpand, when present, becomes the show count; otherwise it defaults to 1.
        gameCard.setShowCount(gameCardDto.getResourceExpand() != null ? gameCardDto.getResourceExpand().intValue() : 1);
        gameCard.setActionType(gameCardDto.getActionType() == null ? 0 : gameCardDto.getActionType().intValue());
        gameCard.setActionParam(gameCardDto.getActionParam());
        gameCard.setTitle(cardData.getTitle());
        gameCard.setSubTitle(cardData.getSubTitle());
        gameCard.setCardSubType(gameCardDto.getCardSubType());
        gameCard.setSubTitleAvatars(gameCardDto.getSubTitleAvatars());
        // The server show count becomes the tab index when positive; null, zero or negative values
        // fall back to 6.
        gameCard.setTabIndex(gameCardDto.getShowCount() != null && gameCardDto.getShowCount().intValue() > 0 ? gameCardDto.getShowCount().intValue() : 6);
        gameCard.setSvrCardCode(svrCode);
        gameCard.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
        gameCard.setPageIndex(pageIndex);
        gameCard.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
        gameCard.setExperimentId(cardData.getExpItemId());
        gameCard.setCanJumpDetail(cardData.getCanJumpDetail());
        // The limit count carries the server's showPlayButton value, 0 when absent.
        gameCard.setLimitCount(gameCardDto.getShowPlayButton() == null ? 0 : gameCardDto.getShowPlayButton().intValue());
        gameCard.setShowApkOpenType(cardData.getShowApkOpenType() == null ? 0 : cardData.getShowApkOpenType().intValue());
        gameCard.setExtraInfo(cardData.getResourceExpandDesc());
        gameCard.setDisplayTitleType(cardData.getAdfreeAreaType() == null ? 0 : cardData.getAdfreeAreaType().intValue());
        // A null recommend flag counts as false.
        gameCard.setRecommendGames(gameCardDto.getRecommendGame() == null ? false : gameCardDto.getRecommendGame().booleanValue());
        resourceDtoList.add(gameCard);
        cardItem.setObjectCardNameMappingType(cardData.getObjectCardNameMappingType());
        cardItem.setSrcCardPos(cardPos);
        cardItem.setResourceDtoList(resourceDtoList);
        return cardItem;
    }

    /**
     * Creates a card with an explicit header title and multi-card position, copying the rest of
     * the header from cardDto.
     */
    public CardDto createCardWithResources(int code, int svrCode, BaseCardDto cardDto, List<ResourceDto> resources, int pageIndex, int retCard, int cardPos, String headerMainTitle, int posInMultCard, boolean lastInMultCard) {
        CardDto cardItem = new CardDto();
        cardItem.setCode(code);
        cardItem.setSvrCode(svrCode);
        cardItem.setBgImgUrl(cardDto.getBackgroundPicUrl());
        cardItem.setHeaderMainTitle(headerMainTitle);
        cardItem.setHeaderSubTitle(cardDto.getSubTitle());
        cardItem.setHeaderLeftIcon(cardDto.getLeftIcon());
        cardItem.setHeaderRightIcon(cardDto.getRightIcon());
        cardItem.setHeaderAction(cardDto.getActionParam());
        // Unlike createCard, the page offset here is retCard * pageIndex without the minus one:
        // cardPos 2, retCard 10, pageIndex 1 give 12 here but 11 in createCard.
        cardItem.setSrcCardPos(pageIndex == 0 ? cardPos : cardPos + (retCard * pageIndex));
        cardItem.setResourceDtoList(resources);
        cardItem.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId().longValue());
        cardItem.setExperimentId(cardDto.getExpItemId());
        cardItem.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId().longValue());
        cardItem.setOdsId(cardDto.getOdsId());
        cardItem.setPosInMultCard(posInMultCard);
        cardItem.setLastInMultCard(lastInMultCard);
        cardItem.setResourceExpandDesc(cardDto.getResourceExpandDesc());
        cardItem.setResourceExpand(cardDto.getResourceExpand());
        return cardItem;
    }

    /**
     * Creates a card around prebuilt resources; hasTitle controls whether the title, subtitle,
     * icons and header action are copied.
     */
    public CardDto createCard(int code, int svrCode, BaseCardDto cardDto, List<ResourceDto> resources, int pageIndex, int retCard, int cardPos, boolean hasTitle, int posInMultCard) {
        CardDto cardItem = new CardDto();
        cardItem.setCode(code);
        cardItem.setSvrCode(svrCode);
        cardItem.setBgImgUrl(cardDto.getBackgroundPicUrl());
        if (hasTitle) {
            cardItem.setHeaderMainTitle(cardDto.getTitle());
            cardItem.setHeaderSubTitle(cardDto.getSubTitle());
            cardItem.setHeaderLeftIcon(cardDto.getLeftIcon());
            cardItem.setHeaderRightIcon(cardDto.getRightIcon());
            cardItem.setHeaderAction(cardDto.getActionParam());
        }
        // Page 0 keeps cardPos; later pages add pageIndex * retCard - 1, matching
        // buildSimpleGameCard and buildPagedCard.
        cardItem.setSrcCardPos(pageIndex == 0 ? cardPos : cardPos + ((pageIndex * retCard) - 1));
        cardItem.setResourceDtoList(resources);
        cardItem.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId().longValue());
        cardItem.setExperimentId(cardDto.getExpItemId());
        cardItem.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId().longValue());
        cardItem.setOdsId(cardDto.getOdsId());
        // Only game cards carry a period; other payload types leave it unset.
        if (cardDto instanceof GameCardDto) {
            cardItem.setPeriod(((GameCardDto) cardDto).getPeriod());
        }
        cardItem.setResourceExpandDesc(cardDto.getResourceExpandDesc());
        cardItem.setResourceExpand(cardDto.getResourceExpand());
        return cardItem;
    }

    /**
     * Builds nothing itself; the card comes from AppBusinessFacade's data provider with the same
     * arguments.
     */
    public CardDto buildCardFromService(int styleIndexOnPage, BaseCardDto cardDto, int pageIndex, int retCard, int cardPos) {
        return AppBusinessFacade.INSTANCE.getDataProvider().buildCard(styleIndexOnPage, cardDto, pageIndex, retCard, cardPos);
    }

    /**
     * Wraps an already converted game list in one GameCardDto2 resource; callers convert and stamp
     * the games first.
     */
    public CardDto buildSingleListCard(int type, int svrCode, BaseCardDto cardData, int pageIndex, int retCard, int cardPos, List<com.nearme.play.model.data.GameDto> gameDtoList, boolean hasMore) {
        CardDto cardItem = new CardDto();
        cardItem.setCode(type);
        cardItem.setSvrCode(svrCode);
        cardItem.setBgImgUrl(cardData.getBackgroundPicUrl());
        cardItem.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
        cardItem.setExperimentId(cardData.getExpItemId());
        cardItem.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
        cardItem.setOdsId(cardData.getOdsId());
        List<ResourceDto> resourceDtoList = new ArrayList<>();
        // Applies the same pageIndex * retCard - 1 shift as buildSimpleGameCard, so callers pass
        // the unshifted position.
        if (pageIndex != 0) {
            cardPos += (pageIndex * retCard) - 1;
        }
        GameCardDto gameCardDto = (GameCardDto) cardData;
        GameCardDto2 gameCard = new GameCardDto2();
        // The caller's list is stored directly in the resource, not copied.
        gameCard.setGameDtos(gameDtoList);
        gameCard.setSortIndex(2);
        gameCard.setGameCount(1);
        gameCard.setShowCount(gameCardDto.getResourceExpand() != null ? gameCardDto.getResourceExpand().intValue() : 1);
        gameCard.setActionType(gameCardDto.getActionType() == null ? 0 : gameCardDto.getActionType().intValue());
        // Title, subtitle and action are set only when hasMore is true; buildSplitCardList passes
        // true only for its first group, so only the first split card shows a header.
        if (hasMore) {
            gameCard.setTitle(cardData.getTitle());
            gameCard.setSubTitle(cardData.getSubTitle());
            gameCard.setActionParam(gameCardDto.getActionParam());
        }
        gameCard.setHasMore(hasMore);
        // The tab index is fixed at 3, the number of games each split card holds.
        gameCard.setTabIndex(3);
        gameCard.setSvrCardCode(svrCode);
        gameCard.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
        gameCard.setPageIndex(pageIndex);
        gameCard.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
        gameCard.setExperimentId(cardData.getExpItemId());
        gameCard.setCanJumpDetail(cardData.getCanJumpDetail());
        gameCard.setLimitCount(gameCardDto.getShowPlayButton() == null ? 0 : gameCardDto.getShowPlayButton().intValue());
        gameCard.setShowApkOpenType(cardData.getShowApkOpenType() == null ? 0 : cardData.getShowApkOpenType().intValue());
        gameCard.setExtraInfo(cardData.getResourceExpandDesc());
        gameCard.setDisplayTitleType(cardData.getAdfreeAreaType() == null ? 0 : cardData.getAdfreeAreaType().intValue());
        resourceDtoList.add(gameCard);
        cardItem.setSrcCardPos(cardPos);
        cardItem.setResourceDtoList(resourceDtoList);
        return cardItem;
    }

    /**
     * Splits a game card into one code-43 card per group of three games, marking positions within
     * the set, the final part and the total count so the parts render as one multi-card.
     */
    public List<CardDto> buildSplitCardList(BaseCardDto cardData, int gameCardPos, int svrCode, GameCardDto gameCardDto, int pageIndex, int retCard, int cardPos, String traceId) {
        List<CardDto> tempList = new ArrayList<>();
        List<GameDto> gameDtos = gameCardDto.getGames();
        int bracketIndex = 0;
        boolean hasMore = false;
        for (int j = 0; j < gameDtos.size(); j += 3) {
            new ArrayList<>();
            List<GameDto> groupGameDtos = null;
            // With 7 games the groups are [0,3), [3,6) and [6,7); only the final group sets
            // hasMore true.
            if (j + 3 < gameDtos.size()) {
                groupGameDtos = gameDtos.subList(j, (bracketIndex + 1) * 3);
                hasMore = false;
            } else {
                groupGameDtos = gameDtos.subList(j, gameDtos.size());
                hasMore = true;
            }
            List<com.nearme.play.model.data.GameDto> gameResources = new ArrayList<>();
            for (int i = 0; i < groupGameDtos.size(); i++) {
                GameDto gameDto = groupGameDtos.get(i);
                com.nearme.play.model.data.GameDto gameResource = GameDtoMapper.convertGameDto(cardData, gameDto);
                gameResource.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
                gameResource.setExperimentId(cardData.getExpItemId());
                gameResource.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
                gameResource.setPageIndex(pageIndex);
                // The source position counts across the whole set: the second game of the third
                // group gets 7.
                gameResource.setSrcPosInCard((bracketIndex * 3) + i);
                // Every game keeps gameCardPos, while the card's own position is shifted inside
                // buildSingleListCard.
                gameResource.setCardPos(gameCardPos);
                gameResource.setOdsId(gameDto.getOdsId());
                gameResource.setSvrCardCode(cardData.getCode());
                gameResource.setDeliveryId(gameDto.getDeliveryId());
                gameResource.setHasWelfare(gameDto.hasWelfare());
                gameResource.setHasDetail(gameDto.hasDetail());
                gameResource.setWelfareLastValidTime(gameDto.getWelfareLastValidTime());
                gameResource.setTagId(cardData.getCardTag());
                gameResource.setObjectCardNameMappingType(cardData.getObjectCardNameMappingType());
                gameResource.setDisplayTitleType(cardData.getAdfreeAreaType() == null ? 0 : cardData.getAdfreeAreaType().intValue());
                copyCornerMarkers(gameDto, gameResource);
                gameResources.add(gameResource);
            }
            groupGameDtos.size();
            // The last argument is true only for the first group, which is the one that gets a
            // header in buildSingleListCard.
            CardDto singleCard = buildSingleListCard(43, svrCode, gameCardDto, pageIndex, retCard, cardPos, gameResources, bracketIndex == 0);
            singleCard.setObjectCardNameMappingType(cardData.getObjectCardNameMappingType());
            singleCard.setPosInMultCard(bracketIndex);
            // hasMore is true only for the final group, so it marks that card as the last of the
            // multi-card.
            singleCard.setLastInMultCard(hasMore);
            singleCard.setNeedPressedAnimation(false);
            tempList.add(getInstance().applyTraceId(singleCard, traceId));
            bracketIndex++;
        }
        // The total is only known after every group has been built, so the count and shared flags
        // are applied in this second pass; 7 games give 3 cards, each told the total is 3.
        int totalCount = tempList.size();
        for (CardDto cardDtoItem : tempList) {
            cardDtoItem.setMultCardtotalCount(totalCount);
            // The login flag takes the network-availability result from AppBusinessFacade.
            cardDtoItem.setLogin(AppBusinessFacade.INSTANCE.isNetworkAvailable());
            cardDtoItem.setDisplayTitleType(cardData.getAdfreeAreaType() == null ? 0 : cardData.getAdfreeAreaType().intValue());
            cardDtoItem.setWelfareId(cardData.getWelfareId() == null ? 0 : cardData.getWelfareId().longValue());
            cardDtoItem.setEmainingTime(cardData.getEmainingTime() == null ? 0 : cardData.getEmainingTime().longValue());
            cardDtoItem.setSplitCard(true);
        }
        return tempList;
    }

    /**
     * Cuts a GameCardDto's games into GameCardDto2 rows of showRowSize games each and puts all
     * rows into one card, setting the trace id directly on the games and the card.
     */
    public CardDto buildPagedCard(int cardCode, BaseCardDto cardData, int pageIndex, int retCard, int cardPos, String traceId) {
        CardDto cardItem = new CardDto();
        cardItem.setCode(cardCode);
        cardItem.setSvrCode(cardData.getCode());
        cardItem.setBgImgUrl(cardData.getBackgroundPicUrl());
        cardItem.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
        cardItem.setExperimentId(cardData.getExpItemId());
        cardItem.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
        cardItem.setOdsId(cardData.getOdsId());
        cardItem.setLogin(AppBusinessFacade.INSTANCE.isNetworkAvailable());
        cardItem.setDisplayTitleType(cardData.getAdfreeAreaType() == null ? 0 : cardData.getAdfreeAreaType().intValue());
        cardItem.setWelfareId(cardData.getWelfareId() == null ? 0 : cardData.getWelfareId().longValue());
        cardItem.setEmainingTime(cardData.getEmainingTime() == null ? 0 : cardData.getEmainingTime().longValue());
        List<ResourceDto> resourceDtoList = new ArrayList<>();
        // Same page shift as buildSimpleGameCard, applied before the position is copied onto games
        // and the card.
        if (pageIndex != 0) {
            cardPos += (pageIndex * retCard) - 1;
        }
        GameCardDto gameCardDto = (GameCardDto) cardData;
        // A row size below 1 is raised to 1, which also keeps the modulo test below from dividing
        // by zero.
        int gameCount = gameCardDto.getShowRowSize();
        if (gameCount < 1) {
            gameCount = 1;
        }
        List<GameDto> gameDtos = gameCardDto.getGames();
        List<com.nearme.play.model.data.GameDto> gameDtoList = new ArrayList<>();
        List<Integer> gameShowTypeList = gameCardDto.getGameShowTypeList();
        if (gameDtos != null && gameDtos.size() > 0) {
            for (int i = 0; i < gameDtos.size(); i++) {
                GameDto gameDto = gameDtos.get(i);
                com.nearme.play.model.data.GameDto gameResource = GameDtoMapper.convertGameDto(cardData, gameDto);
                gameResource.setRankNum(gameDto.getOrder());
                gameResource.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
                gameResource.setExperimentId(cardData.getExpItemId());
                gameResource.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
                gameResource.setPageIndex(pageIndex);
                gameResource.setCardPos(cardPos);
                gameResource.setOdsId(gameDto.getOdsId());
                gameResource.setSvrCardCode(cardData.getCode());
                gameResource.setPickedColor(gameDto.getPickedColor());
                gameResource.setSrcPosInCard(i);
                gameResource.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                gameResource.setDeliveryId(gameDto.getDeliveryId());
                gameResource.setHasWelfare(gameDto.hasWelfare());
                gameResource.setHasDetail(gameDto.hasDetail());
                gameResource.setWelfareLastValidTime(gameDto.getWelfareLastValidTime());
                // Every game gets the card's play-button and title-type settings, each defaulting
                // to 0 when absent.
                gameResource.setShowPlayButtonType(gameCardDto.getShowPlayButton() == null ? 0 : gameCardDto.getShowPlayButton().intValue());
                gameResource.setDisplayTitleType(gameCardDto.getAdfreeAreaType() == null ? 0 : gameCardDto.getAdfreeAreaType().intValue());
                // Markers are copied unless cornerMarkShow is exactly 0, in which case they are
                // cleared to null.
                if (gameCardDto.getCornerMarkShow() == null || gameCardDto.getCornerMarkShow().intValue() != 0) {
                    copyCornerMarkers(gameDto, gameResource);
                } else {
                    gameResource.setCornerMarkerDtoList(null);
                }
                gameResource.setTraceId(traceId);
                gameResource.setTagId(cardData.getCardTag());
                gameResource.setObjectCardNameMappingType(cardData.getObjectCardNameMappingType());
                gameDtoList.add(gameResource);
                // each full row of gameCount games becomes one resource
                if ((i + 1) % gameCount == 0) {
                    GameCardDto2 gameCard = new GameCardDto2();
                    // The start index works out to i + 1 - gameCount in both branches: with row
                    // size 3 the rows are [0,3) at i = 2 and [3,6) at i = 5; with 7 games, game 6
                    // ends no full row and is left out of every row.
                    gameCard.setGameDtos(new ArrayList<>(gameDtoList.subList(i + 1 <= gameCount ? 0 : i - (gameCount - 1), i + 1)));
                    gameCard.setSortIndex(gameCardDto.getGameShowType());
                    gameCard.setGameShowTypeList(gameShowTypeList);
                    // resourceExpand becomes the show count, defaulting to 2 here rather than the
                    // 1 used elsewhere.
                    gameCard.setShowCount(gameCardDto.getResourceExpand() != null ? gameCardDto.getResourceExpand().intValue() : 2);
                    gameCard.setActionType(gameCardDto.getActionType() == null ? 0 : gameCardDto.getActionType().intValue());
                    gameCard.setActionParam(gameCardDto.getActionParam());
                    gameCard.setTitle(cardData.getTitle());
                    gameCard.setSubTitle(cardData.getSubTitle());
                    // The tab index takes the raw server show count, with no fallback.
                    gameCard.setTabIndex(gameCardDto.getShowCount());
                    gameCard.setSvrCardCode(cardData.getCode());
                    gameCard.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
                    gameCard.setPageIndex(pageIndex);
                    gameCard.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
                    // A null content type is treated as sort type 1.
                    gameCard.setSortType(cardData.getContentType() == null ? 1 : cardData.getContentType().intValue());
                    gameCard.setExperimentId(cardData.getExpItemId());
                    gameCard.setCanJumpDetail(cardData.getCanJumpDetail());
                    gameCard.setShowApkOpenType(cardData.getShowApkOpenType() == null ? 0 : cardData.getShowApkOpenType().intValue());
                    gameCard.setExtraInfo(cardData.getResourceExpandDesc());
                    gameCard.setDisplayTitleType(cardData.getAdfreeAreaType() == null ? 0 : cardData.getAdfreeAreaType().intValue());
                    resourceDtoList.add(gameCard);
                }
            }
        }
        cardItem.setObjectCardNameMappingType(cardData.getObjectCardNameMappingType());
        cardItem.setSrcCardPos(cardPos);
        cardItem.setResourceDtoList(resourceDtoList);
        // The card's resource list holds only the completed rows, so a card with fewer games than
        // one row size has no resources.
        cardItem.setTraceId(traceId);
        return cardItem;
    }

    /**
     * Decides per client card code whether the card has a title to show; a null card or an empty
     * resource list means no title.
     */
    public boolean hasTitle(CardDto cardDto) {
        if (cardDto == null) {
            return false;
        }
        List<ResourceDto> list = cardDto.getResourceDtoList();
        if (list == null || list.isEmpty()) {
            return false;
        }
        int code = cardDto.getCode();
        // Code 44 keeps its title on the card header, while codes 51, 38 and 48 keep it on the
        // first GameCardDto2 resource.
        if (code == 44) {
            return !TextUtils.isEmpty(cardDto.getHeaderMainTitle());
        }
        if (code == 51) {
            // When the first resource is not a GameCardDto2, the check falls through and the
            // method returns true.
            ResourceDto resourceDto = list.get(0);
            if (resourceDto instanceof GameCardDto2) {
                return !TextUtils.isEmpty(((GameCardDto2) resourceDto).getTitle());
            }
        } else if (code == 38) {
            ResourceDto resourceDto = list.get(0);
            if (resourceDto instanceof GameCardDto2) {
                return !TextUtils.isEmpty(((GameCardDto2) resourceDto).getTitle());
            }
        } else if (code == 48) {
            ResourceDto resourceDto = list.get(0);
            if (resourceDto instanceof GameCardDto2) {
                return !TextUtils.isEmpty(((GameCardDto2) resourceDto).getTitle());
            }
        } else if (code == 25) {
            // Code 25 counts as titled when its ext map has the key cardTitle, whatever the value
            // is.
            return cardDto.getExt().containsKey("cardTitle");
        } else if (code == 49) {
            ResourceDto resourceDto = list.get(0);
            if (resourceDto instanceof CardGroupDto) {
                return !TextUtils.isEmpty(((CardGroupDto) resourceDto).getTitle());
            }
        }
        // Any other code, or an unexpected resource type, is treated as having a title.
        return true;
    }

    /**
     * Has an empty body, so calling it has no effect on the page or the source id.
     */
    public void ignoreCallback(CardPage pagePojo, String sourceId) {
    }

    /**
     * Returns whatever source id the data provider currently reports.
     */
    public String getCardSourceId() {
        return AppBusinessFacade.INSTANCE.getDataProvider().getSourceId();
    }

    /**
     * Returns the data provider's service version.
     */
    public int getCardServiceVersion() {
        return AppBusinessFacade.INSTANCE.getDataProvider().getServiceVersion();
    }

    /**
     * Converts every game in the list into a resource in the same order, giving each its index as
     * source position and the same cardPos.
     */
    public List<ResourceDto> buildGameResources(List<GameDto> gameDtos, BaseCardDto cardData, int isActive, int pageIndex, int cardPos, Integer showType) {
        List<ResourceDto> dtos = new ArrayList<>();
        for (int i = 0; i < gameDtos.size(); i++) {
            GameDto gameDto = gameDtos.get(i);
            com.nearme.play.model.data.GameDto gameResource = GameDtoMapper.convertGameDto(cardData, gameDto);
            gameResource.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
            gameResource.setExperimentId(cardData.getExpItemId());
            gameResource.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
            gameResource.setPageIndex(pageIndex);
            gameResource.setSrcPosInCard(i);
            gameResource.setCardPos(cardPos);
            gameResource.setOdsId(gameDto.getOdsId());
            gameResource.setSvrCardCode(cardData.getCode());
            gameResource.setDeliveryId(gameDto.getDeliveryId());
            // The show type is only written when given, leaving the converted game's own value
            // otherwise.
            if (showType != null) {
                gameResource.setShowType(showType.intValue());
            }
            // isActive 0 clears the markers to null; any other value copies the first marker.
            if (isActive == 0) {
                gameResource.setCornerMarkerDtoList(null);
            } else {
                copyCornerMarkers(gameDto, gameResource);
            }
            dtos.add(gameResource);
        }
        return dtos;
    }

    /**
     * Reads a cached page Response from the app files directory and decodes it with
     * ProtostuffSerializer; a missing file, a read error or a decode error yields null.
     */
    public Response loadGamePageFromFile(String fileName) {
        Logger2.info("qg_card_list", "loadGamePageFromFile " + fileName);
        try {
            String dataFile = fileName + ".dat";
            // When the dev mode helper is ready the debug variant is read instead: a name of home
            // becomes home_debug.dat rather than home.dat.
            if (AppBusinessFacade.INSTANCE.getDevModeHelper().isReady()) {
                dataFile = fileName + "_debug.dat";
            }
            File file = new File(CacheDirectory.getFilesDir(), dataFile);
            if (!file.exists()) {
                return null;
            }
            // The buffer is sized to the file length cast to int, so the whole file is meant to
            // fit in one array.
            byte[] byteArray = new byte[((int) file.length())];
            try (FileInputStream fips = new FileInputStream(file)) {
                fips.read(byteArray);
                Response response = new Response();
                // mergeFrom fills the freshly created Response from the bytes and its result is
                // returned directly.
                return new ProtostuffSerializer().mergeFrom(byteArray, Response.class, response);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable t) {
            Logger2.error("qg_card_list", "loadGamePageFromFile error, " + t.getMessage());
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Scans the arguments for four keys and stores the value of the first argument containing each
     * one in SessionInfo; keys that do not appear leave their fields untouched.
     */
    public void parseDebugArgs(String[] args) {
        for (int indexd = 0; indexd < args.length; indexd++) {
            // Matching uses contains, not a prefix test, and the value is the text between the
            // first and second equals signs: isIntervention=true sets true, and an argument ending
            // right after the sign makes index 1 throw ArrayIndexOutOfBoundsException.
            if (args[indexd].contains("isIntervention=")) {
                SessionInfo.getInstance().setLoggedIn(Boolean.parseBoolean(args[indexd].split("=")[1]));
                break;
            }
        }
        for (int indexd2 = 0; indexd2 < args.length; indexd2++) {
            if (args[indexd2].contains("gameContentType=")) {
                // A non-numeric value throws NumberFormatException, which propagates out and skips
                // the remaining two keys.
                SessionInfo.getInstance().setCount(Integer.valueOf(args[indexd2].split("=")[1]).intValue());
                break;
            }
        }
        for (int indexd3 = 0; indexd3 < args.length; indexd3++) {
            if (args[indexd3].contains("content=")) {
                SessionInfo.getInstance().setToken(args[indexd3].split("=")[1]);
                break;
            }
        }
        for (int indexd4 = 0; indexd4 < args.length; indexd4++) {
            if (args[indexd4].contains("positions=")) {
                SessionInfo.getInstance().setUsername(args[indexd4].split("=")[1]);
                break;
            }
        }
    }

    /**
     * Returns a reordered copy in which installed games of resource type 4 move to the end in
     * their original relative order; null or empty input comes back as the same reference.
     */
    public List<com.nearme.play.model.data.GameDto> moveSpecialGamesToEnd(List<com.nearme.play.model.data.GameDto> games) {
        if (games == null || games.size() == 0) {
            return games;
        }
        List<com.nearme.play.model.data.GameDto> gamesOut = new ArrayList<>();
        // The copy is reordered while the original is iterated, so a moved game is not visited
        // again.
        gamesOut.addAll(games);
        int i = 0;
        while (i < games.size()) {
            com.nearme.play.model.data.GameDto game = games.get(i);
            if (game != null && game.getGameInfo() != null && game.getGameInfo().getResourceType() == 4
                    && AppTypeUtils.isPackageInstalled(game.getGameInfo().getPkgName())) {
                // Removal takes the first element equal to the game, then appends it: with A
                // qualifying in [A, B, C] the result is [B, C, A].
                gamesOut.remove(game);
                gamesOut.add(game);
            }
            i++;
        }
        return gamesOut;
    }

    /**
     * Copies a picture payload into a BannerDto, taking page, card, experiment and open-type data
     * from the enclosing card and using itemPos as the banner's card position.
     */
    public BannerDto buildBannerDto(BaseCardDto cardData, PictureDto pictureDto, int itemPos, int pageIndex) {
        BannerDto bannerDto = new BannerDto();
        bannerDto.setPicUrl(pictureDto.getPicUrl());
        bannerDto.setBasePic(pictureDto.getBasePic());
        bannerDto.setMainBodyPic(pictureDto.getMainBodyPic());
        bannerDto.setTitle(pictureDto.getTitle());
        bannerDto.setGameName(pictureDto.getGameName());
        bannerDto.setGameIcon(pictureDto.getGameIcon());
        // Null action types, online counts, page ids, card ids and open types become 0.
        bannerDto.setActionType(pictureDto.getActionType() == null ? 0 : pictureDto.getActionType().intValue());
        bannerDto.setActionParam(pictureDto.getActionParam());
        bannerDto.setDesc(pictureDto.getDes());
        bannerDto.setOnLineCount(pictureDto.getOnlineCount() == null ? 0 : pictureDto.getOnlineCount().longValue());
        bannerDto.setPageId(cardData.getPageId() == null ? 0 : cardData.getPageId().longValue());
        bannerDto.setExperimentId(cardData.getExpItemId());
        bannerDto.setCardId(cardData.getCardId() == null ? 0 : cardData.getCardId().longValue());
        bannerDto.setPageIndex(pageIndex);
        bannerDto.setOdsId(pictureDto.getOdsId());
        bannerDto.setSvrCardCode(cardData.getCode());
        bannerDto.setSubTitle(pictureDto.getSubTitle());
        bannerDto.setCardPos(itemPos);
        bannerDto.setvId(String.valueOf(pictureDto.getvId()));
        bannerDto.setAppId(String.valueOf(pictureDto.getAppId()));
        bannerDto.setPkgName(pictureDto.getPkgName());
        bannerDto.setSrcKey(pictureDto.getSrcKey());
        bannerDto.setImmersionPicUrl(pictureDto.getImmersionPicUrl());
        bannerDto.setDeliveryId(pictureDto.getDeliveryId());
        bannerDto.setmShowApkOpenType(cardData.getShowApkOpenType() == null ? 0 : cardData.getShowApkOpenType().intValue());
        // Dynamic icon data is copied only when the picture has a dynamic icon object.
        if (pictureDto.getDynamicIconDto() != null) {
            bannerDto.setDynamicIcon(pictureDto.getDynamicIconDto().getDynamicIcon());
            bannerDto.setDynamicExpItemId(pictureDto.getDynamicIconDto().getExpItemId());
        }
        // Picture metadata is converted to the client type field by field, or left unset when
        // absent.
        PictureMetaDto pictureMetaDto = pictureDto.getPictureMeta();
        if (pictureMetaDto != null) {
            com.nearme.play.model.data.PictureMetaDto2 pictureMetaDto2 = new com.nearme.play.model.data.PictureMetaDto2();
            pictureMetaDto2.setHeight(pictureMetaDto.getHeight());
            pictureMetaDto2.setWidth(pictureMetaDto.getWidth());
            pictureMetaDto2.setPicUrl(pictureMetaDto.getPicUrl());
            bannerDto.setPictureMetaDto(pictureMetaDto2);
        }
        // Tag names are concatenated in order with no separator, so tags A and B give the tag text
        // AB.
        if (!(pictureDto.getGameTags() == null || pictureDto.getGameTags().size() == 0)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < pictureDto.getGameTags().size(); i++) {
                GameTagDto gameTagDto = pictureDto.getGameTags().get(i);
                builder.append(gameTagDto.getName());
            }
            bannerDto.setGameTag(builder.toString());
        }
        // The material id is set only for a non-null content id.
        if (pictureDto.getContentId() != null) {
            bannerDto.setMaterialId(pictureDto.getContentId());
        }
        return bannerDto;
    }

    /**
     * Reorders the adapter's cards so that, within each multi-card identified by card id,
     * installed type-4 games move behind the others, then hands the new list back to the adapter;
     * a null or empty list leaves the adapter untouched.
     */
    public void reorderMultiCards(QgCardAdapter adapter) {
        int groupId;
        List<CardDto> dataList = adapter.getDataList();
        if (dataList != null && dataList.size() != 0) {
            List<CardDto> dataListReorder = new ArrayList<>();
            dataListReorder.addAll(dataList);
            // Groups the cards of server codes 1001, 1024 and 1040 by card id, keeping their order
            // in the list.
            ConcurrentHashMap<Long, List<CardDto>> multiCardMap = new ConcurrentHashMap<>();
            for (int i = 0; i < dataList.size(); i++) {
                CardDto item = dataList.get(i);
                int cardCode = item.getSvrCode();
                if (cardCode == 1001 || cardCode == 1024 || cardCode == 1040) {
                    if (multiCardMap.containsKey(item.getCardId())) {
                        multiCardMap.get(item.getCardId()).add(item);
                    } else {
                        List<CardDto> multiCardList = new ArrayList<>();
                        multiCardList.add(item);
                        multiCardMap.put(item.getCardId(), multiCardList);
                    }
                }
            }
            // When no card belongs to those codes, the copy is handed back unchanged.
            if (multiCardMap.size() > 0) {
                for (Long keyCardId : multiCardMap.keySet()) {
                    // Each group's list is replaced by its regrouped copy; only values of existing
                    // keys change while the key set is walked.
                    multiCardMap.put(keyCardId, regroupMultiCards(multiCardMap.get(keyCardId)));
                }
                long prevCardId = 0;
                groupId = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    CardDto card = dataList.get(i);
                    // groupId restarts at 0 whenever the card id changes from the previous card,
                    // so each consecutive run of one card id takes its regrouped cards from index
                    // 0 onward.
                    if (prevCardId == 0 || prevCardId != card.getCardId()) {
                        groupId = 0;
                    }
                    if (multiCardMap.containsKey(card.getCardId())) {
                        // For [X, Y] sharing card id 5, positions 0 and 1 receive the first and
                        // second regrouped cards of id 5; cards outside the grouped codes keep
                        // their place.
                        dataListReorder.set(i, multiCardMap.get(card.getCardId()).get(groupId));
                        groupId++;
                    }
                    prevCardId = card.getCardId();
                }
            }
            // The reordered copy is handed to the adapter through setDataListNotChangeData.
            adapter.setDataListNotChangeData(dataListReorder);
        }
    }

    /**
     * Redistributes the games of one multi-card group so installed type-4 games come last, keeping
     * each card's and each row's game count; null or empty input comes back as is.
     */
    public List<CardDto> regroupMultiCards(List<CardDto> multiCardList) {
        if (multiCardList == null || multiCardList.size() == 0) {
            return multiCardList;
        }
        List<CardDto> multiCardListReorder = new ArrayList<>();
        // The copy holds the same card objects, so flags and game lists changed through it also
        // change the cards in multiCardList.
        multiCardListReorder.addAll(multiCardList);
        List<com.nearme.play.model.data.GameDto> allGameDtos = new ArrayList<>();
        List<com.nearme.play.model.data.GameDto> moreGameDtos = new ArrayList<>();
        for (int j = 0; j < multiCardList.size(); j++) {
            CardDto card = multiCardList.get(j);
            if (card != null && card.getResourceDtoList() != null) {
                // Every card with resources is first cleared as last part; only the card at the
                // final index is marked again below.
                multiCardListReorder.get(j).setLastInMultCard(false);
                // Single-resource cards feed two pools for redistribution across the group: cards
                // with one game feed allGameDtos, cards with several feed moreGameDtos.
                if (card.getResourceDtoList().size() == 1) {
                    ResourceDto resourceDto = card.getResourceDtoList().get(0);
                    if (resourceDto instanceof GameCardDto2) {
                        GameCardDto2 gameCardDto2 = (GameCardDto2) resourceDto;
                        if (!(gameCardDto2 == null || gameCardDto2.getGameDtos() == null || gameCardDto2.getGameDtos().size() <= 0)) {
                            if (gameCardDto2.getGameDtos().size() == 1) {
                                allGameDtos.addAll(gameCardDto2.getGameDtos());
                            } else {
                                for (int i = 0; i < gameCardDto2.getGameDtos().size(); i++) {
                                    moreGameDtos.add(gameCardDto2.getGameDtos().get(i));
                                }
                            }
                        }
                    }
                } else {
                    // A card with several resources is reordered on its own: its games are
                    // gathered from GameCardDto2 rows and bare game resources into one list.
                    List<ResourceDto> resourceDtoList = card.getResourceDtoList();
                    List<com.nearme.play.model.data.GameDto> gameDtos = new ArrayList<>();
                    for (int i = 0; i < resourceDtoList.size(); i++) {
                        ResourceDto resourceDto = resourceDtoList.get(i);
                        if (resourceDto instanceof GameCardDto2) {
                            GameCardDto2 gameCardDto2 = (GameCardDto2) resourceDto;
                            for (int k = 0; k < gameCardDto2.getGameDtos().size(); k++) {
                                gameDtos.add(gameCardDto2.getGameDtos().get(k));
                            }
                        } else if (resourceDto instanceof com.nearme.play.model.data.GameDto) {
                            gameDtos.add((com.nearme.play.model.data.GameDto) resourceDto);
                        }
                    }
                    // The gathered games with type-4 installed games moved to the end are dealt
                    // back into the rows in order.
                    List<com.nearme.play.model.data.GameDto> reorderedGameDtos = moveSpecialGamesToEnd(gameDtos);
                    int gamePos = 0;
                    for (int k = 0; k < resourceDtoList.size(); k++) {
                        ResourceDto resourceDto = resourceDtoList.get(k);
                        if (resourceDto instanceof GameCardDto2) {
                            // Every row is refilled using the first row's size, which assumes the
                            // first resource is a GameCardDto2.
                            GameCardDto2 firstGameCardDto = (GameCardDto2) resourceDtoList.get(0);
                            int gameCount = firstGameCardDto.getGameDtos().size();
                            List<com.nearme.play.model.data.GameDto> rowGameDtos = new ArrayList<>();
                            int filled = 0;
                            while (true) {
                                if (filled >= gameCount) {
                                    break;
                                }
                                rowGameDtos.add(reorderedGameDtos.get(gamePos));
                                // When the last game has been placed, gamePos stays on that index
                                // and the row ends early: with 5 games and rows of 3, the second
                                // row gets games 3 and 4.
                                if (gamePos == reorderedGameDtos.size() - 1) {
                                    break;
                                }
                                gamePos++;
                                filled++;
                            }
                            ((GameCardDto2) multiCardListReorder.get(j).getResourceDtoList().get(k)).setGameDtos(rowGameDtos);
                        } else if ((resourceDto instanceof com.nearme.play.model.data.GameDto) && k == 0) {
                            // When the card starts with a bare game, its resources are replaced
                            // wholesale by the reordered games and the rest of the card is
                            // skipped.
                            multiCardListReorder.get(j).getResourceDtoList().clear();
                            multiCardListReorder.get(j).getResourceDtoList().addAll(reorderedGameDtos);
                            break;
                        }
                    }
                }
                // Only the card at the final index of the group becomes the last part of the
                // multi-card.
                if (j == multiCardList.size() - 1) {
                    multiCardListReorder.get(j).setLastInMultCard(true);
                }
            }
        }
        // One-game cards swap games across the group: with cards holding a, b and c where a
        // qualifies, they end up holding b, c and a.
        if (allGameDtos.size() > 0) {
            List<com.nearme.play.model.data.GameDto> reorderedAllGameDtos = moveSpecialGamesToEnd(allGameDtos);
            // The swap is written back only when every card in the group contributed exactly one
            // game; otherwise the one-game cards keep their games.
            if (multiCardList.size() == reorderedAllGameDtos.size()) {
                for (int i = 0; i < multiCardList.size(); i++) {
                    ((GameCardDto2) multiCardListReorder.get(i).getResourceDtoList().get(0)).getGameDtos().set(0, reorderedAllGameDtos.get(i));
                }
            }
        }
        // Games from multi-game single-row cards are reordered as one pool and dealt back in card
        // order, each card keeping its row size: [a, b] and [c, d] with b qualifying become [a, c]
        // and [d, b].
        if (moreGameDtos.size() > 0) {
            List<com.nearme.play.model.data.GameDto> reorderedMoreGameDtos = moveSpecialGamesToEnd(moreGameDtos);
            int gamePos = 0;
            for (int j = 0; j < multiCardList.size(); j++) {
                ResourceDto resourceDto = multiCardList.get(j).getResourceDtoList().get(0);
                // Only cards whose first resource is a GameCardDto2 with more than one game
                // receive games from the pool.
                if (resourceDto instanceof GameCardDto2 && ((GameCardDto2) resourceDto).getGameDtos().size() > 1) {
                    GameCardDto2 gameCardDto2 = (GameCardDto2) resourceDto;
                    int gameCount = gameCardDto2.getGameDtos().size();
                    List<com.nearme.play.model.data.GameDto> rowGameDtos = new ArrayList<>();
                    int filled = 0;
                    while (true) {
                        if (filled >= gameCount) {
                            break;
                        }
                        rowGameDtos.add(reorderedMoreGameDtos.get(gamePos));
                        // As in the multi-resource case, once the pool's last game is placed the
                        // position stops advancing and the row ends.
                        if (gamePos == reorderedMoreGameDtos.size() - 1) {
                            break;
                        }
                        gamePos++;
                        filled++;
                    }
                    ((GameCardDto2) multiCardListReorder.get(j).getResourceDtoList().get(0)).setGameDtos(rowGameDtos);
                }
            }
        }
        // Returns the copy; because it shares card objects with the input, the input cards carry
        // the same changes.
        return multiCardListReorder;
    }
}
