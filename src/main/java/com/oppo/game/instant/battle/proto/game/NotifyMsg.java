/*
 * Data the server hands out during a game: a player ID plus opaque content bytes.
 */
package com.oppo.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

/**
 * Description: 游戏过程中，服务器分发来的自定义数据内容
 */
public class NotifyMsg {

    @Tag(1)
    private String playerId;

    /**
     * The bytes are not interpreted here; their format is left to the game code.
     */
    @Tag(2)
    private ByteString msgContent;


    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public ByteString getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(ByteString msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public String toString() {
        return "NotifyMsg{" +
                "playerId='" + playerId + '\'' +
                ", msgContent=" + msgContent +
                '}';
    }
}
