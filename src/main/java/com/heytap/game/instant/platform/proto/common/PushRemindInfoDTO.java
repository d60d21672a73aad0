/*
 * Packages a reminder push under protostuff tags 1 to 4: an int target type with a String target
 * value, the RemindContentDTO to deliver, and a list of package names.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.List;

public class PushRemindInfoDTO {

    @Tag(1)
    private int targetType;

    @Tag(2)
    private String targetValue;

    @Tag(3)
    private RemindContentDTO remindContentDTO;

    /**
     * The list is stored and returned by reference with no copy, so changes made by either side
     * are shared.
     */
    @Tag(4)
    private List<String> pkgNameList;

    public List<String> getPkgNameList() {
        return pkgNameList;
    }

    public RemindContentDTO getRemindContentDTO() {
        return remindContentDTO;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setPkgNameList(List<String> pkgNameList) {
        this.pkgNameList = pkgNameList;
    }

    public void setRemindContentDTO(
            RemindContentDTO remindContentDTO) {
        this.remindContentDTO = remindContentDTO;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    /**
     * Sets only the content; targetType stays 0, and targetValue and pkgNameList stay null until
     * their setters run.
     */
    public PushRemindInfoDTO(
            RemindContentDTO remindContentDTO) {
        this.remindContentDTO = remindContentDTO;
    }

    public PushRemindInfoDTO() {

    }

    @Override
    public String toString() {
        return "PushRemindInfoDTO{" +
                "targetType=" + targetType +
                ", targetValue='" + targetValue + '\'' +
                ", remindContentDTO=" + remindContentDTO +
                ", pkgNameList=" + pkgNameList +
                '}';
    }
}
