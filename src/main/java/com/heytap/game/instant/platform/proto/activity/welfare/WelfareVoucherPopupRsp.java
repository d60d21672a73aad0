/*
 * Popup data for granting a welfare voucher: it nests one voucher details object and adds a tips
 * title and tips text, under protostuff tags 1 to 3.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import io.protostuff.Tag;

/**
 * 福利领代金券弹窗数据
 */
public class WelfareVoucherPopupRsp {

    /**
     * 代金券数据
     */
    @Tag(1)
    private WelfareVoucherRsp welfareVoucherRsp;

    /**
     * 提示标题
     */
    @Tag(2)
    private String tipsTitle;

    /**
     * 提示文案
     */
    @Tag(3)
    private String tipsContent;

    // ------------------------ Getter Setter ------------------------

    public String getTipsContent() {
        return tipsContent;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    /**
     * Returns the nested voucher object itself, not a copy, so edits made through it show up in
     * this response.
     */
    public WelfareVoucherRsp getWelfareVoucherRsp() {
        return welfareVoucherRsp;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    /**
     * Accepts null; the title and text stay independent of the voucher and can be set without it.
     */
    public void setWelfareVoucherRsp(WelfareVoucherRsp welfareVoucherRsp) {
        this.welfareVoucherRsp = welfareVoucherRsp;
    }

    // ------------------------ toString ------------------------

    @Override
    public String toString() {
        return "WelfareVoucherPopupRsp{" +
                "welfareVoucherRsp=" + welfareVoucherRsp +
                ", tipsTitle='" + tipsTitle + '\'' +
                ", tipsContent='" + tipsContent + '\'' +
                '}';
    }
}
