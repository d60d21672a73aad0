/*
 * Carries one voucher's data as a protostuff message. On the wire each field is known by its @Tag
 * number, not by its name or position, so a tag must stay fixed once readers exist, and a new
 * field needs an unused number (28 is the next free one here). The class only holds state behind
 * plain accessors and does no validation; callers fill it through setters, and toString is the
 * only derived output. Primitive fields fall back to Java defaults (0, 0.0f, false) when never
 * set, while the Long, Integer, String and GameDto fields stay null.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

public class KebiVoucherInfo {
    /**
     * Tags 1 through 27 run without gaps; renumbering any of them makes previously serialized data
     * map onto the wrong fields.
     */
    @Tag(1)
    private int id;

    @Tag(2)
    private String name;

    @Tag(3)
    private int type;

    /**
     * Plain int with no check against balance or maxCounteract, so any consistency between these
     * three amounts is up to whoever fills the object.
     */
    @Tag(4)
    private int minConsumption;//最小抵扣金额

    @Tag(5)
    private int balance;//面额

    @Tag(6)
    private int count;

    @Tag(7)
    private int status;

    @Tag(8)
    private String expireTime;

    @Tag(9)
    private String desc;

    @Tag(10)
    private String scope;//对应的商品名称

    @Tag(11)
    private String effectiveTime;

    /**
     * Held as a float, so a value such as 0.85f is stored only approximately and should not be
     * compared with == after arithmetic.
     */
    @Tag(12)
    private float vouDiscount;//折扣

    @Tag(13)
    private int maxCounteract;//最大抵扣

    @Tag(14)
    private String currency;//货币种类

    /**
     * Boxed, so an unset config id stays null, unlike the int id at tag 1, which reads 0 when
     * absent.
     */
    @Tag(15)
    private Long configId;

    /**
     * A missing scope type stays null, and unboxing it straight into an int would throw
     * NullPointerException.
     */
    @Tag(16)
    private Integer scopeType; //适用范围

    @Tag(17)
    private boolean containsBlacklist;//是否包含黑名单

    @Tag(18)
    private boolean newVoucher;//是否是新券

    /**
     * Boxed Long, so null (not set) stays distinct from 0; this class does not fix the unit of the
     * value.
     */
    @Tag(19)
    private Long leftTime;//剩余有效时间

    @Tag(20)
    private boolean hasUsed;//是否已经使用

    /**
     * Nested object serialized inside this message; toString prints it through GameDto's own
     * toString.
     */
    @Tag(21)
    private GameDto gameDto; //优惠券关联的游戏对象

    /**
     * grantTime, validTime and createTime are numeric Longs, while expireTime and effectiveTime at
     * tags 8 and 11 are Strings, so code that compares voucher times must know which kind it is
     * reading.
     */
    @Tag(22)
    private Long grantTime; //发放时间

    @Tag(23)
    private String vouId; //券的序列号

    @Tag(24)
    private Long validTime; //结束时间

    @Tag(25)
    private Long createTime; //创建时间

    /**
     * Both flags below default to false and are only stored; nothing here derives them from
     * leftTime, validTime or newVoucher, so the producer must set them alongside those fields.
     */
    @Tag(26)
    private boolean expiringSoon;

    @Tag(27)
    private boolean sortedNewVoucher;

    public int getBalance() {
        return balance;
    }

    public Long getConfigId() {
        return configId;
    }

    /**
     * containsBlacklist, hasUsed and newVoucher use the get prefix, while expiringSoon and
     * sortedNewVoucher use is; callers must use the exact names shown.
     */
    public boolean getContainsBlacklist() {
        return containsBlacklist;
    }

    public int getCount() {
        return count;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDesc() {
        return desc;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public GameDto getGameDto() {
        return gameDto;
    }

    public Long getGrantTime() {
        return grantTime;
    }

    public boolean getHasUsed() {
        return hasUsed;
    }

    public int getId() {
        return id;
    }

    public Long getLeftTime() {
        return leftTime;
    }

    public int getMaxCounteract() {
        return maxCounteract;
    }

    public int getMinConsumption() {
        return minConsumption;
    }

    public String getName() {
        return name;
    }

    public boolean getNewVoucher() {
        return newVoucher;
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

    public Long getValidTime() {
        return validTime;
    }

    public float getVouDiscount() {
        return vouDiscount;
    }

    public String getVouId() {
        return vouId;
    }

    public boolean isExpiringSoon() {
        return expiringSoon;
    }

    public boolean isSortedNewVoucher() {
        return sortedNewVoucher;
    }

    public void setBalance(int balance) {
        this.balance = balance;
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

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setExpiringSoon(boolean expiringSoon) {
        this.expiringSoon = expiringSoon;
    }

    public void setGameDto(GameDto gameDto) {
        this.gameDto = gameDto;
    }

    public void setGrantTime(Long grantTime) {
        this.grantTime = grantTime;
    }

    public void setHasUsed(boolean hasUsed) {
        this.hasUsed = hasUsed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftTime(Long leftTime) {
        this.leftTime = leftTime;
    }

    public void setMaxCounteract(int maxCounteract) {
        this.maxCounteract = maxCounteract;
    }

    public void setMinConsumption(int minConsumption) {
        this.minConsumption = minConsumption;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewVoucher(boolean newVoucher) {
        this.newVoucher = newVoucher;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setScopeType(Integer scopeType) {
        this.scopeType = scopeType;
    }

    public void setSortedNewVoucher(boolean sortedNewVoucher) {
        this.sortedNewVoucher = sortedNewVoucher;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValidTime(Long validTime) {
        this.validTime = validTime;
    }

    public void setVouDiscount(float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    public void setVouId(String vouId) {
        this.vouId = vouId;
    }

    /**
     * Null fields print as null, and gameDto is expanded inline, so a single voucher can produce a
     * long log line.
     */
    @Override
    public String toString() {
        return "KebiVoucherInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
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
                ", containsBlacklist=" + containsBlacklist +
                ", newVoucher=" + newVoucher +
                ", leftTime=" + leftTime +
                ", hasUsed=" + hasUsed +
                ", gameDto=" + gameDto +
                ", grantTime=" + grantTime +
                ", vouId=" + vouId +
                ", validTime=" + validTime +
                ", createTime=" + createTime +
                ", expiringSoon=" + expiringSoon +
                ", sortedNewVoucher=" + sortedNewVoucher +
                '}';
    }
}
