/*
 * Response message pairing one ActivityInfoDto with a list of RebatePrizeDto entries under
 * protostuff tags 1 and 2. toString nests each entry's own toString through the list's formatting,
 * e.g. rebatePrizeDtoList=[RebatePrizeDto{...}].
 */
package com.heytap.game.instant.platform.proto.activity.rebate;

import io.protostuff.Tag;

import java.util.List;

public class IeActivityRebateRsp {
    @Tag(1)
    private ActivityInfoDto activityInfoDto;
    /**
     * The list is held by reference exactly as passed to the setter. It stays null unless set or
     * present in a decoded message.
     */
    @Tag(2)
    private List<RebatePrizeDto> rebatePrizeDtoList;

    public ActivityInfoDto getActivityInfoDto() {
        return activityInfoDto;
    }

    public List<RebatePrizeDto> getRebatePrizeDtoList() {
        return rebatePrizeDtoList;
    }

    public void setActivityInfoDto(ActivityInfoDto activityInfoDto) {
        this.activityInfoDto = activityInfoDto;
    }

    public void setRebatePrizeDtoList(List<RebatePrizeDto> rebatePrizeDtoList) {
        this.rebatePrizeDtoList = rebatePrizeDtoList;
    }

    @Override
    public String toString() {
        return "IeActivityRebateRsp{" +
                "activityInfoDto=" + activityInfoDto +
                ", rebatePrizeDtoList=" + rebatePrizeDtoList +
                '}';
    }
}
