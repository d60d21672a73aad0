/*
 * Carries one advertising voucher's display data as a protostuff message. It holds a name, total
 * and remaining counts, start and expiry times as strings, a numeric type, a cycle type and a
 * description. Each field is read and written only through its paired getter and setter, and
 * toString renders them all for logging.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class AdvertisingVoucherInfo {
    /**
     * 优惠券名称
     */
    @Tag(1) private String name;
    /**
     * 优惠券总数
     */
    @Tag(2) private int totalCount;
    /**
     * 优惠券剩余数量
     */
    @Tag(3) private int remainCount;
    /**
     * 优惠券发放时间
     */
    @Tag(4) private String startTime;
    /**
     * 优惠券失效时间
     */
    @Tag(5) private String expireTime;
    /**
     * 优惠券类型
     */
    @Tag(6) private int type;
    /**
     * 周期类型
     */
    @Tag(7) private String cycleType;
    /**
     * 描述
     */
    @Tag(8)private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Both counts are primitive ints, so an unset count reads as 0 rather than null; the class
     * keeps no relation between remainCount and totalCount and stores any pair as given.
     */
    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Times are kept as plain strings; the class neither parses nor validates their format, so
     * producer and consumer must agree on it.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCycleType() {
        return cycleType;
    }

    public void setCycleType(String cycleType) {
        this.cycleType = cycleType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // A null string field prints as 'null' inside its quotes, and the two counts are quoted
        // too, so a total of 10 prints as totalCount='10'.
        return "AdvertisingVoucherInfo{" + "name='" + name + '\'' + ", totalCount='" + totalCount + '\''
                + ", remainCount='" + remainCount + '\'' + ", startTime='" + startTime + '\'' + ", expireTime='" + expireTime + '\'' + ", type=" + type
                + ", cycleType='" + cycleType + '\'' + ", description='" + description + '\'' + '}';
    }
}
