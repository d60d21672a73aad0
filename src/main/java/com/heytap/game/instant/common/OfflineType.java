/*
 * Offline reasons that pair a code with a message: FORCE (1) for a login on another device, QUIET
 * (2) for another terminal on this device.
 */
package com.heytap.game.instant.common;

public enum OfflineType {

    FORCE(1, "用户已经在其他设备上登录"),
    QUIET(2, "用户已经在本设备上其他终端登录"),
    ;

    private int code;
    private String msg;

    OfflineType(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
