/*
 * Describes a ranking card: its GameDto list, title, tag, theme color, message value, size and
 * expansion settings. Each of the nine fields has a setter. Getters exist only for gameDtos, oap,
 * rankTitle, resourceExpand and resourceExpandDesc, so iconColor, apparentMsg, rankTag and size
 * are read back only through toString.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class RankCardDto2 extends ResourceDto {

    /**
     * 游戏列表
     */
    private List<GameDto> gameDtos;

    /**
     * 主题色
     */
    private String iconColor;
    /**
     * 消息提示数值
     */
    private Integer apparentMsg;

    /**
     * 排行榜标题
     */
    private String rankTitle;

    /**
     * 标签
     */
    private String rankTag;

    /**
     * 数量
     */
    private int size;

    /**
     * 扩展
     */
    private int resourceExpand;
    /**
     * oap and resourceExpandDesc carry no description; both are strings stored exactly as given.
     */
    private String oap;
    private String resourceExpandDesc;

    /**
     * Returns the stored list reference itself, so a caller that modifies it changes this card's
     * games.
     */
    public List<GameDto> getGameDtos() {
        return gameDtos;
    }

    public String getOap() {
        return oap;
    }

    public String getRankTitle() {
        return rankTitle;
    }

    public int getResourceExpand() {
        return resourceExpand;
    }

    public String getResourceExpandDesc() {
        return resourceExpandDesc;
    }

    public void setApparentMsg(Integer apparentMsg) {
        this.apparentMsg = apparentMsg;
    }

    public void setGameDtos(List<GameDto> gameDtos) {
        this.gameDtos = gameDtos;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public void setOap(String oap) {
        this.oap = oap;
    }

    public void setRankTag(String rankTag) {
        this.rankTag = rankTag;
    }

    public void setRankTitle(String rankTitle) {
        this.rankTitle = rankTitle;
    }

    public void setResourceExpand(int resourceExpand) {
        this.resourceExpand = resourceExpand;
    }

    public void setResourceExpandDesc(String resourceExpandDesc) {
        this.resourceExpandDesc = resourceExpandDesc;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Labels the class RankCardDto and the list gameDto, so log lines show those names. String
        // values are quoted, apparentMsg prints null when unset, and the list prints through its
        // own toString.
        return "RankCardDto{" +
                "gameDto=" + gameDtos +
                ", iconColor='" + iconColor + '\'' +
                ", apparentMsg=" + apparentMsg +
                ", rankTitle='" + rankTitle + '\'' +
                ", rankTag='" + rankTag + '\'' +
                ", size=" + size +
                ", resourceExpand=" + resourceExpand +
                ", oap='" + oap + '\'' +
                ", resourceExpandDesc='" + resourceExpandDesc + '\'' +
                '}';
    }
}
