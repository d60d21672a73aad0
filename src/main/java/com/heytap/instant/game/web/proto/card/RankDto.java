/*
 * Carries one ranking list inside a rank card: display settings, the ranked games, reporting ids,
 * a link, and fields for the resource-expansion split into parent and child items. Tags run from
 * 51 to 60 without gaps. The class has plain getters and setters only, and every list and string
 * is stored by reference.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class RankDto {
    /**
     * 榜单icon颜色
     */
    @Tag(51)
    private String iconColor;
    /**
     * 游戏展示样式 {0:列表样式（暂定），1:18x18样式}
     */
    @Tag(52)
    private Integer gameShowType;
    /**
     * 榜单描述
     */
    @Tag(53)
    private String rankDesc;
    /**
     * 榜单下的游戏
     */
    @Tag(54)
    private List<GameDto> games;
    /**
     * 榜单的odsId
     */
    @Tag(55)
    private String odsId;
    /**
     * 榜单的tag
     */
    @Tag(56)
    private String rankTag;
    /**
     * 榜单的oap
     */
    @Tag(57)
    private String oap;
    /**
     * 延长资源期细化后的类型 0：子项，1：父项
     */
    @Tag(58)
    private int resourceExpand;
    /**
     * 子项展示游戏id信息
     */
    @Tag(59)
    private String resourceExpandDesc;
    /**
     * 父项埋点使用的itemId
     */
    @Tag(60)
    private String expItemId;

    public String getExpItemId() {
        return expItemId;
    }

    /**
     * gameShowType is boxed and may be null, while the field comment lists only the values 0 and
     * 1, so callers must choose a default for null or any other value.
     */
    public Integer getGameShowType() {
        return gameShowType;
    }

    public List<GameDto> getGames() {
        return games;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getOap() {
        return oap;
    }

    public String getOdsId() {
        return odsId;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public String getRankTag() {
        return rankTag;
    }

    /**
     * resourceExpand is a primitive int, so an unset value reads as 0, which the field comment
     * maps to a child item.
     */
    public int getResourceExpand() {
        return resourceExpand;
    }

    /**
     * The field comments tie resourceExpandDesc to child items and expItemId to parent items, but
     * nothing here enforces which one is set.
     */
    public String getResourceExpandDesc() {
        return resourceExpandDesc;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public void setGameShowType(Integer gameShowType) {
        this.gameShowType = gameShowType;
    }

    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public void setOap(String oap) {
        this.oap = oap;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public void setRankTag(String rankTag) {
        this.rankTag = rankTag;
    }

    public void setResourceExpand(int resourceExpand) {
        this.resourceExpand = resourceExpand;
    }

    public void setResourceExpandDesc(String resourceExpandDesc) {
        this.resourceExpandDesc = resourceExpandDesc;
    }

    @Override
    public String toString() {
        // Prints every field, including the full games list through each GameDto's toString.
        return "RankDto{" +
                "iconColor='" + iconColor + '\'' +
                ", gameShowType=" + gameShowType +
                ", rankDesc='" + rankDesc + '\'' +
                ", games=" + games +
                ", odsId='" + odsId + '\'' +
                ", rankTag='" + rankTag + '\'' +
                ", oap='" + oap + '\'' +
                ", resourceExpand=" + resourceExpand +
                ", resourceExpandDesc='" + resourceExpandDesc + '\'' +
                ", expItemId='" + expItemId + '\'' +
                '}';
    }
}
