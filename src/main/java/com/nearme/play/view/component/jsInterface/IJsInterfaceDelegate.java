package com.nearme.play.view.component.jsInterface;

public interface IJsInterfaceDelegate {

    /**
     * 使用键盘
     *
     * @param label flag
     */
    void webCompKeyboard(int label);

}
