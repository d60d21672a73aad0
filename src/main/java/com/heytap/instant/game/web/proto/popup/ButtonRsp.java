/*
 * Describes one popup button as a type code, a label and a jump content string under protostuff
 * tags 1 to 3; TextPopupRsp and RefundPopupRsp hold it as fields.
 */
package com.heytap.instant.game.web.proto.popup;

import io.protostuff.Tag;

public class ButtonRsp {

    /**
     * Boxed Integer, so an absent type reads as null, and unboxing it to int would throw
     * NullPointerException.
     */
    @Tag(1)
    private Integer type;

    @Tag(2)
    private String buttonName;

    @Tag(3)
    private String jumpContent;

    public String getButtonName() {
        return buttonName;
    }

    public String getJumpContent() {
        return jumpContent;
    }

    public Integer getType() {
        return type;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setJumpContent(String jumpContent) {
        this.jumpContent = jumpContent;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ButtonRsp{" +
                "type=" + type +
                ", buttonName='" + buttonName + '\'' +
                ", jumpContent='" + jumpContent + '\'' +
                '}';
    }
}
