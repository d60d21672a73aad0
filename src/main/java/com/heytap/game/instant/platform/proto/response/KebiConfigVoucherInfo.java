/*
 * Describes one configured voucher as a protostuff message: name and description text, int amounts
 * and counts, boxed timestamps and limits, a float discount, and two display values. Tags run from
 * 2 to 21 and never use 1 or 17. A new field must take an unused number, and existing numbers must
 * not move, or peers decode values into the wrong fields. Primitive fields read 0 or false when
 * unset, while boxed ones read null.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class KebiConfigVoucherInfo {
    @Tag(2)
    private String name;
    @Tag(3)
    private int type;
    /**
     * Plain int with no unit or range check; 0 is both the unset value and a legitimate zero.
     */
    @Tag(4)
    private int minConsumption;
    @Tag(5)
    private int balance;
    @Tag(6)
    private int count;
    @Tag(7)
    private int status;
    /**
     * Boxed Long, so it is null when unset, unlike the int fields above, which default to 0.
     */
    @Tag(8)
    private Long expireTime;
    @Tag(9)
    private String desc;
    @Tag(10)
    private String scope;
    @Tag(11)
    private Long effectiveTime;
    /**
     * Held as a float, so a decimal such as 0.85 is stored only approximately (0.85f is about
     * 0.8500000238), and comparing such values with == can fail.
     */
    @Tag(12)
    private float vouDiscount;
    @Tag(13)
    private int maxCounteract;
    @Tag(14)
    private String currency;
    @Tag(15)
    private Long configId;
    /**
     * Boxed type code kept beside the free-text scope string; the two are set separately and
     * nothing links them.
     */
    @Tag(16)
    private Integer scopeType;
    /**
     * Tag 18 follows tag 16 directly.
     */
    @Tag(18)
    private Integer maxStorage;
    @Tag(19)
    private Integer grantNum;
    /**
     * Exposed through isReceived() and setReceived(boolean), so bean-style tools see a property
     * named received rather than isReceived.
     */
    @Tag(20)
    private boolean isReceived;
    /**
     * Primitive int, so an unset value reads 0.
     */
    @Tag(21)
    private int buttonShowStatus;

    public int getBalance() {
        return balance;
    }

    public int getButtonShowStatus() {
        return buttonShowStatus;
    }

    public Long getConfigId() {
        return configId;
    }

    public int getCount() {
        return count;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDesc() {
        return desc;
    }

    public Long getEffectiveTime() {
        return effectiveTime;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public Integer getGrantNum() {
        return grantNum;
    }

    public int getMaxCounteract() {
        return maxCounteract;
    }

    public Integer getMaxStorage() {
        return maxStorage;
    }

    public int getMinConsumption() {
        return minConsumption;
    }

    public String getName() {
        return name;
    }

    public String getScope() {
        return scope;
    }

    public Integer getScopeType() {
        return scopeType;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the float as stored, with no rounding.
     */
    public float getVouDiscount() {
        return vouDiscount;
    }

    public boolean isReceived() {
        return isReceived;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setButtonShowStatus(int buttonShowStatus) {
        this.buttonShowStatus = buttonShowStatus;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public void setGrantNum(Integer grantNum) {
        this.grantNum = grantNum;
    }

    public void setMaxCounteract(int maxCounteract) {
        this.maxCounteract = maxCounteract;
    }

    public void setMaxStorage(Integer maxStorage) {
        this.maxStorage = maxStorage;
    }

    public void setMinConsumption(int minConsumption) {
        this.minConsumption = minConsumption;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The parameter is named received, so it does not shadow the field and the assignment needs no
     * this qualifier.
     */
    public void setReceived(boolean received) {
        isReceived = received;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setScopeType(Integer scopeType) {
        this.scopeType = scopeType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVouDiscount(float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order from name to grantNum. expireTime and effectiveTime
        // are wrapped in quotes like strings, so a null one prints as 'null'.
        return "KebiConfigVoucherInfo{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", minConsumption=" + minConsumption +
                ", balance=" + balance +
                ", count=" + count +
                ", status=" + status +
                ", expireTime='" + expireTime + '\'' +
                ", desc='" + desc + '\'' +
                ", scope='" + scope + '\'' +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", vouDiscount=" + vouDiscount +
                ", maxCounteract=" + maxCounteract +
                ", currency='" + currency + '\'' +
                ", configId=" + configId +
                ", scopeType=" + scopeType +
                ", maxStorage=" + maxStorage +
                ", grantNum=" + grantNum +
                '}';
    }
}
