/*
 * Adds a per-channel list of show limits to the shared popup strategy response under protostuff
 * tag 101.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;

import java.util.List;

public class QuitGuideStrategyRsp extends PopupStrategyRsp {

    @Tag(101)
    private List<QuitGuideChannelLimitInfo> quitGuideChannelLimitInfoList;

    /**
     * Returns the stored list itself, or null if never set, so changes made through it alter this
     * response.
     */
    public List<QuitGuideChannelLimitInfo> getQuitGuideChannelLimitInfoList() {
        return quitGuideChannelLimitInfoList;
    }

    public void setQuitGuideChannelLimitInfoList(List<QuitGuideChannelLimitInfo> quitGuideChannelLimitInfoList) {
        this.quitGuideChannelLimitInfoList = quitGuideChannelLimitInfoList;
    }

    @Override
    public String toString() {
        return "QuitGuideStrategyRsp{" +
                "quitGuideChannelLimitInfoList=" + quitGuideChannelLimitInfoList +
                '}';
    }

}
