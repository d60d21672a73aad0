/*
 * Describes one change to a gold balance as a protostuff message: the change type and value, a
 * description, a timestamp, a month, and separate increase and decrease amounts. The class only
 * stores and returns these values. It does not check that the value, the increase amount and the
 * decrease amount agree with each other, or that month matches changeTime.
 */
package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

public class MyGoldDetailItemDto {
    /**
     * Every field uses a boxed type, so a field that was never set or received stays null instead
     * of 0. A caller that unboxes one, for example by doing arithmetic on getIncreaseAmt(), gets a
     * NullPointerException when it is absent.
     */
    @Tag(1)
    private Integer changeType;
    @Tag(2)
    private Integer changeValue;
    @Tag(3)
    private String changeDesc;
    @Tag(4)
    private Long changeTime;
    @Tag(5)
    private Integer month;
    @Tag(6)
    private Long increaseAmt;
    @Tag(7)
    private Long decreaseAmt;

    public String getChangeDesc() {
        return changeDesc;
    }

    public Long getChangeTime() {
        return changeTime;
    }

    public Integer getChangeType() {
        return changeType;
    }

    public Integer getChangeValue() {
        return changeValue;
    }

    public Long getDecreaseAmt() {
        return decreaseAmt;
    }

    public Long getIncreaseAmt() {
        return increaseAmt;
    }

    public Integer getMonth() {
        return month;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public void setChangeTime(Long changeTime) {
        this.changeTime = changeTime;
    }

    public void setChangeType(Integer changeType) {
        this.changeType = changeType;
    }

    public void setChangeValue(Integer changeValue) {
        this.changeValue = changeValue;
    }

    public void setDecreaseAmt(Long decreaseAmt) {
        this.decreaseAmt = decreaseAmt;
    }

    public void setIncreaseAmt(Long increaseAmt) {
        this.increaseAmt = increaseAmt;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    /**
     * Only changeDesc is printed in quotes, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "MyGoldDetailItemDto{" +
                "changeType=" + changeType +
                ", changeValue=" + changeValue +
                ", changeDesc='" + changeDesc + '\'' +
                ", changeTime=" + changeTime +
                ", month=" + month +
                ", increaseAmt=" + increaseAmt +
                ", decreaseAmt=" + decreaseAmt +
                '}';
    }
}
