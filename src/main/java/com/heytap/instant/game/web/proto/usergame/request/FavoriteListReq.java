package com.heytap.instant.game.web.proto.usergame.request;

import io.protostuff.Tag;

/**
 * Asks for the user's favorite games.
 */
public class FavoriteListReq {
    @Tag(1)
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
