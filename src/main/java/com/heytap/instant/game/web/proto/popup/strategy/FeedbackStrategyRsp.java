/*
 * Adds a minimum and a maximum time to the shared popup strategy response, serialized by
 * protostuff under tags 101 and 102.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;

/**
 * 用户反馈弹窗策略
 */
public class FeedbackStrategyRsp extends PopupStrategyRsp {

    @Tag(101)
    private Integer minTime;

    @Tag(102)
    private Integer maxTime;

    public Integer getMinTime() {
        return minTime;
    }

    public void setMinTime(Integer minTime) {
        this.minTime = minTime;
    }

    public Integer getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(Integer maxTime) {
        this.maxTime = maxTime;
    }

    @Override
    public String toString() {
        // The output does not include the inherited fields such as id or code.
        return "FeedBackStrategyRsp{" +
                "minTime=" + minTime +
                ", maxTime=" + maxTime +
                '}';
    }
}
