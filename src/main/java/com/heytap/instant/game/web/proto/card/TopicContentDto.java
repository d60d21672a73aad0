/*
 * Topic content item that extends the general content with a jump type, its parameter, a bottom
 * colour value and a row of game icons, under protostuff tags 101 to 104.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class TopicContentDto extends  GeneralContentDto{

    /**
     * 跳转类型 0.通用跳转 1.app内跳转 2.游戏中心跳转 3.快应用跳转 4 话题跳转 5活动跳转
     */
    @Tag(101)
    private Integer actionType;

    /**
     * 跳转参数：actionType=0时，跳转url;actionType=1时，跳转页面路由；actionType=2时，跳转游戏id;actionType=3时，跳转快应用详情页参数
     */
    @Tag(102)
    private String actionParam;

    /**
     * 底部色值，对应传递颜色类型
     */
    @Tag(103)
    private String bottomColour;


    /**
     * 底部游戏icon列表
     */
    @Tag(104)
    private List<GameIconDto> gameIcons;

    /**
     * actionParam's meaning depends on actionType, for example a page route for 1 and a game id
     * for 2, so check the type first.
     */
    public String getActionParam() {
        return actionParam;
    }

    public Integer getActionType() {
        return actionType;
    }

    public String getBottomColour() {
        return bottomColour;
    }

    /**
     * gameIcons is stored as passed, so null and empty stay distinct.
     */
    public List<GameIconDto> getGameIcons() {
        return gameIcons;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setBottomColour(String bottomColour) {
        this.bottomColour = bottomColour;
    }

    public void setGameIcons(List<GameIconDto> gameIcons) {
        this.gameIcons = gameIcons;
    }

    @Override
    public String toString() {
        // Inherited general content fields are left out, since super.toString() is not called.
        return "TopicContentDto{" +
                "actionType=" + actionType +
                ", actionParam='" + actionParam + '\'' +
                ", bottomColour='" + bottomColour + '\'' +
                ", gameIcons=" + gameIcons +
                '}';
    }
}
