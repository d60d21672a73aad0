/*
 * Adds a left and a right button, each a ButtonRsp, to the base popup at tags 101 and 102.
 */
package com.heytap.instant.game.web.proto.popup;

import io.protostuff.Tag;

public class RefundPopupRsp extends PopupRsp{
    /**
     * 左按钮
     */
    @Tag(101)
    private ButtonRsp leftButton;

    /**
     * 右按钮
     */
    @Tag(102)
    private ButtonRsp rightButton;

    public ButtonRsp getLeftButton() {
        return leftButton;
    }

    public ButtonRsp getRightButton() {
        return rightButton;
    }

    public void setLeftButton(ButtonRsp leftButton) {
        this.leftButton = leftButton;
    }

    public void setRightButton(ButtonRsp rightButton) {
        this.rightButton = rightButton;
    }

    /**
     * Starts with PopupRsp's text after father=, then appends each button's own ButtonRsp text, or
     * null for a button that was never set.
     */
    @Override
    public String toString() {
        return "RefundPopupRsp{" +
                "father=" + super.toString() +
                "leftButton=" + leftButton +
                ", rightButton=" + rightButton +
                '}';
    }
}
