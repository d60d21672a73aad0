/*
 * Configuration record whose fields protostuff serializes by the explicit tag number on each one,
 * not by declaration order. The tags used are 1 to 9, 12, 13 and 15 to 18, declared out of numeric
 * order, so a new field needs a number outside that set. Times, counts and codes are boxed Long or
 * Integer and read as null when absent. The exception is containsBlacklist, a primitive boolean
 * that defaults to false.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import io.protostuff.Tag;

public class AdFreeConfigDto {

    @Tag(1)
    private Long configId;

    @Tag(2)
    private String vouName;

    @Tag(3)
    private Integer vouType;

    @Tag(4)
    private Integer ruleType;

    /**
     * effectTime, startTime, endTime and createTime are plain Long values whose unit this class
     * does not fix. No code here checks that startTime precedes endTime.
     */
    @Tag(5)
    private Long effectTime;

    @Tag(6)
    private Integer effectType;

    @Tag(7)
    private Integer effectDays;

    @Tag(8)
    private Long startTime;

    @Tag(9)
    private Long endTime;

    /**
     * Primitive boolean: a message without tag 12 yields false, which cannot be told apart from an
     * explicit false.
     */
    @Tag(12)
    private boolean containsBlacklist;

    /**
     * Tag 17 is declared between tags 12 and 13. Protostuff matches fields by number, so moving
     * this declaration leaves the wire format unchanged, but changing the number breaks
     * compatibility with existing messages.
     */
    @Tag(17)
    private Integer scopeType;

    @Tag(13)
    private Long createTime;

    @Tag(15)
    private Integer status;

    @Tag(16)
    private String scope;

    /**
     * totalTimes is a boxed Long under tag 18 and is null until set.
     */
    @Tag(18)
    private Long totalTimes;

    public Long getConfigId() {
        return configId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getEffectDays() {
        return effectDays;
    }

    public Long getEffectTime() {
        return effectTime;
    }

    public Integer getEffectType() {
        return effectType;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public String getScope() {
        return scope;
    }

    public Integer getScopeType() {
        return scopeType;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTotalTimes() {
        return totalTimes;
    }

    public String getVouName() {
        return vouName;
    }

    public Integer getVouType() {
        return vouType;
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

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setEffectDays(Integer effectDays) {
        this.effectDays = effectDays;
    }

    public void setEffectTime(Long effectTime) {
        this.effectTime = effectTime;
    }

    public void setEffectType(Integer effectType) {
        this.effectType = effectType;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setScopeType(Integer scopeType) {
        this.scopeType = scopeType;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotalTimes(Long totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setVouName(String vouName) {
        this.vouName = vouName;
    }

    public void setVouType(Integer vouType) {
        this.vouType = vouType;
    }

    @Override
    public String toString() {
        // Output follows declaration order. effectTime appears inside single quotes like vouName
        // and scope, e.g. effectTime='5', while the other numeric fields appear bare and print
        // null when unset.
        return "AdFreeConfigDto{" +
                "configId=" + configId +
                ", vouName='" + vouName + '\'' +
                ", vouType=" + vouType +
                ", ruleType=" + ruleType +
                ", effectTime='" + effectTime + '\'' +
                ", effectType=" + effectType +
                ", effectDays=" + effectDays +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", containsBlacklist=" + containsBlacklist +
                ", scopeType=" + scopeType +
                ", createTime=" + createTime +
                ", status=" + status +
                ", scope='" + scope + '\'' +
                ", totalTimes=" + totalTimes +
                '}';
    }
}
