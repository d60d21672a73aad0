/*
 * Result codes for a filter response: OK is 1 and ERROR is 2, read through getCode.
 */
package com.oppo.instant.game.web.proto.gamelist.enums;

public enum FilterRspEnum {
    OK(1),

    ERROR(2),

    ;

    private Integer code;

    private FilterRspEnum(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
