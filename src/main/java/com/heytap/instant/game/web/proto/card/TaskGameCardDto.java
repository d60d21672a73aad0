/*
 * Task card that extends the base card with task items, a display style code and a game carousel,
 * using protostuff tags 51 to 53.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;

import io.protostuff.Tag;

import java.util.List;

/**
 * 任务游戏卡片
 */
public class TaskGameCardDto extends BaseCardDto {

    /**
     * 任务信息，没有任务id，为空，其他单值传递
     */
    @Tag(51)
    private List<TaskItemDTO> taskItemDTOs;

    /**
     * 显示样式 //0:单任务，3:三任务
     */
    @Tag(52)
    private Integer apparentStyle;

    /**
     * 轮播游戏集合
     */
    @Tag(53)
    private List<GameDto> games;


    /**
     * apparentStyle is boxed, and the field comment lists 0 for one task and 3 for three tasks, so
     * null must be handled separately.
     */
    public Integer getApparentStyle() {
        return apparentStyle;
    }

    public List<GameDto> getGames() {
        return games;
    }

    public List<TaskItemDTO> getTaskItemDTOs() {
        return taskItemDTOs;
    }

    public void setApparentStyle(Integer apparentStyle) {
        this.apparentStyle = apparentStyle;
    }

    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    public void setTaskItemDTOs(List<TaskItemDTO> taskItemDTOs) {
        this.taskItemDTOs = taskItemDTOs;
    }

    @Override
    public String toString() {
        // Because super.toString() is not called, the output shows only these three fields and
        // none of BaseCardDto's.
        return "TaskGameCardDto{" +
                "taskItemDTOs=" + taskItemDTOs +
                ", apparentStyle=" + apparentStyle +
                ", games=" + games +
                '}';
    }
}
