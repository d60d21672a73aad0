/*
 * Pairs a channel id with a daily maximum show count, one entry in QuitGuideStrategyRsp's list;
 * the swagger annotations document both fields with example values.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModelProperty;

public class QuitGuideChannelLimitInfo {

    @ApiModelProperty(value = "渠道id" , example = "1")
    @Tag(1)
    private long channelId;

    /**
     * Its tag jumps from 1 to 4; tags are set explicitly, so the gap does not shift the wire
     * number.
     */
    @ApiModelProperty(value = "当天对应的最大展示次数" , example = "3")
    @Tag(4)
    private int showMaxTimes;

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public int getShowMaxTimes() {
        return showMaxTimes;
    }

    public void setShowMaxTimes(int showMaxTimes) {
        this.showMaxTimes = showMaxTimes;
    }

    @Override
    public String toString() {
        return "QuitGuideChannelLimitInfo{" +
                "channelId=" + channelId +
                ", showMaxTimes=" + showMaxTimes +
                '}';
    }

}
