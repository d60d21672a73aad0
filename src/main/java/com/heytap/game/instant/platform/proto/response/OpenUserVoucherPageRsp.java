/*
 * Returns a voucher page as usable and unusable KeBiVoucherDto lists, plus a total, a
 * willExpireNum count and the server time, as protostuff fields 1 to 5. Every value is set
 * independently through its setter, and no counts are derived from the lists.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

public class OpenUserVoucherPageRsp {
    @Tag(1)
    private int total;

    /**
     * Stored apart from the lists; this class does not count expiring entries itself, so the
     * producer must compute the value and keep it in step.
     */
    @Tag(2)
    private int willExpireNum;

    @Tag(3)
    private List<KeBiVoucherDto> canUseVoucherList; // 可用的优惠券列表

    @Tag(4)
    private List<KeBiVoucherDto> canNotUseVoucherList; // 不可用的优惠券列表

    /**
     * Primitive long, so an unset value reads 0 rather than null, and a missing time cannot be
     * told apart from a literal 0.
     */
    @Tag(5)
    private long systemTime; // 系统当前时间

    public List<KeBiVoucherDto> getCanNotUseVoucherList() {
        return canNotUseVoucherList;
    }

    public List<KeBiVoucherDto> getCanUseVoucherList() {
        return canUseVoucherList;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public int getTotal() {
        return total;
    }

    public int getWillExpireNum() {
        return willExpireNum;
    }

    public void setCanNotUseVoucherList(List<KeBiVoucherDto> canNotUseVoucherList) {
        this.canNotUseVoucherList = canNotUseVoucherList;
    }

    public void setCanUseVoucherList(List<KeBiVoucherDto> canUseVoucherList) {
        this.canUseVoucherList = canUseVoucherList;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWillExpireNum(int willExpireNum) {
        this.willExpireNum = willExpireNum;
    }

    @Override
    public String toString() {
        return "OpenUserVoucherPageRsp{" +
                "total=" + total +
                "willExpireNum=" + willExpireNum +
                ", canUseVoucherList=" + canUseVoucherList +
                ", canNotUseVoucherList=" + canNotUseVoucherList +
                ", systemTime=" + systemTime +
                '}';
    }
}
