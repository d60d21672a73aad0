/*
 * Sends one key-value change to the user's profile, together with the token and uid it belongs to.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Changes one item of the user's profile (see UpdateUserInfoKeyDefine).
 */
public class UpdateUserInfoReq {
    @Tag(1)
    private String token;

    @Tag(2)
    private String uid;

    /**
     * Key and value are both plain strings; the value is not parsed or checked here, so its format
     * must fit the key.
     */
    @Tag(3)
    private String updateKey;

    @Tag(4)
    private String updateValue;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateKey(String updateKey) {
        this.updateKey = updateKey;
    }

    public void setUpdateValue(String updateValue) {
        this.updateValue = updateValue;
    }
}
