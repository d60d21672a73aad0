/*
 * Message a client sends upward with opaque content bytes and a boolean flag. Protostuff
 * serializes the fields by their @Tag numbers, so changing a number breaks compatibility with
 * peers that still use the old one.
 */
package com.oppo.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

/**
 * Description: 上行玩家数据消息
 */
public class BroadCast {

    @Tag(1)
    private ByteString msgContent;

    /**
     * Starts as true for objects built with new, so the flag is on unless set to false.
     */
    @Tag(2)
    private boolean excepteSelf =true;

    public ByteString getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(ByteString msgContent) {
        this.msgContent = msgContent;
    }

    public boolean isExcepteSelf() {
        return excepteSelf;
    }

    public void setExcepteSelf(boolean excepteSelf) {
        this.excepteSelf = excepteSelf;
    }

    @Override
    public String toString() {
        return "BroadCast{" +
                "msgContent=" + msgContent +
                ", excepteSelf=" + excepteSelf +
                '}';
    }
}
