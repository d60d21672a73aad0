/*
 * Configuration record held by PrizeDto, serialized by protostuff with tags 2, 3, 5, 6, 8, 9, 11
 * to 15 and 17. The numbers are neither contiguous nor start at 1, so a new field must take a
 * number outside that set. type, minConsumption, count, maxCounteract, vouDiscount and
 * containsBlacklist are primitives that default to 0, 0.0f or false when absent. configId, the two
 * times, scope and scopeType are boxed or String and read as null when absent.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import io.protostuff.Tag;

public class KeBiConfigDto {

    @Tag(2)
    private Long configId;

    @Tag(3)
    private String voucherName;

    /**
     * type is a primitive int whose codes this class does not interpret. An absent tag 5 reads as
     * 0.
     */
    @Tag(5)
    private int type;

    @Tag(6)
    private int minConsumption;

    @Tag(8)
    private int count;

    /**
     * expireTime and effectiveTime are Long here, while RebatePrizeDto carries its times as
     * Strings. This class does no conversion, and it does not check that effectiveTime precedes
     * expireTime.
     */
    @Tag(9)
    private Long expireTime;

    @Tag(11)
    private String scope;

    @Tag(12)
    private Integer scopeType;

    @Tag(13)
    private Long effectiveTime;

    /**
     * Primitive float: getVouDiscount returns 0.0f when unset, the same as an explicit zero.
     */
    @Tag(14)
    private float vouDiscount;

    @Tag(15)
    private int maxCounteract;

    /**
     * Primitive boolean under tag 17: absent means false, which is indistinguishable from an
     * explicit false.
     */
    @Tag(17)
    private boolean containsBlacklist;

    public Long getConfigId() {
        return configId;
    }

    public int getCount() {
        return count;
    }

    public Long getEffectiveTime() {
        return effectiveTime;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public int getMaxCounteract() {
        return maxCounteract;
    }

    public int getMinConsumption() {
        return minConsumption;
    }

    public String getScope() {
        return scope;
    }

    public Integer getScopeType() {
        return scopeType;
    }

    public int getType() {
        return type;
    }

    public float getVouDiscount() {
        return vouDiscount;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public boolean isContainsBlacklist() {
        return containsBlacklist;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public void setContainsBlacklist(boolean containsBlacklist) {
        this.containsBlacklist = containsBlacklist;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEffectiveTime(Long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setMaxCounteract(int maxCounteract) {
        this.maxCounteract = maxCounteract;
    }

    public void setMinConsumption(int minConsumption) {
        this.minConsumption = minConsumption;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setScopeType(Integer scopeType) {
        this.scopeType = scopeType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVouDiscount(float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    @Override
    public String toString() {
        // Output follows declaration order. voucherName and scope are quoted, null Long or Integer
        // fields print as null, and unset primitives print as 0, 0.0 or false.
        return "KeBiConfigDto{" +
                "configId=" + configId +
                ", voucherName='" + voucherName + '\'' +
                ", type=" + type +
                ", minConsumption=" + minConsumption +
                ", count=" + count +
                ", expireTime=" + expireTime +
                ", scope='" + scope + '\'' +
                ", scopeType=" + scopeType +
                ", effectiveTime=" + effectiveTime +
                ", vouDiscount=" + vouDiscount +
                ", maxCounteract=" + maxCounteract +
                ", containsBlacklist=" + containsBlacklist +
                '}';
    }
}
