/*
 * Returns one page of ad voucher data: a total count, the ad vouchers on the page, a user voucher
 * summary, and vouchers split into usable and unusable lists. Protostuff encodes each field by its
 * @Tag number, and the class only stores what callers set.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

/**
 * 查询广告券分页信息
 */
public class QueryAdvertisingVoucherPageRsp {

    /**
     * A primitive int, so it reads 0 when never set and cannot tell a missing count from an empty
     * one. Nothing here ties it to the size of any list.
     */
    @Tag(1)
    private int total;

    @Tag(2)
    private List<AdvertisingVoucherInfo> advertisingVouchers;

    @Tag(3)
    private UserVoucherRsp userVoucherRsp;

    /**
     * Both lists share the VoucherInfoPbRsp element type, and this class does not check that a
     * voucher appears in only one of them.
     */
    @Tag(4)
    private List<VoucherInfoPbRsp> canUseVoucherList;

    @Tag(5)
    private List<VoucherInfoPbRsp> canNotUseVoucherList;

    public List<AdvertisingVoucherInfo> getAdvertisingVouchers() {
        return advertisingVouchers;
    }

    public List<VoucherInfoPbRsp> getCanNotUseVoucherList() {
        return canNotUseVoucherList;
    }

    public List<VoucherInfoPbRsp> getCanUseVoucherList() {
        return canUseVoucherList;
    }

    public int getTotal() {
        return total;
    }

    public UserVoucherRsp getUserVoucherRsp() {
        return userVoucherRsp;
    }

    public void setAdvertisingVouchers(List<AdvertisingVoucherInfo> advertisingVouchers) {
        this.advertisingVouchers = advertisingVouchers;
    }

    public void setCanNotUseVoucherList(List<VoucherInfoPbRsp> canNotUseVoucherList) {
        this.canNotUseVoucherList = canNotUseVoucherList;
    }

    public void setCanUseVoucherList(List<VoucherInfoPbRsp> canUseVoucherList) {
        this.canUseVoucherList = canUseVoucherList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserVoucherRsp(UserVoucherRsp userVoucherRsp) {
        this.userVoucherRsp = userVoucherRsp;
    }

    @Override
    public String toString() {
        return "QueryAdvertisingVoucherPageRsp{"
                + "total=" + total
                + ", advertisingVouchers=" + advertisingVouchers
                + ", userVoucherRsp=" + userVoucherRsp
                + ", canUseVoucherList=" + canUseVoucherList
                + ", canNotUseVoucherList=" + canNotUseVoucherList
                + '}';
    }
}
