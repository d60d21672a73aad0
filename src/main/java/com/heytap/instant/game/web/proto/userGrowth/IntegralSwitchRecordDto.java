/*
 * Record of an integral switch, with a creation Date at tag 1 and a primitive boolean flag at tag
 * 2 that has two read accessors.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

import java.util.Date;

public class IntegralSwitchRecordDto {
    //创建时间
    @Tag(1)
    private Date createTime;
    //是否为积分开关用户
    @Tag(2)
    private boolean hasSwitch;


    public Date getCreateTime() {
        return this.createTime;
    }

    /**
     * Returns the same value as isHasSwitch, since both read the one field, which stays false
     * until set because it is a primitive.
     */
    public boolean hasSwitch() {
        return this.hasSwitch;
    }

    public boolean isHasSwitch() {
        return this.hasSwitch;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setHasSwitch(final boolean hasSwitch) {
        this.hasSwitch = hasSwitch;
    }

    @Override
    public String toString() {
        return "IntegralSwitchRecordDto{" +
                "createTime=" + this.createTime +
                ", hasSwitch=" + this.hasSwitch +
                '}';
    }
}
