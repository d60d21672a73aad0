/*
 * Carries one display item: a left icon, a right icon, a text message and an integer code, each
 * serialized by protostuff under its tag.
 */
package com.heytap.instant.game.web.proto.display;

import io.protostuff.Tag;

public class PicDisplayDto {

    @Tag(1)
    private String leftIcon;

    @Tag(2)
    private String rightIcon;

    //展示文字
    @Tag(3)
    private String message;

    /**
     * Boxed Integer, so code is null when never set rather than 0.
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

    /**
     * Quotes the three string fields and leaves code bare, e.g. message "hi" and code 3 end the
     * string with message='hi', code=3}.
     */
    @Override
    public String toString() {
        return "PicDisplayDto{" +
                "leftIcon='" + leftIcon + '\'' +
                ", rightIcon='" + rightIcon + '\'' +
                ", message='" + message + '\'' +
                ", code=" + code +
                '}';
    }
}
