/*
 * Describes a lottery award as a protostuff message with tags 1 to 4. It holds a title, an end
 * time, and an award value with its description.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

public class LotteryAwardDto {

    @Tag(1)
    private   String title;

    /**
     * This is a boxed Long, so an award without an end time reads back as null. This class sets no
     * unit for the value.
     */
    @Tag(2)
    private   Long endTime;

    /**
     * awardValue is a string, so numeric values are kept as text. Any arithmetic on it needs
     * parsing by the caller.
     */
    @Tag(3)
    private  String  awardValue;

    @Tag(4)
    private  String awardDesc;

    public String getAwardDesc() {
        return awardDesc;
    }

    public String getAwardValue() {
        return awardValue;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public void setAwardValue(String awardValue) {
        this.awardValue = awardValue;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "LotteryAwardDto{" +
                "title='" + title + '\'' +
                ", endTime=" + endTime +
                ", awardValue='" + awardValue + '\'' +
                ", awardDesc='" + awardDesc + '\'' +
                '}';
    }
}
