/*
 * Adds three channel lists to the shared popup strategy response, one for download farm shielding
 * and two for quit-guide features, under protostuff tags 101 to 103. Each list is carried as a
 * single String rather than a collection, so any splitting into channel ids happens outside this
 * class.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;

public class RpkShieldStrategyRsp extends PopupStrategyRsp {

    /**
     * 下载农场黑名单渠道列表
     */
    @Tag(101)
    private String downFarmShieldChannel;

    /**
     * 退出引导添加快捷方式黑名单渠道列表
     */
    @Tag(102)
    private String quitGuideAddShortcutShieldChannel;

    /**
     * 退出引导推荐游戏黑名单渠道
     */
    @Tag(103)
    private String quitGuideRecommendGameShieldChannel;

    /**
     * Returns the raw string as stored; it may be null if never set.
     */
    public String getDownFarmShieldChannel() {
        return downFarmShieldChannel;
    }

    public void setDownFarmShieldChannel(String downFarmShieldChannel) {
        this.downFarmShieldChannel = downFarmShieldChannel;
    }

    public String getQuitGuideAddShortcutShieldChannel() {
        return quitGuideAddShortcutShieldChannel;
    }

    public void setQuitGuideAddShortcutShieldChannel(String quitGuideAddShortcutShieldChannel) {
        this.quitGuideAddShortcutShieldChannel = quitGuideAddShortcutShieldChannel;
    }

    public String getQuitGuideRecommendGameShieldChannel() {
        return quitGuideRecommendGameShieldChannel;
    }

    public void setQuitGuideRecommendGameShieldChannel(String quitGuideRecommendGameShieldChannel) {
        this.quitGuideRecommendGameShieldChannel = quitGuideRecommendGameShieldChannel;
    }

    @Override
    public String toString() {
        // Prints only the three channel strings, each wrapped in single quotes; a null prints as
        // 'null'.
        return "RpkShieldChannelStrategyInfo{" +
                "downFarmShieldChannel='" + downFarmShieldChannel + '\'' +
                ", quitGuideAddShortcutShieldChannel='" + quitGuideAddShortcutShieldChannel + '\'' +
                ", quitGuideRecommendGameShieldChannel='" + quitGuideRecommendGameShieldChannel + '\'' +
                '}';
    }

}
