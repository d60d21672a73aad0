/*
 * Extends the shared popup strategy response with two per-day limits, a session count and a game
 * duration, numbered 101 and 102 so they stay apart from the base class's tags 1 to 5.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;

/**
 * dayGameDuration  每天游戏时长
 * daySessionCount  每日游戏次数
 */
public class AddShortcutBannerStrategyRsp extends PopupStrategyRsp {

    /**
     * Boxed, so a null value means the field was not set rather than zero.
     */
    @Tag(101)
    private Integer daySessionCount;

    @Tag(102)
    private Integer dayGameDuration;

    public Integer getDaySessionCount() {
        return daySessionCount;
    }

    public void setDaySessionCount(Integer daySessionCount) {
        this.daySessionCount = daySessionCount;
    }

    public Integer getDayGameDuration() {
        return dayGameDuration;
    }

    public void setDayGameDuration(Integer dayGameDuration) {
        this.dayGameDuration = dayGameDuration;
    }

    @Override
    public String toString() {
        return "AddShortcutBannerStrategyRsp{" +
                "daySessionCount=" + daySessionCount +
                ", dayGameDuration=" + dayGameDuration +
                '}';
    }

}
