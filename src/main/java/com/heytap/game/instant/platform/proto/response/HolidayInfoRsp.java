/*
 * Carries a holiday flag and an int type as protostuff tags 1 and 2; both are primitives, so an
 * unset instance reads false and 0 rather than null.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * 节假日
 */
public class HolidayInfoRsp {
    @Tag(1)
    private boolean isHoliday;
    @Tag(2)
    private int type;

    public boolean getHoliday() {
        return isHoliday;
    }

    public int getType() {
        return type;
    }

    public void setHoliday(boolean isHoliday) {
        this.isHoliday = isHoliday;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The output is labelled HolidayRsp rather than the class name.
        return "HolidayRsp{" +
                "isHoliday=" + isHoliday +
                ", type=" + type +
                '}';
    }
}
