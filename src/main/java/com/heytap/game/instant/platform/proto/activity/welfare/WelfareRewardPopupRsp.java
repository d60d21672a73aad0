/*
 * Response for the welfare reward popup: a list of reward entries plus one tips text sent with
 * them.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import io.protostuff.Tag;

import java.util.List;

/**
 * 福利投放奖励页面，弹窗数据
 */
public class WelfareRewardPopupRsp {

    /**
     * 弹窗数据
     */
    @Tag(1)
    private List<WelfareRewardPopupDTO> rewardPopupDTOList;

    /**
     * 提示文案
     */
    @Tag(2)
    private String tipsContent;

    // ------------------------ Getter Setter ------------------------

    public List<WelfareRewardPopupDTO> getRewardPopupDTOList() {
        // The list uses the raw WelfareRewardPopupDTO type, so each entry's payload type is
        // unchecked and may differ between entries; the stored list itself is returned, so changes
        // to it change this object.
        return rewardPopupDTOList;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    /**
     * Keeps the caller's list reference as is; null is allowed and toString then prints null.
     */
    public void setRewardPopupDTOList(List<WelfareRewardPopupDTO> rewardPopupDTOList) {
        this.rewardPopupDTOList = rewardPopupDTOList;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    // ------------------------ toString ------------------------

    @Override
    public String toString() {
        return "WelfareRewardPopupRsp{" +
                "rewardPopupDTOList=" + rewardPopupDTOList +
                ", tipsContent='" + tipsContent + '\'' +
                '}';
    }
}
