/*
 * One line of virtual point history with nine tagged fields, every one a boxed number or a String
 * and so nullable: a change type, value, description and Long timestamp, then two month labels,
 * increase and decrease totals and a currency. Unlike the growth detail entry, the timestamp is a
 * Long, not a Date, so any conversion is left to the caller. The class holds no logic, and
 * toString prints the fields in tag order, quoting only the strings.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

public class MyVirtualPointDetailDto {
    @Tag(3)
    private String changeDesc;
    @Tag(4)
    private Long changeTime;
    /**
     * This is tag 1 despite being the third field declared, because tags rather than source order
     * fix the encoded layout.
     */
    @Tag(1)
    private Integer changeType;
    /**
     * An Integer while the increase and decrease amounts are Long, so a single change above
     * 2147483647 cannot be held here.
     */
    @Tag(2)
    private Integer changeValue;
    /**
     * Two month fields coexist, changeMonth as a String at tag 5 and month as an Integer at tag 6,
     * and nothing here keeps them in agreement.
     */
    @Tag(5)
    private String changeMonth;
    @Tag(6)
    private Integer month;
    @Tag(7)
    private Long increaseAmt;
    @Tag(8)
    private Long decreaseAmt;
    @Tag(9)
    private String currency;


    public String getChangeDesc() {
        return this.changeDesc;
    }

    public String getChangeMonth() {
        return this.changeMonth;
    }

    public Long getChangeTime() {
        return this.changeTime;
    }

    public Integer getChangeType() {
        return this.changeType;
    }

    public Integer getChangeValue() {
        return this.changeValue;
    }

    public String getCurrency() {
        return this.currency;
    }

    public Long getDecreaseAmt() {
        return this.decreaseAmt;
    }

    public Long getIncreaseAmt() {
        return this.increaseAmt;
    }

    public Integer getMonth() {
        return this.month;
    }

    public void setChangeDesc(final String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public void setChangeMonth(final String changeMonth) {
        this.changeMonth = changeMonth;
    }

    public void setChangeTime(final Long changeTime) {
        this.changeTime = changeTime;
    }

    public void setChangeType(final Integer changeType) {
        this.changeType = changeType;
    }

    public void setChangeValue(final Integer changeValue) {
        this.changeValue = changeValue;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public void setDecreaseAmt(final Long decreaseAmt) {
        this.decreaseAmt = decreaseAmt;
    }

    public void setIncreaseAmt(final Long increaseAmt) {
        this.increaseAmt = increaseAmt;
    }

    public void setMonth(final Integer month) {
        this.month = month;
    }

    @Override
    public String toString() {
        return "MyVirtualPointDetailDto{" +
                "changeType=" + this.changeType +
                ", changeValue=" + this.changeValue +
                ", changeDesc='" + this.changeDesc + '\'' +
                ", changeTime=" + this.changeTime +
                ", changeMonth='" + this.changeMonth + '\'' +
                ", month=" + this.month +
                ", increaseAmt=" + this.increaseAmt +
                ", decreaseAmt=" + this.decreaseAmt +
                ", currency='" + this.currency + '\'' +
                '}';
    }
}
