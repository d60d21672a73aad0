/*
 * Client request to multicast an opaque payload, with the excepteSelf flag defaulting to true. Its
 * shape matches BroadCast field for field, including tags 1 and 2.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class MultiCastReq {
    @Tag(1)
    private ByteString msgContent;
    /**
     * A newly constructed request keeps true here until the setter changes it.
     */
    @Tag(2)
    private boolean excepteSelf = true;

    public ByteString getMsgContent() {
        return msgContent;
    }

    public boolean isExcepteSelf() {
        return excepteSelf;
    }

    public void setExcepteSelf(boolean excepteSelf) {
        this.excepteSelf = excepteSelf;
    }

    public void setMsgContent(ByteString msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public String toString() {
        return "MultiCastReq{" +
                "msgContent=" + msgContent +
                ", excepteSelf=" + excepteSelf +
                '}';
    }
}
