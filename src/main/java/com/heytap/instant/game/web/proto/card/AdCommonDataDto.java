/*
 * Groups common ad data: an optional bidding-loss record, a position id and a refresh time. All
 * three are boxed or references, so each may be null, and protostuff writes them under tags 1 to 3
 * and omits the null ones.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class AdCommonDataDto {

    @Tag(1)
    private BiddingLossDto biddingLossDto;

    @Tag(2)
    private Integer posId;

    @Tag(3)
    private Integer refreshTime;

    public BiddingLossDto getBiddingLossDto() {
        return biddingLossDto;
    }

    public Integer getPosId() {
        return posId;
    }

    public Integer getRefreshTime() {
        return refreshTime;
    }

    public void setBiddingLossDto(BiddingLossDto biddingLossDto) {
        this.biddingLossDto = biddingLossDto;
    }

    public void setPosId(Integer posId) {
        this.posId = posId;
    }

    public void setRefreshTime(Integer refreshTime) {
        this.refreshTime = refreshTime;
    }

    /**
     * The nested biddingLossDto prints through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "AdCommonDataDto{" +
                "biddingLossDto=" + biddingLossDto +
                ", posId=" + posId +
                ", refreshTime=" + refreshTime +
                '}';
    }
}
