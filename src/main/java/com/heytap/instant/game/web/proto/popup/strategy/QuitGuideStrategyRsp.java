package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Setter
@Getter
public class QuitGuideStrategyRsp extends PopupStrategyRsp {

    /**
     * Each entry pairs a channel id with a daily maximum show count. The list is null when not
     * set.
     */
    @Tag(101)
    private List<QuitGuideChannelLimitInfo> quitGuideChannelLimitInfoList;

    @Override
    public String toString() {
        return "QuitGuideStrategyRsp{" +
                "quitGuideChannelLimitInfoList=" + quitGuideChannelLimitInfoList +
                '}';
    }

}
