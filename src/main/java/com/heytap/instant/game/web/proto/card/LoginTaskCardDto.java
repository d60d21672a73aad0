/*
 * Carries a login-task card with a single TaskItemDTO, unlike the recharge card's list, plus an
 * int card type, one progress text and an optional start and end time, under protostuff tags 51 to
 * 55.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;

import io.protostuff.Tag;

public class LoginTaskCardDto extends BaseCardDto {

    @Tag(51)
    private TaskItemDTO taskItemDto;

    /**
     * taskCardType is a primitive int and reads 0 when never set, so an unset type cannot be told
     * apart from an explicit 0.
     */
    @Tag(52)
    private int taskCardType;

    @Tag(53)
    private String taskProcessDesc;

    /**
     * startTime and endTime are boxed, so null marks an unset bound; no order between them is
     * checked.
     */
    @Tag(54)
    private Long startTime;

    @Tag(55)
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

    public TaskItemDTO getTaskItemDto() {
        return taskItemDto;
    }

    public String getTaskProcessDesc() {
        return taskProcessDesc;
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

    public void setTaskItemDto(TaskItemDTO taskItemDto) {
        this.taskItemDto = taskItemDto;
    }

    public void setTaskProcessDesc(String taskProcessDesc) {
        this.taskProcessDesc = taskProcessDesc;
    }

    @Override
    public String toString() {
        return "LoginTaskCardDto{" +
                "taskItemDto=" + taskItemDto +
                ", taskCardType=" + taskCardType +
                ", taskProcessDesc='" + taskProcessDesc + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
