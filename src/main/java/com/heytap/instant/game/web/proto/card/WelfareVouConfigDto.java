/*
 * Describes one voucher with an id, name, type code, face value and end time, serialized by
 * protostuff under tags 1 to 5. It has no superclass fields, so these five tags make up the whole
 * message.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

/**
 * 优惠券信息
 */
public class WelfareVouConfigDto {

    @Tag(1)
    private Long id;

    @Tag(2)
    private String vouName;

    @Tag(3)
    private Integer vouType;

    /**
     * A primitive long, so an unset or missing value reads as 0 rather than null; 0 can't be told
     * apart from a real zero face value.
     */
    @Tag(4)
    private long faceValue;

    /**
     * Boxed Long, so a voucher with no end time gives null; its unit is whatever the setter's
     * caller uses.
     */
    @Tag(5)
    private Long validEndTime;

    public long getFaceValue() {
        return faceValue;
    }

    public Long getId() {
        return id;
    }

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

    /**
     * The printed label differs from the class name, so search logs for that label text when
     * tracing these objects.
     */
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
