package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

/**
 * Fields are numbered from 101 to stay clear of inherited tags. Both are Integer, so an absent
 * value stays null, not zero.
 */
@Setter
@Getter
public class DesktopQuickReturnStrategyRsp extends PopupStrategyRsp {

    @Tag(101)
    private Integer intervalDay;

    @Tag(102)
    private Integer maxTimes;

    @Override
    public String toString() {
        return "DesktopQuickReturnStrategyRsp{" +
                "intervalDay=" + intervalDay +
                ", maxTimes=" + maxTimes +
                '}';
    }

}
