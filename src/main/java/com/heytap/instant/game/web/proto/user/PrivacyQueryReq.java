/*
 * Same two-field shape as the delete request: token at tag 1 and openId at tag 2, both nullable
 * strings. No field is checked here, so callers get exactly what the decoder or a setter stored.
 */
package com.heytap.instant.game.web.proto.user;

import io.protostuff.Tag;

public class PrivacyQueryReq {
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
        return "PrivacyQueryReq{" +
                "token='" + this.token + '\'' +
                ", openId='" + this.openId + '\'' +
                '}';
    }
}
