package com.heytap.game.instant.platform.proto.common;

/**
 * The status setting a client sends at login: whether the user is shown online to friends.
 */
public enum StatusCfgEnum {

    STATUS_VISIBLE("1");

    private final String code;

    StatusCfgEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
