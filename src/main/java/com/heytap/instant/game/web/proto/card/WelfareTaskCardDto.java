/*
 * Carries a welfare task card: a list of task items, a card type code and a count of pending
 * tasks, added to the fields inherited from BaseCardDto. The three fields are set independently,
 * so pendingTaskNum is not worked out from the list and may differ from its size.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;

import io.protostuff.Tag;

import java.util.List;

/**
 * 福利任务卡片数据
 */
public class WelfareTaskCardDto extends BaseCardDto{

    /**
     * Tags 51 to 53 share one message with the BaseCardDto tags and must not repeat them.
     */
    @Tag(51)
    private List<TaskItemDTO> taskItemDtos;

    /**
     * An Integer type code whose values are not defined in this class.
     */
    @Tag(52)
    private Integer taskCardType;

    /**
     * Boxed, so an unset count reads back as null rather than 0.
     */
    @Tag(53)
    private Integer pendingTaskNum;

    public Integer getPendingTaskNum() {
        return pendingTaskNum;
    }

    public Integer getTaskCardType() {
        return taskCardType;
    }

    public List<TaskItemDTO> getTaskItemDtos() {
        return taskItemDtos;
    }

    public void setPendingTaskNum(Integer pendingTaskNum) {
        this.pendingTaskNum = pendingTaskNum;
    }

    public void setTaskCardType(Integer taskCardType) {
        this.taskCardType = taskCardType;
    }

    public void setTaskItemDtos(List<TaskItemDTO> taskItemDtos) {
        this.taskItemDtos = taskItemDtos;
    }

    /**
     * Unlike the thread and user cards, this does not add super.toString(), so the inherited card
     * fields are missing from the output.
     */
    @Override
    public String toString() {
        return "WelfareTaskCardDto{" +
                "taskItemDtos=" + taskItemDtos +
                ", taskCardType=" + taskCardType +
                ", pendingTaskNum=" + pendingTaskNum +
                '}';
    }
}
