/*
 * Message held by AddShortcutRsp under tag 6, made of four boxed integer limits: a lower time
 * bound, an interval, a frequency and a ceiling on the total count. Nothing here applies them;
 * each value is stored and returned as given, and null means it was not sent.
 */
package com.heytap.instant.game.web.proto.shortcut;

import io.protostuff.Tag;

public class LimitStrategyRsp {

    /**
     * 游戏首次启动时间
     */
    @Tag(1)
    private Integer lowerTime;

    /**
     * 弹窗间隔时长
     */
    @Tag(2)
    private Integer intervalTime;

    /**
     * 弹窗频率
     */
    @Tag(3)
    private Integer popupFrequency;

    /**
     * 加桌快捷方式总数量上限
     */
    @Tag(4)
    private Integer shortcutTotalCount;

    public Integer getIntervalTime() {
        return intervalTime;
    }

    public Integer getLowerTime() {
        return lowerTime;
    }

    public Integer getPopupFrequency() {
        return popupFrequency;
    }

    public Integer getShortcutTotalCount() {
        return shortcutTotalCount;
    }

    public void setIntervalTime(Integer intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setLowerTime(Integer lowerTime) {
        this.lowerTime = lowerTime;
    }

    public void setPopupFrequency(Integer popupFrequency) {
        this.popupFrequency = popupFrequency;
    }

    public void setShortcutTotalCount(Integer shortcutTotalCount) {
        this.shortcutTotalCount = shortcutTotalCount;
    }

    /**
     * Fields print in tag order, so an empty instance renders as LimitStrategyRsp{lowerTime=null,
     * intervalTime=null, popupFrequency=null, shortcutTotalCount=null}.
     */
    @Override
    public String toString() {
        return "LimitStrategyRsp{" +
            "lowerTime=" + lowerTime +
            ", intervalTime=" + intervalTime +
            ", popupFrequency=" + popupFrequency +
            ", shortcutTotalCount=" + shortcutTotalCount +
            '}';
    }
}
