/*
 * Carries a popup strategy result that adds a type code and a voucher list to the shared fields
 * inherited from PopupStrategyRsp, with protostuff tags 102 and 103 numbering the added fields on
 * the wire.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp;

import io.protostuff.Tag;

import java.util.List;

/**
 * 信息流弹窗策略返回结果
 */
public class AdPopupStrategyRsp extends PopupStrategyRsp {
    /**
     * 类型
     */
    @Tag(102)
    private Integer type;
    /**
     * 卡券列表
     */
    @Tag(value = 103)
    private List<VoucherInfoPbRsp> rspList;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<VoucherInfoPbRsp> getRspList() {
        return rspList;
    }

    public void setRspList(List<VoucherInfoPbRsp> rspList) {
        this.rspList = rspList;
    }

    @Override
    public String toString() {
        // Prints only the two added fields; inherited fields such as id and popupId are left out.
        return "AdPopupStrategyRsp{" +
                "type=" + type +
                ", rspList=" + rspList +
                '}';
    }

}
