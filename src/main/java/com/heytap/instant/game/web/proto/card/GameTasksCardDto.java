/*
 * Carries a card of per-game task groups, where each GameTasksDto pairs a game with its task
 * items, plus an int type and a boxed gameShowType, written by protostuff under tags 51 to 53
 * alongside the inherited BaseCardDto fields.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class GameTasksCardDto extends BaseCardDto {

    @Tag(51)
    private List<GameTasksDto> tasksDtos;

    @Tag(52)
    private int type;

    /**
     * gameShowType is boxed and reads null when unset, while type reads 0.
     */
    @Tag(53)
    private Integer gameShowType;

    public Integer getGameShowType() {
        return gameShowType;
    }

    public List<GameTasksDto> getTasksDtos() {
        return tasksDtos;
    }

    public int getType() {
        return type;
    }

    public void setGameShowType(Integer gameShowType) {
        this.gameShowType = gameShowType;
    }

    public void setTasksDtos(List<GameTasksDto> tasksDtos) {
        this.tasksDtos = tasksDtos;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GameTasksCardDto{" +
                "tasksDtos=" + tasksDtos +
                ", type=" + type +
                ", gameShowType=" + gameShowType +
                '}';
    }
}
