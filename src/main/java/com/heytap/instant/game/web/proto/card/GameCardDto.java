/*
 * Describes a game card on top of BaseCardDto: the games, how many to show, several display
 * switches and codes, a period, subtitle avatars and ad data. Its fields are numbered 51 to 62,
 * and protostuff puts inherited and own fields in one tag space, so a new field needs a number not
 * used here or in BaseCardDto.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * A card of games: the games and how many of them to show, and in which style.
 */
public class GameCardDto extends BaseCardDto {
    @Tag(51)
    private List<GameDto> games;

    /**
     * showCount is kept apart from games, so the list may hold more or fewer entries than this
     * number; nothing in this class trims or checks it.
     */
    @Tag(52)
    private Integer showCount;

    @Tag(53)
    private Integer gameShowType;

    @Tag(54)
    private Integer defaultGameShowType;

    @Tag(55)
    private Integer cornerMarkShow;

    @Tag(56)
    private Integer showStyle;

    @Tag(57)
    private Integer showPlayButton;

    @Tag(58)
    private Boolean recommendGame;

    @Tag(59)
    private Integer cardSubType;

    @Tag(60)
    private Integer period;

    @Tag(61)
    private List<String> subTitleAvatars;

    @Tag(62)
    private AdCommonDataDto adCommonDataDto;

    public List<GameDto> getGames() {
        return games;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public Integer getGameShowType() {
        return gameShowType;
    }

    public Integer getDefaultGameShowType() {
        return defaultGameShowType;
    }

    public Integer getCornerMarkShow() {
        return cornerMarkShow;
    }

    public Integer getShowStyle() {
        return showStyle;
    }

    public Integer getShowPlayButton() {
        return showPlayButton;
    }

    public Boolean getRecommendGame() {
        return recommendGame;
    }

    public Integer getCardSubType() {
        return cardSubType;
    }

    public Integer getPeriod() {
        return period;
    }

    public List<String> getSubTitleAvatars() {
        return subTitleAvatars;
    }

    public AdCommonDataDto getAdCommonDataDto() {
        return adCommonDataDto;
    }
}
