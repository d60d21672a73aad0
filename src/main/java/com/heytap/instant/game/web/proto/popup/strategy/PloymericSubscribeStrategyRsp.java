package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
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
     * These primitive fields read as zero when absent, unlike the Integer fields above, which stay
     * null.
     */
    @Tag(105)
    private int playGameTimes;

    @Tag(106)
    private int rejectTimes;

    @Tag(107)
    private long freezeTime;

    /**
     * Unlike its sibling classes, this appends the inherited PopupStrategyRsp fields after its
     * own.
     */
    @Override
    public String toString() {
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
