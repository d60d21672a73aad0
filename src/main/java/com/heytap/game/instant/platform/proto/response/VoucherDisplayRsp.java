/*
 * Holds voucher counts and voucher id lists, for both ordinary and advertising vouchers, as a
 * plain protostuff message whose wire layout is fixed by the @Tag number on each field. Callers
 * fill it through the setters and read it back through the getters. No method checks or derives
 * anything, so the counts and the id lists are not kept consistent with one another.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

public class VoucherDisplayRsp {
    /**
     * 优惠券数量
     */
    @Tag(value = 1)
    private int voucherNum;

    /**
     * 新券id
     */
    @Tag(value = 2)
    private List<Integer> newVoucherIds;

    /**
     * 即将过期的券id
     */
    @Tag(value = 3)
    private List<Integer> soonExpireVouIds;

    /**
     * 广告券总数量
     */
    @Tag(value = 4)
    private int adVoucherTotalNum;

    /**
     * 开始时间
     */
    @Tag(value = 5)
    private String adVoucherStartTime;

    /**
     * 即将过期的广告券数量
     */
    @Tag(value = 6)
    private int soonExpireAdVoucherNum;

    /**
     * 商城可用的优惠券
     */
    @Tag(value = 7)
    private int marketVoucherNum;

    /**
     * 商城即将过期的优惠券数量
     */
    @Tag(value = 8)
    private int soonMarketVoucherNum;

    /**
     * 新广告券id
     */
    @Tag(value = 9)
    private List<Long> newAdVoucherIds;

    /**
     * Advertising voucher ids use Long elements, while the ordinary ids under tags 2 and 3 use
     * Integer. Changing an element type or a tag number changes the encoding, so peers built
     * against the current layout would misread the field.
     */
    @Tag(value = 10)
    private List<Long> soonExpireAdVouIds;

    /**
     * The start time is kept as a raw String and no format is enforced. Whatever the caller set is
     * returned unchanged, and it is null if never set.
     */
    public String getAdVoucherStartTime() {
        return adVoucherStartTime;
    }

    public int getAdVoucherTotalNum() {
        return adVoucherTotalNum;
    }

    public int getMarketVoucherNum() {
        return marketVoucherNum;
    }

    /**
     * List getters return the stored reference itself, so edits by a caller change this message's
     * contents. An unset list reads as null, not as an empty list.
     */
    public List<Long> getNewAdVoucherIds() {
        return newAdVoucherIds;
    }

    public List<Integer> getNewVoucherIds() {
        return newVoucherIds;
    }

    public List<Long> getSoonExpireAdVouIds() {
        return soonExpireAdVouIds;
    }

    public int getSoonExpireAdVoucherNum() {
        return soonExpireAdVoucherNum;
    }

    public List<Integer> getSoonExpireVouIds() {
        return soonExpireVouIds;
    }

    public int getSoonMarketVoucherNum() {
        return soonMarketVoucherNum;
    }

    /**
     * Primitive int counts read 0 when never set, so an absent count and a real zero cannot be
     * told apart.
     */
    public int getVoucherNum() {
        return voucherNum;
    }

    public void setAdVoucherStartTime(String adVoucherStartTime) {
        this.adVoucherStartTime = adVoucherStartTime;
    }

    public void setAdVoucherTotalNum(int adVoucherTotalNum) {
        this.adVoucherTotalNum = adVoucherTotalNum;
    }

    public void setMarketVoucherNum(int marketVoucherNum) {
        this.marketVoucherNum = marketVoucherNum;
    }

    /**
     * Setters store the given list reference as is, including null, and make no copy.
     */
    public void setNewAdVoucherIds(List<Long> newAdVoucherIds) {
        this.newAdVoucherIds = newAdVoucherIds;
    }

    public void setNewVoucherIds(List<Integer> newVoucherIds) {
        this.newVoucherIds = newVoucherIds;
    }

    public void setSoonExpireAdVouIds(List<Long> soonExpireAdVouIds) {
        this.soonExpireAdVouIds = soonExpireAdVouIds;
    }

    public void setSoonExpireAdVoucherNum(int soonExpireAdVoucherNum) {
        this.soonExpireAdVoucherNum = soonExpireAdVoucherNum;
    }

    public void setSoonExpireVouIds(List<Integer> soonExpireVouIds) {
        this.soonExpireVouIds = soonExpireVouIds;
    }

    public void setSoonMarketVoucherNum(int soonMarketVoucherNum) {
        this.soonMarketVoucherNum = soonMarketVoucherNum;
    }

    public void setVoucherNum(int voucherNum) {
        this.voucherNum = voucherNum;
    }

    /**
     * Builds a debug string from every field. Null lists print as null, and the start time is
     * wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "VoucherDisplayRsp{" + "voucherNum=" + voucherNum + ", newVoucherIds=" + newVoucherIds + ", soonExpireVouIds=" + soonExpireVouIds
                + ", adVoucherTotalNum=" + adVoucherTotalNum + ", adVoucherStartTime='" + adVoucherStartTime + '\''
                + ", soonExpireAdVoucherNum=" + soonExpireAdVoucherNum + ", marketVoucherNum=" + marketVoucherNum
                + ", soonMarketVoucherNum=" + soonMarketVoucherNum + ", newAdVoucherIds=" + newAdVoucherIds
                + ", soonExpireAdVouIds=" + soonExpireAdVouIds + '}';
    }

}
