/*
 * Shares its fields and tag numbers with FavoriteAddReq, so the two differ only in type. Unset
 * fields stay null and are not written.
 */
package com.heytap.instant.game.web.proto.usergame.request;

import io.protostuff.Tag;

/**
 * Removes a game from the user's favorites.
 */
public class FavoriteDelReq {
    @Tag(1)
    private String token;

    @Tag(2)
    private String appId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
