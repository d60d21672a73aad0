/*
 * Describes one voucher in a response: id and name, type and status codes, minimum consumption,
 * balance, count, validity times, a discount rate, a maximum deduction, a config id and two lists
 * of app ids. All fifteen fields are boxed types, Strings or Lists under protostuff tags 1 to 15,
 * so any unset value is null. Accessors pass values through unchanged, and toString prints all
 * fifteen fields.
 */
package com.heytap.instant.game.web.proto.voucher.rsp;

import io.protostuff.Tag;

import java.util.List;

public class KebiVoucherInfoDto {

    @Tag(1)
    private String vouId;

    @Tag(2)
    private String name;

    /**
     * type and status are raw Integer codes. This class holds no mapping from a code to its
     * meaning.
     */
    @Tag(3)
    private Integer type;

    /**
     * minConsumption, balance, count and maxCounteract are plain Integers. None of them is checked
     * here for range or sign.
     */
    @Tag(4)
    private Integer minConsumption;

    @Tag(5)
    private Integer balance;

    @Tag(6)
    private Integer count;

    @Tag(7)
    private Integer status;

    /**
     * 过期时间
     */
    @Tag(8)
    private Long expireTime;

    /**
     * 描述
     */
    @Tag(9)
    private String desc;

    /**
     * 有效时间
     */
    @Tag(10)
    private Long effectiveTime;

    /**
     * 抵扣率
     */
    @Tag(11)
    private Float vouDiscount;

    /**
     * 最大抵扣
     */
    @Tag(12)
    private Integer maxCounteract;


    /**
     * configId is a Long and vouId is a String, and the class keeps the two as independent values.
     */
    @Tag(13)
    private Long configId;

    /**
     * appIds and blackAppIds are separate lists under tags 14 and 15. Nothing here checks that an
     * id appears in only one of them.
     */
    @Tag(14)
    private List<Long> appIds;

    @Tag(15)
    private List<Long> blackAppIds;

    public List<Long> getAppIds() {
        return appIds;
    }

    public Integer getBalance() {
        return balance;
    }

    public List<Long> getBlackAppIds() {
        return blackAppIds;
    }

    public Long getConfigId() {
        return configId;
    }

    public Integer getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public Long getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * expireTime and effectiveTime are Longs passed through without conversion. Either may be
     * null, so compare them only after a null check.
     */
    public Long getExpireTime() {
        return expireTime;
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

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    /**
     * vouDiscount is a Float, so a rate such as 0.9 is stored as the nearest float value, and
     * exact equality checks on it can fail.
     */
    public Float getVouDiscount() {
        return vouDiscount;
    }

    public String getVouId() {
        return vouId;
    }

    public void setAppIds(List<Long> appIds) {
        this.appIds = appIds;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setBlackAppIds(List<Long> blackAppIds) {
        this.blackAppIds = blackAppIds;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEffectiveTime(Long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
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

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVouDiscount(Float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    public void setVouId(String vouId) {
        this.vouId = vouId;
    }

    @Override
    public String toString() {
        return "KebiVoucherDto{" +
                "vouId='" + vouId + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", minConsumption=" + minConsumption +
                ", balance=" + balance +
                ", count=" + count +
                ", status=" + status +
                ", expireTime='" + expireTime + '\'' +
                ", desc='" + desc + '\'' +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", vouDiscount=" + vouDiscount +
                ", maxCounteract=" + maxCounteract +
                ", configId=" + configId +
                ", appIds=" + appIds +
                ", blackAppIds=" + blackAppIds +
                '}';
    }
}
