package com.heytap.game.instant.platform.proto.common;

/**
 * Result codes of the recently played games answer.
 */
public enum PlayRecentlyRspCodeEnum {

    OK(0);

    private final int code;

    PlayRecentlyRspCodeEnum(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
