/*
 * Carries a play-time task card: task items, a list of games, a boxed display type and four
 * display strings. It extends BaseCardDto and adds protostuff tags 51 to 57. Protostuff numbers
 * inherited and declared fields together, so a new field needs a tag that neither this class nor
 * its parent uses. Each accessor only stores or returns its field, and the setters keep the
 * caller's list objects rather than copies.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;

import io.protostuff.Tag;

import java.util.List;

public class GameTimeCardDto extends BaseCardDto {

    /**
     * taskItemDTOs and gameDtos are independent lists; nothing here ties item i of one list to
     * item i of the other, and either may be null or empty.
     */
    @Tag(51)
    private List<TaskItemDTO> taskItemDTOs;

    @Tag(52)
    private List<GameDto> gameDtos;

    /**
     * gameShowType is an Integer, so a card that never sets it holds null rather than 0.
     */
    @Tag(53)
    private Integer gameShowType;

    @Tag(54)
    private String timeCardTitle;

    @Tag(55)
    private String noPlayTimeText;

    @Tag(56)
    private String noRegisterText;

    @Tag(57)
    private String allRewardsText;

    public String getAllRewardsText() {
        return allRewardsText;
    }

    public List<GameDto> getGameDtos() {
        return gameDtos;
    }

    public Integer getGameShowType() {
        return gameShowType;
    }

    public String getNoPlayTimeText() {
        return noPlayTimeText;
    }

    public String getNoRegisterText() {
        return noRegisterText;
    }

    public List<TaskItemDTO> getTaskItemDTOs() {
        return taskItemDTOs;
    }

    public String getTimeCardTitle() {
        return timeCardTitle;
    }

    public void setAllRewardsText(String allRewardsText) {
        this.allRewardsText = allRewardsText;
    }

    public void setGameDtos(List<GameDto> gameDtos) {
        this.gameDtos = gameDtos;
    }

    public void setGameShowType(Integer gameShowType) {
        this.gameShowType = gameShowType;
    }

    public void setNoPlayTimeText(String noPlayTimeText) {
        this.noPlayTimeText = noPlayTimeText;
    }

    public void setNoRegisterText(String noRegisterText) {
        this.noRegisterText = noRegisterText;
    }

    public void setTaskItemDTOs(List<TaskItemDTO> taskItemDTOs) {
        this.taskItemDTOs = taskItemDTOs;
    }

    public void setTimeCardTitle(String timeCardTitle) {
        this.timeCardTitle = timeCardTitle;
    }

    /**
     * Strings are quoted in the output, and lists print through their elements' toString, so a
     * long game list makes a long log line.
     */
    @Override
    public String toString() {
        return "GameTimeCardDto{" +
                "taskItemDTOs=" + taskItemDTOs +
                ", gameDtos=" + gameDtos +
                ", gameShowType=" + gameShowType +
                ", timeCardTitle='" + timeCardTitle + '\'' +
                ", noPlayTimeText='" + noPlayTimeText + '\'' +
                ", noRegisterText='" + noRegisterText + '\'' +
                ", allRewardsText='" + allRewardsText + '\'' +
                '}';
    }
}
