package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

/**
 * 最近使用的No安装游戏 策略
 */
@Setter
@Getter
public class RecentAddShortcutStrategyRsp extends PopupStrategyRsp {
    /**
     * Only intervalDay is boxed and can be null. The other fields are primitives and read as zero
     * or false when absent.
     */
    @Tag(101)
    private Integer intervalDay;
    @Tag(102)
    private int maxTimes;
    @Tag(103)
    private int minGameTime;
    @Tag(104)
    private boolean shieldBootInterface;
    /**
     * intervalSecond is carried alongside intervalDay. Neither is derived from the other here.
     */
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

    @Override
    public String toString() {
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
