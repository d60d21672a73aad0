/*
 * Describes one voucher as a protostuff message, with each field under a fixed @Tag number. It
 * carries the voucher's id, type, config id and channel; its status and valid start and end times;
 * its create and update times; its rule text and two app id lists; and its display flags and a
 * cannot-use reason type. It holds values only: no method checks that the start precedes the end,
 * that the two app lists are disjoint, or that the flags agree with the dates.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.Date;
import java.util.List;

public class VoucherInfoPbRsp {

    @Tag(value=1)
    private Long voucherId;
    @Tag(value=2)
    private String voucherType;
    @Tag(value=3)
    private Long configId;

    @Tag(value=4)
    private String channel;

    /**
     * Status is an Integer wrapper, so it reads null rather than 0 when unset, unlike the
     * primitive boolean flags further down.
     */
    @Tag(value=5)
    private Integer voucherStatus;
    /**
     * The getters and setters for the Date fields pass the same mutable Date object through
     * without copying it. A caller that changes a returned Date therefore changes this message as
     * well.
     */
    @Tag(value=6)
    private Date validStartTime;
    @Tag(value=7)
    private Date validEndTime;
    @Tag(value=8)
    private Date createTime;
    @Tag(value=9)
    private Date updateTime;
    /**
     * Kept as a nullable Long and passed through unchanged.
     */
    @Tag(value=10)
    private Long totalEffectTime;
    @Tag(value=11)
    private String ruleDesc;
    /**
     * The getters hand back these list references as stored, and an unset list reads as null.
     */
    @Tag(value=12)
    private List<Long> blackAppIds;
    @Tag(value=13)
    private List<Long> scopeAppIds;
    @Tag(value=14)
    private String voucherName;
    /**
     * Primitive booleans default to false, so an unset flag cannot be told apart from an explicit
     * false.
     */
    @Tag(value=15)
    private boolean newVoucher;
    @Tag(value=16)
    private boolean expiringSoon;

    /**
     * A nullable Integer, which is null when never set and so stays distinguishable from any
     * explicit code.
     */
    @Tag(value=17)
    private Integer canNotUseReasonType;

    public List<Long> getBlackAppIds() {
        return blackAppIds;
    }

    public Integer getCanNotUseReasonType() {
        return canNotUseReasonType;
    }

    public String getChannel() {
        return channel;
    }

    public Long getConfigId() {
        return configId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public List<Long> getScopeAppIds() {
        return scopeAppIds;
    }

    public Long getTotalEffectTime() {
        return totalEffectTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Date getValidEndTime() {
        return validEndTime;
    }

    public Date getValidStartTime() {
        return validStartTime;
    }

    public Long getVoucherId() {
        return voucherId;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public Integer getVoucherStatus() {
        return voucherStatus;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public boolean isExpiringSoon() {
        return expiringSoon;
    }

    public boolean isNewVoucher() {
        return newVoucher;
    }

    /**
     * The list setters keep the caller's reference, so later edits the caller makes to that list
     * show up in this message.
     */
    public void setBlackAppIds(List<Long> blackAppIds) {
        this.blackAppIds = blackAppIds;
    }

    public void setCanNotUseReasonType(Integer canNotUseReasonType) {
        this.canNotUseReasonType = canNotUseReasonType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setExpiringSoon(boolean expiringSoon) {
        this.expiringSoon = expiringSoon;
    }

    public void setNewVoucher(boolean newVoucher) {
        this.newVoucher = newVoucher;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public void setScopeAppIds(List<Long> scopeAppIds) {
        this.scopeAppIds = scopeAppIds;
    }

    public void setTotalEffectTime(Long totalEffectTime) {
        this.totalEffectTime = totalEffectTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setValidEndTime(Date validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setValidStartTime(Date validStartTime) {
        this.validStartTime = validStartTime;
    }

    public void setVoucherId(Long voucherId) {
        this.voucherId = voucherId;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public void setVoucherStatus(Integer voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    /**
     * Lists every field for logging. String fields are quoted, and Dates print through
     * Date.toString in the JVM's default time zone.
     */
    @Override
    public String toString() {
        return "VoucherInfoPbRsp{" + "voucherId=" + voucherId + ", voucherType='" + voucherType + '\'' + ", configId=" + configId + ", channel='"
                + channel + '\'' + ", voucherStatus=" + voucherStatus + ", validStartTime=" + validStartTime + ", validEndTime=" + validEndTime
                + ", createTime=" + createTime + ", updateTime=" + updateTime + ", totalEffectTime=" + totalEffectTime + ", ruleDesc='" + ruleDesc
                + '\'' + ", blackAppIds=" + blackAppIds + ", scopeAppIds=" + scopeAppIds + ", voucherName='" + voucherName + '\'' + ", newVoucher="
                + newVoucher + ", expiringSoon=" + expiringSoon + ", canNotUseReasonType=" + canNotUseReasonType + '}';
    }
}
