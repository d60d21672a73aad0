/*
 * One award line inside an Amber welfare under protostuff tags 1 to 6: title, name, type code,
 * level code and level name, and a value. It is the element type of the detail lists in
 * AmberWelfareDto and AmberWelfareInfo.
 */
package com.heytap.instant.game.web.proto.amber;

import io.protostuff.Tag;

public class AmberWelfareAwardInfo {
    /*
     * 福利标题
     * */
    @Tag(1)
    private String awardTitle;

    /*
     * 福利名称
     * */
    @Tag(2)
    private String awardName;

    /*
     * 福利类型
     * */
    @Tag(3)
    private int awardType;

    /*
     * 福利等级编号
     * */
    @Tag(4)
    private String awardLevel;


    /*
     * 福利等级名称
     * */
    @Tag(5)
    private String awardLevelName;

    /*
     * 福利价值
     * */
    @Tag(6)
    private int awardValue;

    /**
     * The level is a String code kept beside its display name, not a number.
     */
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

    /**
     * awardType and awardValue are primitive ints, so a missing value reads as 0 and cannot be
     * told apart from an explicit 0.
     */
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
     * Text fields are wrapped in single quotes, so an unset one prints as 'null', while numbers
     * print bare.
     */
    @Override
    public String toString() {
        return "AmberWelfareAwardInfo{" +
                "awardTitle='" + awardTitle + '\'' +
                ", awardName='" + awardName + '\'' +
                ", awardType=" + awardType +
                ", awardLevel='" + awardLevel + '\'' +
                ", awardLevelName='" + awardLevelName + '\'' +
                ", awardValue=" + awardValue +
                '}';
    }
}
