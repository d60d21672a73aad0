package com.heytap.instant.game.web.proto.usergame.response;

import io.protostuff.Tag;

/**
 * Whether the game is among the user's favorites, and whether it was taken off the shelves.
 */
public class UserFavoriteGameAssertRsp {
    @Tag(1)
    private boolean userFavoriteGame;

    @Tag(2)
    private boolean removed;

    public boolean isUserFavoriteGame() {
        return userFavoriteGame;
    }

    public boolean isRemoved() {
        return removed;
    }
}
