/*
 * Summary of one voucher configuration as sent over protostuff: its ID and name, type, validity
 * settings, amount limits, discount and usage scope. Validity appears in more than one form in the
 * fields: an effectType with a day count, a fixed effectiveTime and expireTime pair, and a
 * remainingExpireTime value. This class holds all of them and picks none, so the reader decides
 * which applies. Every field is a boxed type, so any of them may be null when a sender leaves it
 * out, and the getters return the stored value unchanged.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import io.protostuff.Tag;

/**
 * Kebi 代金券配置摘要传输对象。
 */
public class KebiVoucherConfigSummaryDTO {

    /**
     * Tags 1 to 14 fix each field's wire number, so renaming a field keeps serialized data
     * readable, but changing or reusing a tag number makes old and new data disagree.
     */
    @Tag(1)
    private Long id;

    @Tag(2)
    private String vouName;

    /**
     * 代金券类型
     */
    @Tag(3)
    private Integer vouType;

    /**
     * 有效期类型
     */
    @Tag(4)
    private Integer effectType;

    /**
     * 有效天数
     */
    @Tag(5)
    private Integer effectDays;

    /**
     * 生效时间
     */
    @Tag(6)
    private Long effectiveTime;

    /**
     * 过期时间
     */
    @Tag(7)
    private Long expireTime;

    /**
     * 固定面值
     */
    @Tag(8)
    private Integer amountFixed;

    /**
     * 最大金额
     */
    @Tag(9)
    private Integer maxAmount;

    /**
     * 最小消费门槛
     */
    @Tag(10)
    private Integer minConsume;

    /**
     * 折扣
     */
    @Tag(11)
    private Float vouDiscount;

    /**
     * 使用范围类型
     */
    @Tag(12)
    private Integer scopeType;

    /**
     * 使用范围配置
     */
    @Tag(13)
    private String scope;
    
    /**
     * 剩余到期时间
     */
    @Tag(14)
    private Long remainingExpireTime;

    // ------------------------ Getter Setter ------------------------

    public Integer getAmountFixed() {
        // Getters and setters below are in alphabetical order, not tag order; each only reads or
        // replaces its one field, with no checks or conversion.
        return amountFixed;
    }

    public Integer getEffectDays() {
        return effectDays;
    }

    public Integer getEffectType() {
        return effectType;
    }

    /**
     * Returns the raw Long start time; this class fixes no unit or time zone for it.
     */
    public Long getEffectiveTime() {
        return effectiveTime;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public Long getId() {
        return id;
    }

    public Integer getMaxAmount() {
        return maxAmount;
    }

    public Integer getMinConsume() {
        return minConsume;
    }

    /**
     * remainingExpireTime is stored exactly as set; nothing here derives it from expireTime, so
     * the two agree only if the sender fills both consistently.
     */
    public Long getRemainingExpireTime() {
        return remainingExpireTime;
    }

    public String getScope() {
        return scope;
    }

    public Integer getScopeType() {
        return scopeType;
    }

    public Float getVouDiscount() {
        return vouDiscount;
    }

    public String getVouName() {
        return vouName;
    }

    public Integer getVouType() {
        return vouType;
    }

    public void setAmountFixed(Integer amountFixed) {
        this.amountFixed = amountFixed;
    }

    public void setEffectDays(Integer effectDays) {
        this.effectDays = effectDays;
    }

    public void setEffectType(Integer effectType) {
        this.effectType = effectType;
    }

    public void setEffectiveTime(Long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaxAmount(Integer maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinConsume(Integer minConsume) {
        this.minConsume = minConsume;
    }

    public void setRemainingExpireTime(Long remainingExpireTime) {
        this.remainingExpireTime = remainingExpireTime;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setScopeType(Integer scopeType) {
        this.scopeType = scopeType;
    }

    public void setVouDiscount(Float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    public void setVouName(String vouName) {
        this.vouName = vouName;
    }

    public void setVouType(Integer vouType) {
        this.vouType = vouType;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields in tag order, quoting the two string fields; a null field
        // prints as the text null.
        return "KebiVoucherConfigSummaryDTO{" +
                "id=" + id +
                ", vouName='" + vouName + '\'' +
                ", vouType=" + vouType +
                ", effectType=" + effectType +
                ", effectDays=" + effectDays +
                ", effectiveTime=" + effectiveTime +
                ", expireTime=" + expireTime +
                ", amountFixed=" + amountFixed +
                ", maxAmount=" + maxAmount +
                ", minConsume=" + minConsume +
                ", vouDiscount=" + vouDiscount +
                ", scopeType=" + scopeType +
                ", scope='" + scope + '\'' +
                ", remainingExpireTime=" + remainingExpireTime +
                '}';
    }
    
}
