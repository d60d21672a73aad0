/*
 * Carries a list of game information items as one tab under tag 51, on top of BaseBuoyTabDto.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.info.GameInformationDto;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description: 游戏资讯界面视图对象
 */
public class BuoyGameInformationTabDto extends BaseBuoyTabDto {

    /**
     * 游戏资讯列表
     */
    @Tag(value = 51)
    private List<GameInformationDto> gameInformationDtos;

    /**
     * Returns the stored list itself; null until set.
     */
    public List<GameInformationDto> getGameInformationDtos() {
        return gameInformationDtos;
    }

    public void setGameInformationDtos(List<GameInformationDto> gameInformationDtos) {
        this.gameInformationDtos = gameInformationDtos;
    }

    @Override
    public String toString() {
        // Joins its own part and the parent's text with no space between the closing brace and the
        // parent output.
        return "BuoyGameInformationTabDto{" +
                "gameInformationDtos=" + gameInformationDtos +
                '}' + super.toString();
    }
}
