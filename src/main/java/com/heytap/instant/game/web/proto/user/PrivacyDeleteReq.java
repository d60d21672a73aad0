/*
 * Protostuff request holding a token and an openId under tags 1 and 2, with plain accessors. Its
 * toString wraps each string in single quotes, so a null field prints as 'null'.
 */
package com.heytap.instant.game.web.proto.user;

import io.protostuff.Tag;

public class PrivacyDeleteReq {
    @Tag(1)
    private String token;
    @Tag(2)
    private String openId;

    public String getOpenId() {
        return this.openId;
    }

    public String getToken() {
        return this.token;
    }

    public void setOpenId(final String openId) {
        this.openId = openId;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "PrivacyReq{" +
                "token='" + this.token + '\'' +
                ", openId='" + this.openId + '\'' +
                '}';
    }
}
