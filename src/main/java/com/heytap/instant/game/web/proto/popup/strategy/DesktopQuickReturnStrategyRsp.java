/*
 * Adds a day interval and a maximum count to the shared popup strategy response; both are boxed
 * integers, so either may be null when unset, and their tags start at 101, above the base class's
 * tags 1 to 5.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;

public class DesktopQuickReturnStrategyRsp extends PopupStrategyRsp {

    @Tag(101)
    private Integer intervalDay;

    @Tag(102)
    private Integer maxTimes;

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

    @Override
    public String toString() {
        return "DesktopQuickReturnStrategyRsp{" +
                "intervalDay=" + intervalDay +
                ", maxTimes=" + maxTimes +
                '}';
    }

}
