package com.heytap.instant.game.web.proto.snippet.component.bottom.item;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.snippet.component.bottom.BottomProps;

import io.protostuff.Tag;

/**
 * Props of the bottom bar of one game: the game and whether it can be played now.
 */
public class ItemBottomProps extends BottomProps {
    @Tag(101)
    private GameDto gameDto;

    @Tag(102)
    private Boolean gameOnlineState;

    public GameDto getGameDto() {
        return gameDto;
    }

    public Boolean getGameOnlineState() {
        return gameOnlineState;
    }
}
