package com.heytap.game.instant.platform.proto.common;

/**
 * Result codes of an invitation match; OK is the 0 an unset code reads as.
 */
public enum InviteMatchRspCodeEnum {

    OK(0), GAME_NOT_EXSIT(1), ERROR(2);

    private final int code;

    InviteMatchRspCodeEnum(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
