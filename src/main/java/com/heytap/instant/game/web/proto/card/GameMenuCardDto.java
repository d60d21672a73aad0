/*
 * Serializes a card holding a list of game menus on top of the fields inherited from BaseCardDto.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class GameMenuCardDto extends BaseCardDto {

    /**
     * Protostuff puts inherited and declared fields in one tag number space, so 101 must not
     * collide with any tag used in the parent class.
     */
    @Tag(101)
    private List<GameMenuDto> gameMenuDtos;


    public List<GameMenuDto> getGameMenuDtos() {
        return gameMenuDtos;
    }

    public void setGameMenuDtos(List<GameMenuDto> gameMenuDtos) {
        this.gameMenuDtos = gameMenuDtos;
    }

    /**
     * Prints only the menu list; inherited card fields are left out.
     */
    @Override
    public String toString() {
        return "GameMenuCardDto{" +
                "gameMenuDtos=" + gameMenuDtos +
                '}';
    }
}
