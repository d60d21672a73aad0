package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

/**
 * 用户反馈弹窗策略
 */
@Setter
@Getter
public class FeedbackStrategyRsp extends PopupStrategyRsp {

    /**
     * Both bounds are boxed and may be null when not sent. Nothing here enforces minTime being at
     * most maxTime.
     */
    @Tag(101)
    private Integer minTime;

    @Tag(102)
    private Integer maxTime;

    @Override
    public String toString() {
        return "FeedBackStrategyRsp{" +
                "minTime=" + minTime +
                ", maxTime=" + maxTime +
                '}';
    }
}
