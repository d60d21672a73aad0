/*
 * Pairs a player id with an opaque ByteString payload under protostuff tags 1 and 2. The payload
 * is never parsed here, and toString relies on ByteString's own rendering.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

//服务器返回给客户端的消息
public class NotifyMsg {
    /**
     * Null until set, and wrapped in single quotes by toString.
     */
    @Tag(1)
    private String playerId;
    @Tag(2)
    private ByteString msgContent;

    public ByteString getMsgContent() {
        return msgContent;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setMsgContent(ByteString msgContent) {
        this.msgContent = msgContent;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public String toString() {
        return "NotifyMsg{" +
                "playerId='" + playerId + '\'' +
                ", msgContent=" + msgContent +
                '}';
    }
}
