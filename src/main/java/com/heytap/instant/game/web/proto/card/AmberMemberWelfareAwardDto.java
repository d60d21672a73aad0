/*
 * Describes one award within a membership welfare: a title, name, type, level code, level name and
 * value. awardType and awardValue are primitive ints that default to 0 and can't be null.
 * awardLevel is a string, not a number, and is stored next to awardLevelName. Protostuff writes
 * them under tags 1 to 6.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class AmberMemberWelfareAwardDto {
    @Tag(1)
    private String awardTitle;
    @Tag(2)
    private String awardName;
    /**
     * An unset type reads as 0, the same as an explicit 0.
     */
    @Tag(3)
    private int awardType;
    @Tag(4)
    private String awardLevel;
    @Tag(5)
    private String awardLevelName;
    /**
     * Same default-0 rule as awardType; as an int it tops out at 2147483647.
     */
    @Tag(6)
    private int awardValue;

    public String getAwardLevel() {
        return awardLevel;
    }

    public String getAwardLevelName() {
        return awardLevelName;
    }

    public String getAwardName() {
        return awardName;
    }

    public String getAwardTitle() {
        return awardTitle;
    }

    public int getAwardType() {
        return awardType;
    }

    public int getAwardValue() {
        return awardValue;
    }

    public void setAwardLevel(String awardLevel) {
        this.awardLevel = awardLevel;
    }

    public void setAwardLevelName(String awardLevelName) {
        this.awardLevelName = awardLevelName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public void setAwardTitle(String awardTitle) {
        this.awardTitle = awardTitle;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setAwardValue(int awardValue) {
        this.awardValue = awardValue;
    }

    /**
     * Lists all six fields in declaration order.
     */
    @Override
    public String toString() {
        return "WelfareAwardDto{" +
                "awardTitle='" + awardTitle + '\'' +
                ", awardName='" + awardName + '\'' +
                ", awardType=" + awardType +
                ", awardLevel='" + awardLevel + '\'' +
                ", awardLevelName='" + awardLevelName + '\'' +
                ", awardValue=" + awardValue +
                '}';
    }
}
