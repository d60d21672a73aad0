/*
 * Adds a popup opportunity, a popup state and a nested voucher page response from the platform
 * proto package to the shared popup strategy response. The nested object is held by reference and
 * travels as its own protostuff message under tag 102.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.heytap.game.instant.platform.proto.response.QueryUserVoucherPageRsp;

import io.protostuff.Tag;

public class KeBiNoticeStrategyRsp extends PopupStrategyRsp {

    @Tag(101)
    private Integer popupOpportunity;

    @Tag(102)
    private QueryUserVoucherPageRsp queryUserVoucherPageRsp;

    /**
     * Tags are set explicitly, so reordering the fields in source does not alter their wire
     * numbers.
     */
    @Tag(103)
    private Integer popupState;

    public Integer getPopupOpportunity() {
        return popupOpportunity;
    }

    public void setPopupOpportunity(Integer popupOpportunity) {
        this.popupOpportunity = popupOpportunity;
    }

    public QueryUserVoucherPageRsp getQueryUserVoucherPageRsp() {
        return queryUserVoucherPageRsp;
    }

    public void setQueryUserVoucherPageRsp(QueryUserVoucherPageRsp queryUserVoucherPageRsp) {
        this.queryUserVoucherPageRsp = queryUserVoucherPageRsp;
    }

    public Integer getPopupState() {
        return popupState;
    }

    public void setPopupState(Integer popupState) {
        this.popupState = popupState;
    }

    @Override
    public String toString() {
        return "KeBiNoticeStrategyRsp{" +
                "popupTime=" + popupOpportunity +
                ", queryUserVoucherPageRsp=" + queryUserVoucherPageRsp +
                ", popupState=" + popupState +
                '}';
    }

}
