/*
 * Lists a user's vouchers as VoucherInfoPbRsp entries together with three summary values,
 * usedTotalEffectTime, totalAdvent and systemTime, all protostuff-tagged 1 to 4.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

public class UserVoucherRsp {

    @Tag(1)
    private List<VoucherInfoPbRsp> voucherInfos;

    /**
     * The summary values are boxed, so they are null when unset, and unboxing them directly throws
     * a NullPointerException.
     */
    @Tag(2)
    private Long usedTotalEffectTime;

    @Tag(3)
    private Integer totalAdvent;

    @Tag(4)
    private Long systemTime;

    public Long getSystemTime() {
        return systemTime;
    }

    public Integer getTotalAdvent() {
        return totalAdvent;
    }

    public Long getUsedTotalEffectTime() {
        return usedTotalEffectTime;
    }

    public List<VoucherInfoPbRsp> getVoucherInfos() {
        return voucherInfos;
    }

    public void setSystemTime(final Long systemTime) {
        this.systemTime = systemTime;
    }

    public void setTotalAdvent(final Integer totalAdvent) {
        this.totalAdvent = totalAdvent;
    }

    public void setUsedTotalEffectTime(final Long usedTotalEffectTime) {
        this.usedTotalEffectTime = usedTotalEffectTime;
    }

    public void setVoucherInfos(final List<VoucherInfoPbRsp> voucherInfos) {
        this.voucherInfos = voucherInfos;
    }

    /**
     * Prints the voucher list through each element's toString, followed by the three summary
     * values.
     */
    @Override
    public String toString() {
        return "UserVoucherRsp{" + "voucherInfos=" + voucherInfos + ", usedTotalEffectTime=" + usedTotalEffectTime + ", totalAdvent=" + totalAdvent + ", " + "systemTime=" + systemTime + '}';
    }
}
