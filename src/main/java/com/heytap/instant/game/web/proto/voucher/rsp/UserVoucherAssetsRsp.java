/*
 * Summarizes a user's voucher holdings under protostuff tags 1 to 4: a total voucher count, an
 * ad-voucher count, the expiry time of the soonest-expiring ad voucher, and a used-total effect
 * time.
 */
package com.heytap.instant.game.web.proto.voucher.rsp;

import io.protostuff.Tag;

public class UserVoucherAssetsRsp {

    /**
     * 卡券总数量
     */
    @Tag(1)
    private int voucherNum;

    /**
     * 广告卡券总数量
     */
    @Tag(2)
    private int adVoucherTotalNum;


    /**
     * 最近到期的广告券过期时间
     */
    @Tag(3)
    private Long lastAdVoucherExpireTime;

    /**
     * usedTotalEffectTime has no comment of its own. Like the expiry time, it is a boxed Long and
     * stays null when not set.
     */
    @Tag(4)
    private Long usedTotalEffectTime;

    /**
     * The two counts are primitive ints and read 0 when never set, while the two Long fields read
     * null. An absent time can therefore be told apart from zero, but an absent count cannot.
     */
    public int getAdVoucherTotalNum() {
        return adVoucherTotalNum;
    }

    public Long getLastAdVoucherExpireTime() {
        return lastAdVoucherExpireTime;
    }

    public Long getUsedTotalEffectTime() {
        return usedTotalEffectTime;
    }

    public int getVoucherNum() {
        return voucherNum;
    }

    public void setAdVoucherTotalNum(int adVoucherTotalNum) {
        this.adVoucherTotalNum = adVoucherTotalNum;
    }

    public void setLastAdVoucherExpireTime(Long lastAdVoucherExpireTime) {
        this.lastAdVoucherExpireTime = lastAdVoucherExpireTime;
    }

    public void setUsedTotalEffectTime(Long usedTotalEffectTime) {
        this.usedTotalEffectTime = usedTotalEffectTime;
    }

    public void setVoucherNum(int voucherNum) {
        this.voucherNum = voucherNum;
    }

    @Override
    public String toString() {
        return "UserVoucherAssetsRsp{" +
                "voucherNum=" + voucherNum +
                ", adVoucherTotalNum=" + adVoucherTotalNum +
                ", lastAdVoucherExpireTime=" + lastAdVoucherExpireTime +
                ", usedTotalEffectTime=" + usedTotalEffectTime +
                '}';
    }
}
