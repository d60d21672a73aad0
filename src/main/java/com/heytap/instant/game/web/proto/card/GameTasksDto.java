/*
 * Groups one game with the task items shown for it, and is the element type of GameTasksCardDto's
 * list. It is a plain class, not a BaseCardDto, so its protostuff tags start at 1 and it inherits
 * no other serialized fields.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;

import io.protostuff.Tag;

import java.util.List;

public class GameTasksDto {

    @Tag(1)
    private List<TaskItemDTO> taskItemDtoList;

    @Tag(2)
    private GameDto gameDto;

    public GameDto getGameDto() {
        return gameDto;
    }

    public List<TaskItemDTO> getTaskItemDtoList() {
        return taskItemDtoList;
    }

    public void setGameDto(GameDto gameDto) {
        this.gameDto = gameDto;
    }

    public void setTaskItemDtoList(List<TaskItemDTO> taskItemDtoList) {
        this.taskItemDtoList = taskItemDtoList;
    }

    @Override
    public String toString() {
        return "GameTasksCardDto{" +
                "taskItemDtoList=" + taskItemDtoList +
                ", gameDto=" + gameDto +
                '}';
    }
}
