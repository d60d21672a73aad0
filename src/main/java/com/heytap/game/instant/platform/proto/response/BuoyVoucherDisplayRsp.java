/*
 * Summarizes what a voucher display needs: new and soon-to-expire ids for ordinary vouchers
 * (Integer) and for ad vouchers (Long), VIP flags, the last voucher expiry time, ad voucher counts
 * and a hasMinHall flag. All ten fields are independent protostuff tags set through setters.
 * Nothing here checks that a count matches the length of its id list.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

public class BuoyVoucherDisplayRsp {

    /**
     * 新券列表
     */
    @Tag(1) private List<Integer> newVoucherIds;

    /**
     * 即将过期券列表
     */
    @Tag(2) private List<Integer> soonExpireVouIds;

    /**
     * 是否vip
     */
    @Tag(3) private Boolean isVip;

    /**
     * 是否即将过期vip
     */
    @Tag(4) private Boolean isSoonExpireVip;

    /**
     * This field is a boxed Long, so an unset expiry time is null rather than 0; its unit is not
     * fixed by this class.
     */
    @Tag(5) private Long lastVoucherExpireTime;

    /**
     * Ad voucher ids are Long while the ordinary voucher ids above are Integer, so the two id
     * lists cannot be mixed without conversion.
     */
    @Tag(6) private List<Long> newAdVoucherIds;

    @Tag(7) private List<Long> soonExpireAdVouIds;

    /**
     * Both ad counts are primitive ints and read as 0 when unset, unlike the Boolean and Long
     * fields here, which read as null.
     */
    @Tag(8) private int adVoucherTotalNum;

    @Tag(9) private int soonExpireAdVoucherNum;

    /**
     * This flag is boxed like the VIP flags, so callers must handle null as well as true and false
     * before unboxing.
     */
    @Tag(10) private Boolean hasMinHall;

    public List<Integer> getNewVoucherIds() {
        return newVoucherIds;
    }

    public void setNewVoucherIds(List<Integer> newVoucherIds) {
        this.newVoucherIds = newVoucherIds;
    }

    public List<Integer> getSoonExpireVouIds() {
        return soonExpireVouIds;
    }

    public void setSoonExpireVouIds(List<Integer> soonExpireVouIds) {
        this.soonExpireVouIds = soonExpireVouIds;
    }

    /**
     * The accessors drop the is prefix: getVip and setVip map to isVip, and getSoonExpireVip and
     * setSoonExpireVip map to isSoonExpireVip; unboxing a null result throws NullPointerException.
     */
    public Boolean getVip() {
        return isVip;
    }

    public void setVip(Boolean vip) {
        isVip = vip;
    }

    public Boolean getSoonExpireVip() {
        return isSoonExpireVip;
    }

    public void setSoonExpireVip(Boolean soonExpireVip) {
        isSoonExpireVip = soonExpireVip;
    }

    public Long getLastVoucherExpireTime() {
        return lastVoucherExpireTime;
    }

    public void setLastVoucherExpireTime(Long lastVoucherExpireTime) {
        this.lastVoucherExpireTime = lastVoucherExpireTime;
    }

    public List<Long> getNewAdVoucherIds() {
        return newAdVoucherIds;
    }

    public void setNewAdVoucherIds(List<Long> newAdVoucherIds) {
        this.newAdVoucherIds = newAdVoucherIds;
    }

    public List<Long> getSoonExpireAdVouIds() {
        return soonExpireAdVouIds;
    }

    public void setSoonExpireAdVouIds(List<Long> soonExpireAdVouIds) {
        this.soonExpireAdVouIds = soonExpireAdVouIds;
    }

    public int getAdVoucherTotalNum() {
        return adVoucherTotalNum;
    }

    public void setAdVoucherTotalNum(int adVoucherTotalNum) {
        this.adVoucherTotalNum = adVoucherTotalNum;
    }

    public int getSoonExpireAdVoucherNum() {
        return soonExpireAdVoucherNum;
    }

    public void setSoonExpireAdVoucherNum(int soonExpireAdVoucherNum) {
        this.soonExpireAdVoucherNum = soonExpireAdVoucherNum;
    }

    public Boolean getHasMinHall() {
        return hasMinHall;
    }

    public void setHasMinHall(Boolean hasMinHall) {
        this.hasMinHall = hasMinHall;
    }

    @Override
    public String toString() {
        return "BuoyVoucherDisplayRsp{" + "newVoucherIds=" + newVoucherIds + ", soonExpireVouIds=" + soonExpireVouIds + ", isVip=" + isVip + ", isSoonExpireVip="
                + isSoonExpireVip + ", lastVoucherExpireTime=" + lastVoucherExpireTime + ", newAdVoucherIds=" + newAdVoucherIds + ", soonExpireAdVouIds="
                + soonExpireAdVouIds + ", adVoucherTotalNum=" + adVoucherTotalNum + ", soonExpireAdVoucherNum=" + soonExpireAdVoucherNum + ", hasMinHall="
                + hasMinHall + '}';
    }
}
