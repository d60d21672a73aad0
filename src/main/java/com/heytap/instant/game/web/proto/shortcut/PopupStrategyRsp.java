/*
 * Message held by AddShortcutRsp under tag 5, with three boxed integers: the time of one play
 * session, the total play time for one game, and a popup opportunity count. The accessors are in
 * alphabetical order rather than tag order; protostuff lays out fields by the tag numbers, not by
 * member order.
 */
package com.heytap.instant.game.web.proto.shortcut;

import io.protostuff.Tag;

public class PopupStrategyRsp {
    /**
     * 单次游玩(冷启动一次游戏持续进行时间)
     */
    @Tag(1)
    private Integer singlePlayTime;

    /**
     * 单个游戏累计游玩（累计游戏时长）
     */
    @Tag(2)
    private Integer singleGameAddupTime;

    /**
     * 弹窗发放机会
     */
    @Tag(3)
    private Integer popupOpportunity;

    public Integer getPopupOpportunity() {
        return popupOpportunity;
    }

    public Integer getSingleGameAddupTime() {
        return singleGameAddupTime;
    }

    public Integer getSinglePlayTime() {
        return singlePlayTime;
    }

    public void setPopupOpportunity(Integer popupOpportunity) {
        this.popupOpportunity = popupOpportunity;
    }

    public void setSingleGameAddupTime(Integer singleGameAddupTime) {
        this.singleGameAddupTime = singleGameAddupTime;
    }

    public void setSinglePlayTime(Integer singlePlayTime) {
        this.singlePlayTime = singlePlayTime;
    }

    @Override
    public String toString() {
        return "PopupStrategyRsp{" +
            "singlePlayTime=" + singlePlayTime +
            ", singleGameAddupTime=" + singleGameAddupTime +
            ", popupOpportunity=" + popupOpportunity +
            '}';
    }
}
