package com.heytap.game.instant.platform.proto.common;

/**
 * Failure codes of the start of a matching; 0 is success.
 */
public enum MatchStartCodeEnum {

    GAME_NOT_EXSIT(1), USER_STATUS_ERROR(2), ERROR(3);

    private final int code;

    MatchStartCodeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
