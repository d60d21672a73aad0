package com.heytap.instant.game.web.proto.popup.strategy;

import com.heytap.game.instant.platform.proto.response.QueryUserVoucherPageRsp;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class KeBiNoticeStrategyRsp extends PopupStrategyRsp {

    /**
     * Tags from 101 keep clear of the inherited base tags 1 to 5.
     */
    @Tag(101)
    private Integer popupOpportunity;

    @Tag(102)
    private QueryUserVoucherPageRsp queryUserVoucherPageRsp;

    @Tag(103)
    private Integer popupState;

    /**
     * The label printed for popupOpportunity reads popupTime, so searches in logs must use that
     * name.
     */
    @Override
    public String toString() {
        return "KeBiNoticeStrategyRsp{" +
                "popupTime=" + popupOpportunity +
                ", queryUserVoucherPageRsp=" + queryUserVoucherPageRsp +
                ", popupState=" + popupState +
                '}';
    }

}
