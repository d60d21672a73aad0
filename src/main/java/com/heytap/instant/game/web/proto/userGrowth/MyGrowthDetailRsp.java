/*
 * One growth change entry: changeValue at tag 1, a description at tag 2 and a Date timestamp at
 * tag 3.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

import java.util.Date;

public class MyGrowthDetailRsp {
    /**
     * Fields are declared alphabetically, not by tag, and renumbering any tag changes how already
     * encoded entries decode.
     */
    @Tag(2)
    private String changeDesc;
    @Tag(3)
    private Date changeTime;
    /**
     * A boxed Integer, so a change that was never set reads null rather than 0.
     */
    @Tag(1)
    private Integer changeValue;


    public String getChangeDesc() {
        return this.changeDesc;
    }

    public Date getChangeTime() {
        return this.changeTime;
    }

    public Integer getChangeValue() {
        return this.changeValue;
    }

    public void setChangeDesc(final String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public void setChangeTime(final Date changeTime) {
        this.changeTime = changeTime;
    }

    public void setChangeValue(final Integer changeValue) {
        this.changeValue = changeValue;
    }

    @Override
    public String toString() {
        return "MyGrowthDetailRsp{" +
                ", changeValue=" + this.changeValue +
                ", changeDesc='" + this.changeDesc + '\'' +
                ", changeTime=" + this.changeTime +
                '}';
    }
}
