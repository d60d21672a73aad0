/*
 * Message body for a broadcast: an opaque ByteString payload and an excepteSelf flag that defaults
 * to true. Protostuff encodes each field under its @Tag number.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class BroadCast {
    @Tag(1)
    private ByteString msgContent;
    /**
     * Initialised to true, so a newly constructed instance keeps true until setExcepteSelf changes
     * it.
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
        return "BroadCast{" +
                "msgContent=" + msgContent +
                ", excepteSelf=" + excepteSelf +
                '}';
    }
}
