/*
 * Holds the data of one voucher: name, type, minimum consumption, balance, count, status, time
 * fields, description, scope settings, vouDiscount, maxCounteract, currency and ordering fields.
 * It has only setters, getters and a toString. The int, float and boolean fields default to 0, 0.0
 * or false when never set. The Long and Integer fields (expireTime, configId, scopeType, leftTime,
 * maxUsage, priority) default to null.
 */
package app.gamedetail.model;

public class VoucherInfo {
    private String name;
    private int type;
    private int minConsumption;
    private int balance;
    private int count;
    private int status;
    /**
     * Boxed Long, so an unset expiry is null. toString quotes it like a string, printing
     * expireTime='null' in that case.
     */
    private Long expireTime;
    private String desc;
    private String scope;
    private String effectiveTime;
    /**
     * Stored as a float, so decimal values such as 0.1 are held approximately.
     */
    private float vouDiscount;
    private int maxCounteract;
    private String currency;

    private Long configId;

    private Integer scopeType;
    private boolean containBlacklist;
    private boolean newVoucher;

    private Long leftTime;

    /**
     * Defaults to false, so a voucher whose setter is never called reads as not enabled.
     */
    private boolean enabled;//代金券是否可用
    private Integer maxUsage;
    /**
     * Boxed, unlike sortIndex, so any comparison on it must handle null first.
     */
    private Integer priority;//优先级
    /**
     * Primitive, so entries never given an index all read 0 and tie in any ordering by this value.
     */
    private int sortIndex;//自带的索引，用于排序处理
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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

    public int getBalance() {
        return balance;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public Long getConfigId() {
        return configId;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public Integer getMaxUsage() {
        return maxUsage;
    }

    public int getMaxCounteract() {
        return maxCounteract;
    }

    public Integer getPriority() {
        return priority;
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

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public float getVouDiscount() {
        return vouDiscount;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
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

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setMaxUsage(Integer maxUsage) {
        this.maxUsage = maxUsage;
    }

    public void setMaxCounteract(int maxCounteract) {
        this.maxCounteract = maxCounteract;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setMinConsumption(int minConsumption) {
        this.minConsumption = minConsumption;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints 18 of the fields in declaration order and leaves out enabled, maxUsage, priority and
     * sortIndex.
     */
    @Override
    public String toString() {
        return "KebiVoucherInfo{" +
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
                ", containBlacklist=" + containBlacklist +
                ", newVoucher=" + newVoucher +
                ", leftTime=" + leftTime +
                '}';
    }
}
