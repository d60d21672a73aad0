/*
 * Carries a left icon, a right icon, a message and an integer code as a protostuff message. Game
 * holds one of these in its picDisplayInfo field.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

public class PicDisplayInfo {

    /**
     * leftIcon and rightIcon are stored as plain strings without any validation.
     */
    @Tag(1)
    private String leftIcon;

    @Tag(2)
    private String rightIcon;

    @Tag(3)
    private String message;

    /**
     * This is a boxed Integer, so a missing code is null rather than 0. Callers must null-check
     * before switching on it or unboxing it.
     */
    @Tag(4)
    private Integer code;

    public Integer getCode() {
        return code;
    }

    public String getLeftIcon() {
        return leftIcon;
    }

    public String getMessage() {
        return message;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setLeftIcon(String leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRightIcon(String rightIcon) {
        this.rightIcon = rightIcon;
    }

    @Override
    public String toString() {
        return "PicDisplayInfo{" +
                "leftIcon='" + leftIcon + '\'' +
                ", rightIcon='" + rightIcon + '\'' +
                ", message='" + message + '\'' +
                ", code=" + code +
                '}';
    }
}
