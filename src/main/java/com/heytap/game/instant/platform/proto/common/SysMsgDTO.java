/*
 * Wraps a system message as an int type code plus a generic content object, under protostuff tags
 * 1 and 2. SysMsgTypeDef lists type codes such as INVITE_BATTLE_TOAST, whose content is an
 * InviteGameToastInfoDto.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

public class SysMsgDTO<T> {

    @Tag(1)
    private int systemMsgType;

    @Tag(2)
    private T systemMsgContent;

    public T getSystemMsgContent() {
        return systemMsgContent;
    }

    public int getSystemMsgType() {
        return systemMsgType;
    }

    public void setSystemMsgContent(T systemMsgContent) {
        this.systemMsgContent = systemMsgContent;
    }

    public void setSystemMsgType(int systemMsgType) {
        this.systemMsgType = systemMsgType;
    }

    @Override
    public String toString() {
        return "SysMsgDTO{" +
                "systemMsgType=" + systemMsgType +
                ", systemMsgContent=" + systemMsgContent +
                '}';
    }
}
