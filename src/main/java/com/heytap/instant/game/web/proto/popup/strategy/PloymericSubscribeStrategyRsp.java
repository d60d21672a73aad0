/*
 * Adds interval, count, game-time and freeze settings to the shared popup strategy response under
 * protostuff tags 101 to 107. The first four fields are boxed and may be null when unset, while
 * the last three are primitives that read as zero when never set. Unlike most of its sibling
 * responses, its toString appends the base class output, so logs show the inherited id, code and
 * popup fields too.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;

public class PloymericSubscribeStrategyRsp extends PopupStrategyRsp {

    @Tag(101)
    private Integer intervalDay;

    @Tag(102)
    private Integer maxTimes;

    @Tag(103)
    private Integer minGameTime;

    @Tag(104)
    private Integer shieldBootInterface;

    /**
     * Primitive from here on: a missing value cannot be told apart from an explicit zero.
     */
    @Tag(105)
    private int playGameTimes;

    @Tag(106)
    private int rejectTimes;

    @Tag(107)
    private long freezeTime;

    public Integer getIntervalDay() {
        return intervalDay;
    }

    public void setIntervalDay(Integer intervalDay) {
        this.intervalDay = intervalDay;
    }

    public Integer getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(Integer maxTimes) {
        this.maxTimes = maxTimes;
    }

    public Integer getMinGameTime() {
        return minGameTime;
    }

    public void setMinGameTime(Integer minGameTime) {
        this.minGameTime = minGameTime;
    }

    public Integer getShieldBootInterface() {
        return shieldBootInterface;
    }

    public void setShieldBootInterface(Integer shieldBootInterface) {
        this.shieldBootInterface = shieldBootInterface;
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

    @Override
    public String toString() {
        // The base output follows after a space, for example "...freezeTime=0}
        // PopupStrategyRsp{id=1, ...}".
        return "PloymericSubscribeStrategyRsp{" +
                "intervalDay=" + intervalDay +
                ", maxTimes=" + maxTimes +
                ", minGameTime=" + minGameTime +
                ", shieldBootInterface=" + shieldBootInterface +
                ", playGameTimes=" + playGameTimes +
                ", rejectTimes=" + rejectTimes +
                ", freezeTime=" + freezeTime +
                "} " + super.toString();
    }

}
