/*
 * Holds a list of report addresses and a loss flag under tags 1 and 2; the flag starts at 1 on an
 * instance created with new.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description: Bidding loss
 */
public class BiddingLossDto {

    /**
     * 上报地址列表
     */
    @Tag(value = 1)
    private List<String> reportUrlList;

    /**
     * 竞价失败标记
     */
    @Tag(value = 2)
    private Integer lossFlag = 1;

    /**
     * Returns 1 on a new instance that was never set, because of the field initializer, and null
     * after setLossFlag(null).
     */
    public Integer getLossFlag() {
        return lossFlag;
    }

    public List<String> getReportUrlList() {
        return reportUrlList;
    }

    public void setLossFlag(Integer lossFlag) {
        this.lossFlag = lossFlag;
    }

    public void setReportUrlList(List<String> reportUrlList) {
        this.reportUrlList = reportUrlList;
    }

    @Override
    public String toString() {
        return "BiddingLossDto{" +
                "reportUrlList=" + reportUrlList +
                ", lossFlag=" + lossFlag +
                '}';
    }
}
