/*
 * Returns one page of a user's voucher data: a total, the page's vouchers, a count due to expire,
 * usable and unusable lists each with its own count, and a system time. Protostuff encodes the
 * fields by their @Tag numbers. The class only stores values.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

public class QueryUserVoucherPageRsp {

    /**
     * The counts are primitive ints set independently of the lists. Nothing here keeps canUseNum
     * equal to the size of canUseVouchers, and each count reads 0 if never set.
     */
    @Tag(1)
    private int total;

    @Tag(2)
    private List<KebiVoucherInfo> vouchers; //可币券列表

    @Tag(3)
    private int willExpireNum; //将到期可币券数量

    @Tag(4)
    private List<KebiVoucherInfo> canUseVouchers; //可用可币券列表

    @Tag(5)
    private int canUseNum; //可用可币券数量

    @Tag(6)
    private List<KebiVoucherInfo> canNotUseVouchers; //不可用可币券列表

    @Tag(7)
    private int canNotUseNum; //不可用可币券数量

    /**
     * Boxed Long, so it stays null when the producer leaves it unset; its unit is not fixed in
     * this class.
     */
    @Tag(8)
    private Long systemTime; //系统时间


    public int getCanNotUseNum() {
        return canNotUseNum;
    }

    public List<KebiVoucherInfo> getCanNotUseVouchers() {
        return canNotUseVouchers;
    }

    public int getCanUseNum() {
        return canUseNum;
    }

    public List<KebiVoucherInfo> getCanUseVouchers() {
        return canUseVouchers;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public int getTotal() {
        return total;
    }

    public List<KebiVoucherInfo> getVouchers() {
        return vouchers;
    }

    public int getWillExpireNum() {
        return willExpireNum;
    }

    public void setCanNotUseNum(int canNotUseNum) {
        this.canNotUseNum = canNotUseNum;
    }

    public void setCanNotUseVouchers(List<KebiVoucherInfo> canNotUseVouchers) {
        this.canNotUseVouchers = canNotUseVouchers;
    }

    public void setCanUseNum(int canUseNum) {
        this.canUseNum = canUseNum;
    }

    public void setCanUseVouchers(List<KebiVoucherInfo> canUseVouchers) {
        this.canUseVouchers = canUseVouchers;
    }

    public void setSystemTime(Long systemTime) {
        this.systemTime = systemTime;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVouchers(List<KebiVoucherInfo> vouchers) {
        this.vouchers = vouchers;
    }

    public void setWillExpireNum(int willExpireNum) {
        this.willExpireNum = willExpireNum;
    }

    @Override
    public String toString() {
        // Prints willExpireNum after canUseNum rather than in tag order, so log lines do not
        // follow the field layout.
        return "QueryUserVoucherPageRsp{" +
                "total=" + total +
                ", vouchers=" + vouchers +
                ", canUseVouchers=" + canUseVouchers +
                ", canUseNum=" + canUseNum +
                ", willExpireNum=" + willExpireNum +
                ", canNotUseVouchers=" + canNotUseVouchers +
                ", canNotUseNum=" + canNotUseNum +
                ", systemTime=" + systemTime +
                '}';
    }
}
