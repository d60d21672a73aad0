/*
 * Adds one ButtonRsp to the base popup at tag 101, and its text form puts the parent's output
 * under father= ahead of the button.
 */
package com.heytap.instant.game.web.proto.popup;

import io.protostuff.Tag;

public class TextPopupRsp extends PopupRsp{

    @Tag(101)
    private ButtonRsp buttonRsp;

    public ButtonRsp getButtonRsp() {
        return buttonRsp;
    }

    public void setButtonRsp(ButtonRsp buttonRsp) {
        this.buttonRsp = buttonRsp;
    }

    @Override
    public String toString() {
        return "TextPopupRsp{" +
                "father=" + super.toString() +
                "buttonRsp=" + buttonRsp +
                '}';
    }
}
