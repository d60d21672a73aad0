package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

/**
 * Asks for the user's tasks.
 */
public class UserTaskQueryReq {
    @Tag(1)
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
