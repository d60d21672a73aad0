/*
 * Carries one recharge-task card: a list of task items, a card type code, two progress texts and
 * an optional time window, all serialized by protostuff through the numbered @Tag fields. It
 * extends BaseCardDto, and protostuff numbers inherited and declared fields in one space, so a new
 * field here needs a tag not used in either class. The accessors only store and return references;
 * no field is checked or derived from another.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;

import io.protostuff.Tag;

import java.util.List;

public class GameRechargeTaskCardDto extends BaseCardDto {

    @Tag(51)
    private List<TaskItemDTO> taskItemDtoList;

    @Tag(52)
    private int taskCardType;

    @Tag(53)
    private String taskProcessMainDesc;

    @Tag(54)
    private String taskProcessSubDesc;

    /**
     * startTime and endTime are boxed Longs, so null means unset, while taskCardType reads 0 when
     * it was never set; no code here checks that startTime comes before endTime.
     */
    @Tag(55)
    private Long startTime;

    @Tag(56)
    private Long endTime;

    public Long getEndTime() {
        return endTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public int getTaskCardType() {
        return taskCardType;
    }

    public List<TaskItemDTO> getTaskItemDtoList() {
        return taskItemDtoList;
    }

    public String getTaskProcessMainDesc() {
        return taskProcessMainDesc;
    }

    public String getTaskProcessSubDesc() {
        return taskProcessSubDesc;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTaskCardType(int taskCardType) {
        this.taskCardType = taskCardType;
    }

    public void setTaskItemDtoList(List<TaskItemDTO> taskItemDtoList) {
        this.taskItemDtoList = taskItemDtoList;
    }

    public void setTaskProcessMainDesc(String taskProcessMainDesc) {
        this.taskProcessMainDesc = taskProcessMainDesc;
    }

    public void setTaskProcessSubDesc(String taskProcessSubDesc) {
        this.taskProcessSubDesc = taskProcessSubDesc;
    }

    @Override
    public String toString() {
        return "GameRechargeTaskCardDto{" +
                "taskItemDtoList=" + taskItemDtoList +
                ", taskCardType=" + taskCardType +
                ", taskProcessMainDesc='" + taskProcessMainDesc + '\'' +
                ", taskProcessSubDesc='" + taskProcessSubDesc + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
