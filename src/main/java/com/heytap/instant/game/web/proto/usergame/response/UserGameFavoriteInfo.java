package com.heytap.instant.game.web.proto.usergame.response;

import io.protostuff.Tag;

/**
 * One favorite game of the user.
 */
public class UserGameFavoriteInfo {
    @Tag(1)
    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
