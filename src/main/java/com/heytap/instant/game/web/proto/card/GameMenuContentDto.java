/*
 * Wraps a single GameMenuDto as content, adding it to the fields inherited from GeneralContentDto.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class GameMenuContentDto extends GeneralContentDto {

    /**
     * Tag 101 shares the number space with the parent's fields and must stay distinct from them.
     */
    @Tag(101)
    private GameMenuDto gameMenuDto;

    public GameMenuDto getGameMenuDto() {
        return gameMenuDto;
    }

    public void setGameMenuDto(GameMenuDto gameMenuDto) {
        this.gameMenuDto = gameMenuDto;
    }

    /**
     * Inherited fields do not appear in this output.
     */
    @Override
    public String toString() {
        return "GameMenuContentDto{" +
                "gameMenuDto=" + gameMenuDto +
                '}';
    }
}
