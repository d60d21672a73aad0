/*
 * Extends the base card with a game list and its display settings: show type, layout style, shown
 * count, corner mark, play button and default show type. Its tags run from 101 to 108, apart from
 * the 1 to 38 used by BaseCardDto, and it redeclares resourceExpand so both classes hold a field
 * of that name.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description: CardDto基础对象
 */
public class BasicsCardDto extends BaseCardDto {

    /**
     * 游戏资源
     */
    @Tag(value = 101)
    private List<GameDto> gameDtos;

    /**
     * 游戏显示样式
     */
    @Tag(value = 102)
    private Integer gameShowType;

    /**
     * 排版样式
     */
    @Tag(value = 103)
    private Integer showStyle;

    /**
     * 资源扩展信息
     */
    @Tag(value = 104)
    private Integer resourceExpand;

    /**
     * 展示游戏个数
     */
    @Tag(value = 105)
    private Integer showCount;

    /**
     * 角标展示
     */
    @Tag(value = 106)
    private Integer cornerMarkShow;

    /**
     * 展示游戏按钮
     */
    @Tag(value = 107)
    private Integer showPlayButton;

    /**
     * 默认游戏展示类型
     */
    @Tag(value = 108)
    private Integer defaultGameShowType;

    public Integer getCornerMarkShow() {
        return cornerMarkShow;
    }

    public Integer getDefaultGameShowType() {
        return defaultGameShowType;
    }

    /**
     * Returns the stored list itself; null until setGameDtos is called.
     */
    public List<GameDto> getGameDtos() {
        return gameDtos;
    }

    public Integer getGameShowType() {
        return gameShowType;
    }

    /**
     * Reads this class's tag 104 field, hiding the inherited one from every caller that goes
     * through the getter, including code typed as BaseCardDto.
     */
    @Override
    public Integer getResourceExpand() {
        return resourceExpand;
    }

    /**
     * Stored as given; the class does not trim gameDtos to this count.
     */
    public Integer getShowCount() {
        return showCount;
    }

    public Integer getShowPlayButton() {
        return showPlayButton;
    }

    public Integer getShowStyle() {
        return showStyle;
    }

    public void setCornerMarkShow(Integer cornerMarkShow) {
        this.cornerMarkShow = cornerMarkShow;
    }

    public void setDefaultGameShowType(Integer defaultGameShowType) {
        this.defaultGameShowType = defaultGameShowType;
    }

    public void setGameDtos(List<GameDto> gameDtos) {
        this.gameDtos = gameDtos;
    }

    public void setGameShowType(Integer gameShowType) {
        this.gameShowType = gameShowType;
    }

    /**
     * Writes only the tag 104 field; the inherited tag 13 field keeps whatever value it had.
     */
    @Override
    public void setResourceExpand(Integer resourceExpand) {
        this.resourceExpand = resourceExpand;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public void setShowPlayButton(Integer showPlayButton) {
        this.showPlayButton = showPlayButton;
    }

    public void setShowStyle(Integer showStyle) {
        this.showStyle = showStyle;
    }

    /**
     * Prints this class's eight fields, then a space, then BaseCardDto's text, so resourceExpand
     * appears twice and the two values may differ.
     */
    @Override
    public String toString() {
        return "BasicsCardDto{" +
                "gameDtos=" + gameDtos +
                ", gameShowType=" + gameShowType +
                ", showStyle=" + showStyle +
                ", resourceExpand=" + resourceExpand +
                ", showCount=" + showCount +
                ", cornerMarkShow=" + cornerMarkShow +
                ", showPlayButton=" + showPlayButton +
                ", defaultGameShowType=" + defaultGameShowType +
                "} " + super.toString();
    }
}
