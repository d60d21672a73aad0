/*
 * One reward entry for a popup: a rewardType string and a generic rewardData payload whose class T
 * is chosen by whoever builds the entry.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import io.protostuff.Tag;

/**
 * 福利奖励弹窗数据。
 */
public class WelfareRewardPopupDTO<T> {

    /**
     * 投放类型
     */
    @Tag(1)
    private String rewardType;

    /**
     * 投放详细数据
     */
    @Tag(2)
    private T rewardData;

    // ------------------------ Getter Setter ------------------------

    public T getRewardData() {
        return rewardData;
    }

    public String getRewardType() {
        return rewardType;
    }

    /**
     * Nothing here ties rewardData to rewardType, so the builder of the entry must set a payload
     * that matches the type string.
     */
    public void setRewardData(T rewardData) {
        this.rewardData = rewardData;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    // ------------------------ toString ------------------------

    @Override
    public String toString() {
        return "WelfareRewardPopupRsp{" +
                "rewardType=" + rewardType +
                ", rewardData=" + rewardData +
                '}';
    }
}
