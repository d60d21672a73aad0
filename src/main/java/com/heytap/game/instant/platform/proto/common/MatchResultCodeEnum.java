package com.heytap.game.instant.platform.proto.common;

/**
 * Failure codes of a matching result; a successful result carries none of them.
 */
public enum MatchResultCodeEnum {

    GAME_NOT_EXSIT(1), TIMEOUT(2), ERROR(3);

    private final int code;

    MatchResultCodeEnum(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
