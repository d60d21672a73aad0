/*
 * Describes one rebate prize entry as twelve protostuff-tagged fields, with tags 1 to 12 in
 * declaration order, plain getters and setters, and a toString that lists every field. All fields
 * except vouDiscount are boxed Integer or String and default to null. vouDiscount is a primitive
 * float that defaults to 0.0f, so an absent value cannot be told apart from an explicit zero.
 */
package com.heytap.game.instant.platform.proto.activity.rebate;

import io.protostuff.Tag;

public class RebatePrizeDto {
    @Tag(1)
    private String name;
    @Tag(2)
    private Integer minConsumption;
    @Tag(3)
    private Integer deduction;
    @Tag(4)
    private Integer playType;
    /**
     * amountMin and amountMax are independent boxed fields. Nothing in this class checks that
     * amountMin is at most amountMax, or relates them to minConsumption or deduction.
     */
    @Tag(5)
    private Integer amountMin;
    @Tag(6)
    private Integer amountMax;
    @Tag(7)
    private Integer grantNumber;
    /**
     * effectiveTime and expireTime are carried as raw Strings. Nothing here parses them, checks
     * their format, or checks that one comes before the other.
     */
    @Tag(8)
    private String effectiveTime;
    @Tag(9)
    private String expireTime;
    @Tag(10)
    private Integer maxCounteract;
    @Tag(11)
    private Integer type;
    /**
     * getVouDiscount never returns null. A message lacking tag 12 leaves this at 0.0f, the same
     * value as an explicit zero discount.
     */
    @Tag(12)
    private float vouDiscount;

    public Integer getAmountMax() {
        return amountMax;
    }

    public Integer getAmountMin() {
        return amountMin;
    }

    public Integer getDeduction() {
        return deduction;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public Integer getGrantNumber() {
        return grantNumber;
    }

    public Integer getMaxCounteract() {
        return maxCounteract;
    }

    public Integer getMinConsumption() {
        return minConsumption;
    }

    public String getName() {
        return name;
    }

    public Integer getPlayType() {
        return playType;
    }

    public Integer getType() {
        return type;
    }

    public float getVouDiscount() {
        return vouDiscount;
    }

    public void setAmountMax(Integer amountMax) {
        this.amountMax = amountMax;
    }

    public void setAmountMin(Integer amountMin) {
        this.amountMin = amountMin;
    }

    public void setDeduction(Integer deduction) {
        this.deduction = deduction;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setGrantNumber(Integer grantNumber) {
        this.grantNumber = grantNumber;
    }

    public void setMaxCounteract(Integer maxCounteract) {
        this.maxCounteract = maxCounteract;
    }

    public void setMinConsumption(Integer minConsumption) {
        this.minConsumption = minConsumption;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayType(Integer playType) {
        this.playType = playType;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVouDiscount(float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric fields are not. A null name
        // therefore prints as name='null', a null Integer prints as bare null, and an unset
        // vouDiscount prints as 0.0.
        return "RebatePrizeDto{" +
                "name='" + name + '\'' +
                ", minConsumption=" + minConsumption +
                ", deduction=" + deduction +
                ", playType=" + playType +
                ", amountMin=" + amountMin +
                ", amountMax=" + amountMax +
                ", grantNumber=" + grantNumber +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", maxCounteract=" + maxCounteract +
                ", type=" + type +
                ", vouDiscount=" + vouDiscount +
                '}';
    }
}
