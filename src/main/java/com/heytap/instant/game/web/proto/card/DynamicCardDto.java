/*
 * Carries a list of games, one picture, and a row and a column count as a protostuff message
 * extending BaseCardDto, with its own fields tagged 101 to 104.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class DynamicCardDto extends BaseCardDto {
    @Tag(101)
    private List<GameDto> gameDtos;

    @Tag(102)
    private PictureDto pictureDto;

    /**
     * Both counts are boxed Integers, so they are null until set and can be told apart from an
     * explicit 0; callers must check for null before using them as numbers.
     */
    @Tag(103)
    private Integer showRowNum;

    @Tag(104)
    private Integer showColumnNum;

    public List<GameDto> getGameDtos() {
        return gameDtos;
    }

    public PictureDto getPictureDto() {
        return pictureDto;
    }

    public Integer getShowColumnNum() {
        return showColumnNum;
    }

    public Integer getShowRowNum() {
        return showRowNum;
    }

    public void setGameDtos(List<GameDto> gameDtos) {
        this.gameDtos = gameDtos;
    }

    public void setPictureDto(PictureDto pictureDto) {
        this.pictureDto = pictureDto;
    }

    public void setShowColumnNum(Integer showColumnNum) {
        this.showColumnNum = showColumnNum;
    }

    public void setShowRowNum(Integer showRowNum) {
        this.showRowNum = showRowNum;
    }

    @Override
    public String toString() {
        return "DynamicCardDto{" +
                "gameDtos=" + gameDtos +
                ", pictureDto=" + pictureDto +
                ", showRowNum=" + showRowNum +
                ", showColumnNum=" + showColumnNum +
                '}';
    }
}
