/*
 * Extends GeneralContentDto with a list of games, a boxed display type and a bottomColour string,
 * using tags 101 to 103 so that they cannot collide with the parent's tags 1 to 8.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class MultiGameContentDto extends GeneralContentDto {

    @Tag(101)
    private List<GameDto> gameDtos;

    @Tag(102)
    private Integer gameShowType;

    @Tag(103)
    private String bottomColour;

    public String getBottomColour() {
        return bottomColour;
    }

    public List<GameDto> getGameDtos() {
        return gameDtos;
    }

    public Integer getGameShowType() {
        return gameShowType;
    }

    public void setBottomColour(String bottomColour) {
        this.bottomColour = bottomColour;
    }

    public void setGameDtos(List<GameDto> gameDtos) {
        this.gameDtos = gameDtos;
    }

    public void setGameShowType(Integer gameShowType) {
        this.gameShowType = gameShowType;
    }

    /**
     * The output lists only these three fields; the inherited title, picUrl and the other parent
     * fields are not printed.
     */
    @Override
    public String toString() {
        return "MultiGameContentDto{" +
                "gameDtos=" + gameDtos +
                ", gameShowType=" + gameShowType +
                ", bottomColour='" + bottomColour + '\'' +
                '}';
    }
}
