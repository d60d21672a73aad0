/*
 * Voucher details returned after claiming welfare: ID, name, type, face value and end of validity.
 * faceValue is a primitive long and defaults to 0 when unset, while the other numeric fields are
 * boxed and default to null.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import io.protostuff.Tag;

/**
 * 福利领取代金券信息
 */
public class WelfareVoucherRsp {

    /**
     * 主键id
     */
    @Tag(1)
    private Long id;

    /**
     * 代金券名称
     */
    @Tag(2)
    private String vouName;

    /**
     * 代金券类型
     */
    @Tag(3)
    private Integer vouType;

    /**
     * 代金券面值
     */
    @Tag(4)
    private long faceValue;

    /**
     * 有效期结束时间
     */
    @Tag(5)
    private Long validEndTime;

    // ------------------------ Getter Setter ------------------------

    public long getFaceValue() {
        // A plain long, so a face value of 0 cannot be told apart from one that was never set.
        return faceValue;
    }

    public Long getId() {
        return id;
    }

    /**
     * End of the validity period as a raw Long with no unit fixed by this class; null means it was
     * not set.
     */
    public Long getValidEndTime() {
        return validEndTime;
    }

    public String getVouName() {
        return vouName;
    }

    public Integer getVouType() {
        return vouType;
    }

    public void setFaceValue(long faceValue) {
        this.faceValue = faceValue;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setValidEndTime(Long validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setVouName(String vouName) {
        this.vouName = vouName;
    }

    public void setVouType(Integer vouType) {
        this.vouType = vouType;
    }

    @Override
    public String toString() {
        return "WelfareVoucherInfo{" +
                "id=" + id +
                ", vouName='" + vouName + '\'' +
                ", vouType=" + vouType +
                ", faceValue=" + faceValue +
                ", validEndTime=" + validEndTime +
                '}';
    }
}
