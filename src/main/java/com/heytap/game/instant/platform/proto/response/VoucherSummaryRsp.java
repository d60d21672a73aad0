/*
 * Reports voucher summary figures as a protostuff message: leftTime and leftTimes, unused and
 * in-use counts, a system time, and two advertising voucher counts. Every field is a wrapper type,
 * so each reads null until it is set, and callers must guard against null before unboxing.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class VoucherSummaryRsp {

    /**
     * leftTime and leftTimes are distinct fields with their own tags and accessors, and nothing
     * here links their values.
     */
    @Tag(value=1)
    private Long leftTime;

    @Tag(value=2)
    private Long leftTimes;

    @Tag(value=3)
    private Long unusedNum;

    @Tag(value=4)
    private Long usingNum;
    @Tag(value=5)
    private Long systemTime;
    /**
     * The two advertising counts are Integer while the other counts are Long. Changing either type
     * changes the encoding.
     */
    @Tag(value=6)
    private Integer soonExpireAdVoucherNum;
    @Tag(value=7)
    private Integer newAdVoucherNum;

    public Long getLeftTime() {
        return leftTime;
    }

    public Long getLeftTimes() {
        return leftTimes;
    }

    public Integer getNewAdVoucherNum() {
        return newAdVoucherNum;
    }

    public Integer getSoonExpireAdVoucherNum() {
        return soonExpireAdVoucherNum;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public Long getUnusedNum() {
        return unusedNum;
    }

    public Long getUsingNum() {
        return usingNum;
    }

    public void setLeftTime(Long leftTime) {
        this.leftTime = leftTime;
    }

    public void setLeftTimes(Long leftTimes) {
        this.leftTimes = leftTimes;
    }

    public void setNewAdVoucherNum(Integer newAdVoucherNum) {
        this.newAdVoucherNum = newAdVoucherNum;
    }

    public void setSoonExpireAdVoucherNum(Integer soonExpireAdVoucherNum) {
        this.soonExpireAdVoucherNum = soonExpireAdVoucherNum;
    }

    public void setSystemTime(Long systemTime) {
        this.systemTime = systemTime;
    }

    public void setUnusedNum(Long unusedNum) {
        this.unusedNum = unusedNum;
    }

    public void setUsingNum(Long usingNum) {
        this.usingNum = usingNum;
    }

    /**
     * Fields that were never set print as null.
     */
    @Override
    public String toString() {
        return "VoucherSummaryRsp{" + "leftTime=" + leftTime + ", leftTimes=" + leftTimes + ", unusedNum=" + unusedNum + ", usingNum=" + usingNum
                + ", systemTime=" + systemTime + ", soonExpireAdVoucherNum=" + soonExpireAdVoucherNum + ", newAdVoucherNum=" + newAdVoucherNum + '}';
    }
}
