/*
 * Returns one page of voucher results, split into usable and unusable VoucherInfoPbRsp lists, plus
 * a total count and the server's current time, as protostuff fields 1 to 4.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

public class OpenAdvertisingVoucherPageRsp {
    /**
     * Set independently of the two lists; nothing here keeps it equal to their combined size, so a
     * page holding 10 items can carry a larger total.
     */
    @Tag(1)
    private int total;

    @Tag(2)
    private List<VoucherInfoPbRsp> canUseVoucherList; // 可用的建议展示优惠券列表

    @Tag(3)
    private List<VoucherInfoPbRsp> canNotUseVoucherList; // 不可用的建议展示优惠券列表

    /**
     * Boxed Long, so it is null when unset, unlike the primitive long systemTime in
     * OpenUserVoucherPageRsp, which reads 0.
     */
    @Tag(4)
    private Long systemTime; // 系统当前时间

    public List<VoucherInfoPbRsp> getCanNotUseVoucherList() {
        return canNotUseVoucherList;
    }

    public List<VoucherInfoPbRsp> getCanUseVoucherList() {
        return canUseVoucherList;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public int getTotal() {
        return total;
    }

    public void setCanNotUseVoucherList(List<VoucherInfoPbRsp> canNotUseVoucherList) {
        this.canNotUseVoucherList = canNotUseVoucherList;
    }

    public void setCanUseVoucherList(List<VoucherInfoPbRsp> canUseVoucherList) {
        this.canUseVoucherList = canUseVoucherList;
    }

    public void setSystemTime(Long systemTime) {
        this.systemTime = systemTime;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "OpenAdvertisingVoucherPageRsp{" +
                "total=" + total +
                ", canUseVoucherList=" + canUseVoucherList +
                ", canNotUseVoucherList=" + canNotUseVoucherList +
                ", systemTime=" + systemTime +
                '}';
    }
}
