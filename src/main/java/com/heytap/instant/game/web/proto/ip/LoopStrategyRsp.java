/*
 * Loop settings for one entry type: a daily cap and a loop style, both starting from defaults.
 */
package com.heytap.instant.game.web.proto.ip;

import io.protostuff.Tag;

/**
 * 条目循环策略
 */

public class LoopStrategyRsp {

    /**
     * 条目类型
     */
    @Tag(1)
    private Integer type;
    /**
     * 每天条目出现上限
     */
    @Tag(2)
    private Integer dailyTimes = Integer.MAX_VALUE;
    /**
     * 循环方式
     */
    @Tag(3)
    private Integer loopStyle = 1;

    /**
     * dailyTimes defaults to Integer.MAX_VALUE and loopStyle to 1 until set; passing null to
     * either setter replaces the default with null.
     */
    public Integer getDailyTimes() {
        return dailyTimes;
    }

    public Integer getLoopStyle() {
        return loopStyle;
    }

    public Integer getType() {
        return type;
    }

    public void setDailyTimes(Integer dailyTimes) {
        this.dailyTimes = dailyTimes;
    }

    public void setLoopStyle(Integer loopStyle) {
        this.loopStyle = loopStyle;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
