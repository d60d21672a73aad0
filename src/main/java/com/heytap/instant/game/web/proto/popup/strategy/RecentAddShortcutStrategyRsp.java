/*
 * Adds the settings of a recent-game shortcut popup to the shared popup strategy response under
 * protostuff tags 101 to 109. Only intervalDay is boxed and may be null; the other eight fields
 * are primitives that default to zero or false when never set. It mirrors the subscribe strategy's
 * fields but holds shieldBootInterface as a boolean and adds intervalSecond and popUpWhichWindow.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;

/**
 * 最近使用的No安装游戏 策略
 */
public class RecentAddShortcutStrategyRsp extends PopupStrategyRsp {
    @Tag(101)
    private Integer intervalDay;
    @Tag(102)
    private int maxTimes;
    @Tag(103)
    private int minGameTime;
    /**
     * A boolean here, while PloymericSubscribeStrategyRsp holds the same-named field as an
     * Integer, so values copied between the two need converting.
     */
    @Tag(104)
    private boolean shieldBootInterface;
    @Tag(105)
    private long intervalSecond;
    @Tag(106)
    private int playGameTimes;
    @Tag(107)
    private int rejectTimes;
    @Tag(108)
    private long freezeTime;
    @Tag(109)
    private int popUpWhichWindow;

    public Integer getIntervalDay() {
        return intervalDay;
    }

    public void setIntervalDay(Integer intervalDay) {
        this.intervalDay = intervalDay;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public int getMinGameTime() {
        return minGameTime;
    }

    public void setMinGameTime(int minGameTime) {
        this.minGameTime = minGameTime;
    }

    /**
     * The boolean getter uses the is prefix, so bean-based mapping still sees the property as
     * shieldBootInterface.
     */
    public boolean isShieldBootInterface() {
        return shieldBootInterface;
    }

    public void setShieldBootInterface(boolean shieldBootInterface) {
        this.shieldBootInterface = shieldBootInterface;
    }

    public long getIntervalSecond() {
        return intervalSecond;
    }

    public void setIntervalSecond(long intervalSecond) {
        this.intervalSecond = intervalSecond;
    }

    public int getPlayGameTimes() {
        return playGameTimes;
    }

    public void setPlayGameTimes(int playGameTimes) {
        this.playGameTimes = playGameTimes;
    }

    public int getRejectTimes() {
        return rejectTimes;
    }

    public void setRejectTimes(int rejectTimes) {
        this.rejectTimes = rejectTimes;
    }

    public long getFreezeTime() {
        return freezeTime;
    }

    public void setFreezeTime(long freezeTime) {
        this.freezeTime = freezeTime;
    }

    public int getPopUpWhichWindow() {
        return popUpWhichWindow;
    }

    public void setPopUpWhichWindow(int popUpWhichWindow) {
        this.popUpWhichWindow = popUpWhichWindow;
    }

    @Override
    public String toString() {
        // Prints only this class's fields, not the inherited ones.
        return "RecentAddShortcutStrategyRsp{" +
                "intervalDay=" + intervalDay +
                ", maxTimes=" + maxTimes +
                ", minGameTime=" + minGameTime +
                ", shieldBootInterface=" + shieldBootInterface +
                ", intervalSecond=" + intervalSecond +
                ", playGameTimes=" + playGameTimes +
                ", rejectTimes=" + rejectTimes +
                ", freezeTime=" + freezeTime +
                ", popUpWhichWindow=" + popUpWhichWindow +
                '}';
    }
}
