/*
 * Extends BaseReq with a token, an update type code and a popup window type code, tagged 1 to 3
 * for protostuff. The two codes are Integers, so either can be null when the sender does not set
 * it.
 */
package com.heytap.game.instant.platform.proto.request;

import com.heytap.instant.game.web.proto.BaseReq;

import io.protostuff.Tag;

public class UserInfoNotifyUpdateReq extends BaseReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private Integer updateType;

    @Tag(3)
    private Integer popupWindowType;

    public Integer getPopupWindowType() {
        return popupWindowType;
    }

    public String getToken() {
        return token;
    }

    public Integer getUpdateType() {
        return updateType;
    }

    public void setPopupWindowType(Integer popupWindowType) {
        this.popupWindowType = popupWindowType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateType(Integer updateType) {
        this.updateType = updateType;
    }

    /**
     * Does not call super.toString, so fields inherited from BaseReq are left out of this text.
     * The token is printed in full.
     */
    @Override
    public String toString() {
        return "UserInfoNotifyUpdateReq{" +
                "token='" + token + '\'' +
                ", updateType=" + updateType +
                ", popupWindowType=" + popupWindowType +
                '}';
    }
}
