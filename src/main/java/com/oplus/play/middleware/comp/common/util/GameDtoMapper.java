/*
 * Converts server card and game-list protocol objects into the app's GameDto, GameInfo,
 * GameRankDto and TaskItemDto models through static methods with no shared state. The convert
 * overloads all lead to convertGameDtoWithShowConfig. That method builds GameInfo through
 * convertGameInfoFromCard, then adds card-level fields and display text from GameCardTextUtils.
 * convertGameInfoFromCard and convertGameInfoFromProto apply the same defaults and battle-mode
 * rules to two source types. Only the card version also reads display info and user gaming data
 * and registers its result with GameDownloadManager. buildTaskCard and buildTaskItem assemble
 * task-card data, and fillResourceDto stamps card position and tracking fields onto a ResourceDto.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.nearme.play.R;
import app.callback2.GameDownloadManager;
import banner.PageState;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.display.PicDisplayDto;
import com.heytap.instant.game.web.proto.gamelist.enums.GamePlayTypeEnum;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.PicDisplayInfo;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.nearme.play.model.data.entity.GameDisplayInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.nearme.play.model.data.entity.IntegerRange;
import com.nearme.play.app.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class GameDtoMapper {

    /**
     * Same as the show-config conversion with no page state, so show types are resolved only
     * against the card's game show type list.
     */
    public static GameDto convertGameDto(BaseCardDto baseCardDto, com.heytap.instant.game.web.proto.card.GameDto cardGameDto) {
        return convertGameDtoWithShowConfig(baseCardDto, cardGameDto, null);
    }

    /**
     * Builds a GameDto for one game inside a card. A null game yields a bare GameDto with no game
     * info. A null card yields one holding only game info, with content id, recommendation limits
     * and show text left unset.
     */
    public static GameDto convertGameDtoWithShowConfig(BaseCardDto baseCardDto, com.heytap.instant.game.web.proto.card.GameDto cardGameDto, PageState pageState) {
        GameDto gameDto = new GameDto();
        if (cardGameDto == null) {
            return gameDto;
        }
        // Game info is built, and registered with the download manager, before any card field is
        // read.
        gameDto.setGameInfo(convertGameInfoFromCard(cardGameDto));
        if (baseCardDto != null) {
            // A missing content id is stored as 0 rather than null.
            gameDto.setContentId(null == baseCardDto.getContentId() ? 0 : baseCardDto.getContentId());
            gameDto.setRecommendGames(baseCardDto.getRecommendGameV2());
            gameDto.setMaxDayRecommendCount(baseCardDto.getMaxDayRecommendCountV2());
            gameDto.setMinGameTime(baseCardDto.getMinGameTimeV2());
            // There are two display schemes. When the card carries a show type list, text comes
            // from buildDisplayInfo and the new-config flag is set. Otherwise the show and label
            // types are resolved and turned into text.
            if (GameCardTextUtils.hasShowTypeList(baseCardDto)) {
                gameDto.setNewGameShowConfig(true);
                gameDto.setGameShowInfo(GameCardTextUtils.buildDisplayInfo(baseCardDto, cardGameDto));
            } else {
                gameDto.setNewGameShowConfig(false);
                GameCardTextUtils.dispatchShowTypes(baseCardDto, (showType, labelShowType) -> {
                    if (pageState != null) {
                        // Page state adjusts the types first. The list-based resolution below then
                        // runs on the already adjusted show type, whether or not a page state was
                        // given.
                        showType = GameCardTextUtils.resolveShowTypeWithFallback(showType, cardGameDto.getResourceType(), pageState);
                        labelShowType = GameCardTextUtils.resolveShowType(labelShowType, pageState);
                    }
                    List<Integer> gameShowTypeList = baseCardDto.getGameShowTypeList();
                    showType = GameCardTextUtils.resolveShowTypeFromList(showType, cardGameDto.getResourceType(), gameShowTypeList);
                    // Each callback run overwrites the show info, so if dispatchShowTypes calls it
                    // more than once only the last result remains.
                    gameDto.setGameShowInfo(GameCardTextUtils.buildShowText(showType, labelShowType, cardGameDto, baseCardDto));
                    return null;
                });
            }
            // Both show type lists are copied in either display branch.
            gameDto.setRpkGameShowTypeList(baseCardDto.getRpkGameShowTypeList());
            gameDto.setApkGameShowTypeList(baseCardDto.getApkGameShowTypeList());
        }
        return gameDto;
    }

    /**
     * Conversion with no card context: only game info is filled in.
     */
    public static GameDto convertGameDtoWithoutCard(com.heytap.instant.game.web.proto.card.GameDto cardGameDto) {
        return convertGameDto(null, cardGameDto);
    }

    public static GameDto convert(BaseCardDto baseCardDto, com.heytap.instant.game.web.proto.card.GameDto cardGameDto) {
        return convertGameDto(baseCardDto, cardGameDto);
    }

    /**
     * Alias of convertGameDtoWithoutCard.
     */
    public static GameDto convert(com.heytap.instant.game.web.proto.card.GameDto cardGameDto) {
        return convertGameDtoWithoutCard(cardGameDto);
    }

    /**
     * Unlike the other convert overloads, this one passes a page state through.
     */
    public static GameDto convertWithState(BaseCardDto baseCardDto, com.heytap.instant.game.web.proto.card.GameDto cardGameDto, PageState pageState) {
        return convertGameDtoWithShowConfig(baseCardDto, cardGameDto, pageState);
    }

    /**
     * Copies card identity and position fields onto t and returns the same instance for chaining.
     * If either t or baseCardDto is null, nothing is written. The index pairing is: creativeIndex
     * becomes the source position in the card, cardIndex the page index, and resourceIndex the
     * card position.
     */
    public static <T extends ResourceDto> T fillResourceDto(T t,
                                    BaseCardDto baseCardDto,
                                    int creativeIndex,
                                    int cardIndex,
                                    int resourceIndex,
                                    String experimentId,
                                    String odsId
    ) {
        if (t != null && baseCardDto != null) {
            t.setCardId(baseCardDto.getCardId());
            t.setSvrCardCode(baseCardDto.getCode());
            t.setPageId(baseCardDto.getPageId());
            t.setSrcPosInCard(creativeIndex);
            t.setPageIndex(cardIndex);
            t.setCardPos(resourceIndex);
            t.setExperimentId(experimentId);
            t.setOdsId(odsId);
        }
        return t;
    }

    /**
     * Copies the card game's picture display block. Returns null when the game or its block is
     * absent, so callers get null rather than an empty info.
     */
    private static GameDisplayInfo buildDisplayInfo(com.heytap.instant.game.web.proto.card.GameDto dto) {
        if (dto == null) {
            return null;
        }
        PicDisplayDto display = dto.getPicDisplayDto();
        if (display == null) {
            return null;
        }
        GameDisplayInfo info = new GameDisplayInfo();
        info.setMessage(display.getMessage());
        info.setCode(display.getCode());
        info.setLeftIcon(display.getLeftIcon());
        info.setRightIcon(display.getRightIcon());
        return info;
    }

    /**
     * Counterpart of buildDisplayInfo for the game-list proto, with the same null rule and the
     * same four fields.
     */
    private static GameDisplayInfo buildDisplayInfoFromPic(PicDisplayInfo pic) {
        if (pic == null) {
            return null;
        }
        GameDisplayInfo info = new GameDisplayInfo();
        info.setMessage(pic.getMessage());
        info.setCode(pic.getCode());
        info.setLeftIcon(pic.getLeftIcon());
        info.setRightIcon(pic.getRightIcon());
        return info;
    }

    /**
     * Wraps one game and its task list into a GameRankDto. baseCardDto and taskItemDTO must be
     * non-null because both are dereferenced without checks. An empty task list gives an empty
     * items list. The status argument is stored as the rank total.
     */
    public static com.nearme.play.model.data.GameRankDto  buildTaskCard(List<TaskItemDTO> taskItemDTO, com.heytap.instant.game.web.proto.card.GameDto game, BaseCardDto baseCardDto, int creativeIndex, int cardPos, int status) {
        GameRankDto rankDto = new GameRankDto();
        GameDto gameDto = convertGameDto(baseCardDto, game);
        gameDto.setPageId(baseCardDto.getPageId());
        // The game card code is the fixed literal "14" for every task card.
        gameDto.setGameCardCode("14");
        rankDto.setGame(gameDto);
        rankDto.setTotal(status);
        rankDto.setSvrCardCode(baseCardDto.getCode());
        List<TaskItemDto> taskItemDtos = new ArrayList<>();
        for (TaskItemDTO taskItem: taskItemDTO) {
            // Every task item receives the same creative index and card position.
            taskItemDtos.add(buildTaskItem(taskItem, baseCardDto, creativeIndex, cardPos));
        }
        rankDto.setItems(taskItemDtos);

        return rankDto;
    }

    /**
     * Maps one task item. The user task sub-object is always attached; when the source has no user
     * task it stays empty, so callers cannot test for null to detect absence. creativeIndex
     * becomes the page index, and the experiment id comes from the card's expItemId.
     */
    public static TaskItemDto  buildTaskItem(TaskItemDTO taskItemDTO, BaseCardDto baseCardDto, int creativeIndex, int cardPos) {
        TaskItemDto taskItemDto = new TaskItemDto();
        UserTaskDto2 userTaskDto = new UserTaskDto2();
        if (taskItemDTO.getUserTaskDto() != null) {
            userTaskDto.setAmount(taskItemDTO.getUserTaskDto().getAmount());
            userTaskDto.setAwardDesc(taskItemDTO.getUserTaskDto().getAwardDesc());
            userTaskDto.setTaskId(taskItemDTO.getUserTaskDto().getTaskId());
            userTaskDto.setSvrCardCode(baseCardDto.getCode());
            userTaskDto.setCardId(baseCardDto.getCardId());
            userTaskDto.setBindId(taskItemDTO.getUserTaskDto().getBindId());
            userTaskDto.setBizType(taskItemDTO.getUserTaskDto().getBizType());
            userTaskDto.setDesc(taskItemDTO.getUserTaskDto().getDesc());
            userTaskDto.setExtAwardDesc(taskItemDTO.getUserTaskDto().getExtAwardDesc());
            userTaskDto.setIcon(taskItemDTO.getUserTaskDto().getIcon());
            userTaskDto.setImg(taskItemDTO.getUserTaskDto().getImg());
            userTaskDto.setJump(taskItemDTO.getUserTaskDto().getJump());
            userTaskDto.setRpkJump(taskItemDTO.getUserTaskDto().getRpkJump());
            userTaskDto.setStatus(taskItemDTO.getUserTaskDto().getStatus());
            // The task tips string is stored as the action URL, and further down the task type is
            // stored as extra params.
            userTaskDto.setActionUrl(taskItemDTO.getUserTaskDto().getTaskTips());
            userTaskDto.setTitle(taskItemDTO.getUserTaskDto().getTitle());
            userTaskDto.setCardPos(cardPos);
            userTaskDto.setExperimentId(baseCardDto.getExpItemId());
            userTaskDto.setOdsId(baseCardDto.getOdsId());
            userTaskDto.setPageId(baseCardDto.getPageId());
            userTaskDto.setPageIndex(creativeIndex);
            userTaskDto.setExtraParams(taskItemDTO.getUserTaskDto().getType());
        }
        taskItemDto.setUserTask(userTaskDto );
        taskItemDto.setAwardAmount(taskItemDTO.getAwardAmount());
        taskItemDto.setCurrentProgress(taskItemDTO.getCurrentProgress());
        taskItemDto.setProgress(taskItemDTO.getProgress());
        taskItemDto.setOrder(taskItemDTO.getOrder());
        taskItemDto.setGrowthAwardAmount(taskItemDTO.getGrowthAwardAmount());
        taskItemDto.setMeasureUnit(taskItemDTO.getMeasureUnit());
        taskItemDto.setTotalProgress(taskItemDTO.getTotalProgress());
        // From here on, several target fields take a source field with a different name, for
        // example start time into expire time and end time into deadline. Follow the pairings line
        // by line rather than the setter names.
        taskItemDto.setStatusText(taskItemDTO.getCurrentValue());
        taskItemDto.setExpireTime(taskItemDTO.getStartTime());
        taskItemDto.setDeadline(taskItemDTO.getEndTime());
        taskItemDto.setTip(taskItemDTO.getKeBiVoucherAmount());
        taskItemDto.setIcon(taskItemDTO.getKeBiVoucherConfigId());
        taskItemDto.setDetail(taskItemDTO.getKeBiVoucherName());
        taskItemDto.setHint(taskItemDTO.getRewardType());
        taskItemDto.setMaxCount(taskItemDTO.getKeBiVoucherType());
        taskItemDto.setMinCount(taskItemDTO.getKeBiCount());
        taskItemDto.setRatio(taskItemDTO.getKeBiDiscount());

        return taskItemDto;
    }

    /**
     * Converts a game-list proto Game into GameInfo, and a null input yields an empty GameInfo.
     * Unlike convertGameInfoFromCard, it sets no display info or user gaming range and does not
     * register the result with GameDownloadManager.
     */
    public static GameInfo convertGameInfoFromProto(Game g) {
        GameInfo gameInfo = new GameInfo();
        if (g == null) {
            return gameInfo;
        }
        gameInfo.setPkgName(g.getPkgName());
        gameInfo.setVid(g.getvId());
        gameInfo.setAppid(g.getAppId());
        gameInfo.setVersionCode(g.getVersionCode());
        gameInfo.setSign(g.getSign());
        gameInfo.setGkpMD5(g.getMd5());
        gameInfo.setHeaderMd5(g.getHeaderMd5());
        gameInfo.setDescription(g.getDetailDesc());
        gameInfo.setSummary(g.getSummary());
        // Null name, URL and rank unit become empty strings. Null online count and background
        // style become 0, and a null resource type becomes 2.
        gameInfo.setDisplayName(g.getName() == null ? "" : g.getName());
        gameInfo.setDisplayOrder(g.getOrder());
        gameInfo.setPlayerCount(g.getOnlineCount() == null ? 0 : g.getOnlineCount());
        gameInfo.setTag(g.getTag());
        gameInfo.setResourceType(g.getResourceType() == null ? 2 : g.getResourceType());
        gameInfo.setGameUrl(g.getUrl() == null ? "" : g.getUrl());
        gameInfo.setMiniPlatformVersion(g.getMinPlatCode());
        gameInfo.setIconUrl(g.getIconUrl());
        gameInfo.setSquareBgPicUrl(g.getSquareBgPicUrl());
        gameInfo.setRectBgPicUrl(g.getRectBgPicUrl());
        gameInfo.setBackgroundStyle(g.getBgStyle() == null ? 0 : g.getBgStyle());
        gameInfo.setRoleIconPicUrl(g.getRoleIconPicUrl());
        gameInfo.setSettlementType(g.getSettleMethod());
        gameInfo.setMaxCampCount(g.getTeamNum());
        gameInfo.setMaxCampUserCount(g.getPlayerNum());
        gameInfo.setRankUnit(g.getRankUnit() == null ? "" : g.getRankUnit());
        // TextUtils.isEmpty treats both null and empty as absent, so srcKey and odsId fall back to
        // the string "0".
        gameInfo.setSrcKey(TextUtils.isEmpty(g.getSrcKey()) ? "0" : g.getSrcKey());
        gameInfo.setOdsId(TextUtils.isEmpty(g.getOdsId()) ? "0" : g.getOdsId());
        gameInfo.setIconUrlVertical(g.getIconUrlVertical());
        gameInfo.setPicDisplayInfo(buildDisplayInfoFromPic(g.getPicDisplayInfo()));
        // Download count and size are written only when present, leaving GameInfo's own defaults
        // otherwise.
        if (g.getDownloadNum() != null) {
            gameInfo.setDownloadNum(g.getDownloadNum());
        }
        if (g.getSize() != null) {
            gameInfo.setSize(g.getSize());
        }
        gameInfo.setDynamicIcon(g.getDynamicIcon());
        gameInfo.setExpItemId(g.getExpItemId());

        // Play type is 2 only for battle games; any other or null play type becomes 1. For battle
        // games, a battle mode of 1 or a missing mode gives mode 1 and replaces the rank unit with
        // the battle string resource. Other modes follow the team strategy: 1 gives mode 2, 2
        // gives mode 3, and anything else or null gives mode 1 with the source rank unit kept.
        // Example: battleMode 3, teamStrategy 2 and teamNum null give battle mode 3 with a max
        // camp count of 1.
        if (g.getPlayType() != null && g.getPlayType() == GamePlayTypeEnum.BATTLE.getType()) {
            gameInfo.setPlayType(2);
            if (g.getBattleMode() != null) {
                if (g.getBattleMode() == 1) {
                    gameInfo.setBattleMode(1);
                    gameInfo.setRankUnit(BaseApp.getInstance().getString(R.string.battle_rank_unit));
                } else if (g.getTeamStrategy() != null) {
                    if (g.getTeamStrategy() == 1) {
                        gameInfo.setBattleMode(2);
                    } else if (g.getTeamStrategy() == 2) {
                        gameInfo.setBattleMode(3);
                        // Team strategy 2 needs a camp count, so a missing team number defaults to
                        // one camp.
                        if (gameInfo.getMaxCampCount() == null) {
                            gameInfo.setMaxCampCount(1);
                        }
                    } else {
                        gameInfo.setBattleMode(1);
                    }
                } else {
                    gameInfo.setBattleMode(1);
                }
            } else {
                gameInfo.setBattleMode(1);
                gameInfo.setRankUnit(BaseApp.getInstance().getString(R.string.battle_rank_unit));
            }
        } else {
            gameInfo.setPlayType(1);
        }

        // The introduction URL is always set to an empty string.
        gameInfo.setGameIntroductionUrl("");
        // A null tag list leaves tags unset, and an empty one yields an empty list. Only id and
        // name are copied.
        if (g.getGameTags() != null) {
            List<GameTag> gameTags = new ArrayList<>();
            for (com.heytap.instant.game.web.proto.gamelist.rsp.GameTag gt : g.getGameTags()) {
                GameTag tag = new GameTag();
                tag.id = gt.getId();
                tag.name = gt.getName();
                gameTags.add(tag);
            }
            gameInfo.setGameTags(gameTags);
        }

        return gameInfo;
    }

    /**
     * Returns null, not an empty list, for null or empty input. A null element becomes an empty
     * GameInfo. Every non-null element is also registered with GameDownloadManager through
     * convertGameInfoFromCard.
     */
    @Nullable
    public static List<GameInfo> convertGameInfoList(@Nullable List<com.heytap.instant.game.web.proto.card.GameDto> cardGameDtos) {
        if (cardGameDtos != null && cardGameDtos.size() > 0) {
            List<GameInfo> ret = new ArrayList<>();
            for (com.heytap.instant.game.web.proto.card.GameDto g : cardGameDtos) {
                GameInfo gameInfo = convertGameInfoFromCard(g);
                ret.add(gameInfo);
            }
            return ret;
        }
        return null;
    }

    /**
     * Alias of convertGameInfoFromCard, including its download manager side effect.
     */
    public static GameInfo pbGameDtoToGameInfo(com.heytap.instant.game.web.proto.card.GameDto cardGameDto) {
        return convertGameInfoFromCard(cardGameDto);
    }

    /**
     * Converts a card game into GameInfo with the same defaults and battle rules as
     * convertGameInfoFromProto, plus display info and user gaming data. A null input returns an
     * empty GameInfo before the download manager registration, so only non-null games are
     * registered.
     */
    public static GameInfo convertGameInfoFromCard(com.heytap.instant.game.web.proto.card.GameDto cardGameDto) {
        GameInfo gameInfo = new GameInfo();
        if (cardGameDto == null) {
            return gameInfo;
        }
        gameInfo.setIconUrlVertical(cardGameDto.getIconUrlVertical());
        gameInfo.setPkgName(cardGameDto.getPkgName());
        gameInfo.setVid(cardGameDto.getvId());
        gameInfo.setAppid(cardGameDto.getAppId());
        gameInfo.setVersionCode(cardGameDto.getVersionCode());
        gameInfo.setSign(cardGameDto.getSign());
        gameInfo.setGkpMD5(cardGameDto.getMd5());
        gameInfo.setHeaderMd5(cardGameDto.getHeaderMd5());
        gameInfo.setDescription(cardGameDto.getDetailDesc());
        gameInfo.setSummary(cardGameDto.getSummary());
        gameInfo.setDisplayName(cardGameDto.getName() == null ? "" : cardGameDto.getName());
        gameInfo.setDisplayOrder(cardGameDto.getOrder());
        gameInfo.setDisplayInfo(cardGameDto.getDisplayInfo());
        gameInfo.setPlayerCount(cardGameDto.getOnlineCount() == null ? 0 : cardGameDto.getOnlineCount());
        gameInfo.setTag(cardGameDto.getTag());
        gameInfo.setResourceType(cardGameDto.getResourceType() == null ? 2 : cardGameDto.getResourceType());
        gameInfo.setGameUrl(cardGameDto.getUrl() == null ? "" : cardGameDto.getUrl());
        gameInfo.setMiniPlatformVersion(cardGameDto.getMinPlatCode());
        gameInfo.setIconUrl(cardGameDto.getIconUrl());
        gameInfo.setSquareBgPicUrl(cardGameDto.getSquareBgPicUrl());
        gameInfo.setRectBgPicUrl(cardGameDto.getRectBgPicUrl());
        gameInfo.setBackgroundStyle(cardGameDto.getBgStyle() == null ? 0 : cardGameDto.getBgStyle());
        gameInfo.setRoleIconPicUrl(cardGameDto.getRoleIconPicUrl());
        gameInfo.setSettlementType(cardGameDto.getSettleMethod());
        gameInfo.setMaxCampCount(cardGameDto.getTeamNum());
        gameInfo.setMaxCampUserCount(cardGameDto.getPlayerNum());
        gameInfo.setRankUnit(cardGameDto.getRankUnit() == null ? "" : cardGameDto.getRankUnit());
        gameInfo.setSrcKey(TextUtils.isEmpty(cardGameDto.getSrcKey()) ? "0" : cardGameDto.getSrcKey());
        gameInfo.setOdsId(TextUtils.isEmpty(cardGameDto.getOdsId()) ? "0" : cardGameDto.getOdsId());
        gameInfo.setPicDisplayInfo(buildDisplayInfo(cardGameDto));
        // The range is filled and attached only when user gaming data exists: high holds the
        // gaming duration and low the session count.
        IntegerRange integerRange = new IntegerRange();
        if (cardGameDto.getUserGaming() != null) {
            integerRange.setHigh(cardGameDto.getUserGaming().getGamingDuration());
            integerRange.setLow(cardGameDto.getUserGaming().getSessionCount());
            gameInfo.setUserGaming(integerRange);
        }
        if (cardGameDto.getDownloadNum() != null) {
            gameInfo.setDownloadNum(cardGameDto.getDownloadNum());
        }
        if (cardGameDto.getSize() != null) {
            gameInfo.setSize(cardGameDto.getSize());
        }
        gameInfo.setDynamicIcon(cardGameDto.getDynamicIcon());
        gameInfo.setExpItemId(cardGameDto.getExpItemId());
        // Same battle mapping as in convertGameInfoFromProto, including the camp count default for
        // team strategy 2.
        if (cardGameDto.getPlayType() != null && cardGameDto.getPlayType() == GamePlayTypeEnum.BATTLE.getType()) {
            gameInfo.setPlayType(2);
            if (cardGameDto.getBattleMode() != null) {
                if (cardGameDto.getBattleMode() == 1) {
                    gameInfo.setBattleMode(1);
                    gameInfo.setRankUnit(BaseApp.getInstance().getString(R.string.battle_rank_unit));
                } else if (cardGameDto.getTeamStrategy() != null) {
                    if (cardGameDto.getTeamStrategy() == 1) {
                        gameInfo.setBattleMode(2);
                    } else if (cardGameDto.getTeamStrategy() == 2) {
                        gameInfo.setBattleMode(3);
                        if (gameInfo.getMaxCampCount() == null) {
                            gameInfo.setMaxCampCount(1);
                        }
                    } else {
                        gameInfo.setBattleMode(1);
                    }
                } else {
                    gameInfo.setBattleMode(1);
                }
            } else {
                gameInfo.setBattleMode(1);
                gameInfo.setRankUnit(BaseApp.getInstance().getString(R.string.battle_rank_unit));
            }
        } else {
            gameInfo.setPlayType(1);
        }

        gameInfo.setGameIntroductionUrl("");
        if (cardGameDto.getGameTags() != null) {
            List<GameTag> gameTags = new ArrayList<>();
            for (GameTagDto gt : cardGameDto.getGameTags()) {
                GameTag tag = new GameTag();
                tag.id = gt.getId();
                tag.name = gt.getName();
                gameTags.add(tag);
            }
            gameInfo.setGameTags(gameTags);
        }

        // Registration happens after every field is set, so the manager receives the finished
        // object. Each conversion of a non-null card game, including those done inside
        // convertGameDto, passes through here.
        GameDownloadManager.getInstance().addOrUpdateGame(gameInfo);
        return gameInfo;
    }

}
