/*
 * Extends GeneralContentDto with a jump action and an activity time window. Tags 101 to 104 must
 * not collide with any tag in GeneralContentDto, because inherited and own fields are written into
 * one message.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class ActivityContentDto extends GeneralContentDto {

    @Tag(101)
    private Integer actionType;
    @Tag(102)
    private String actionParam;
    /**
     * Start and end are boxed, so either can be null, and nothing here checks that the start comes
     * before the end.
     */
    @Tag(103)
    private Long activityStartTime;
    @Tag(104)
    private Long activityEndTime;

    public String getActionParam() {
        return actionParam;
    }

    public Integer getActionType() {
        return actionType;
    }

    public Long getActivityEndTime() {
        return activityEndTime;
    }

    public Long getActivityStartTime() {
        return activityStartTime;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setActivityEndTime(Long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityStartTime(Long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    /**
     * Prints only this class's four fields, not the inherited ones.
     */
    @Override
    public String toString() {
        return "ActivityContentDto{" +
                "actionType=" + actionType +
                ", actionParam='" + actionParam + '\'' +
                ", activityStartTime=" + activityStartTime +
                ", activityEndTime=" + activityEndTime +
                '}';
    }
}
