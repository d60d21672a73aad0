/*
 * Login result codes 1 to 6. Unlike the other enums here, it has no lookup from code back to
 * constant.
 */
package com.oppo.game.instant.battle.proto.constant;

/**
 * Description: 登录请求结果枚举
 */
public enum LoginRetCodeEnum {


    NONE(1),
    SUCCESS(2),
    FAIL(3),
    NOTABLE(4),
    GAMEIDERR(5),
    NOPLAYER(6);

    private int code;

    private LoginRetCodeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

}
