/*
 * Delivered form of a targeted message: the table id and the sending player's id travel with the
 * opaque payload, tagged 1 to 3. The recipient list from SendMsg2Players has no field here.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class SendMsg2PlayersNotify {
    @Tag(1)
    private String tableId;
    /**
     * Identifies who sent the payload; it is null until set, and toString then prints 'null'
     * inside quotes.
     */
    @Tag(2)
    private String senderPlayerId;
    @Tag(3)
    private ByteString msgContent;

    public ByteString getMsgContent() {
        return msgContent;
    }

    public String getSenderPlayerId() {
        return senderPlayerId;
    }

    public String getTableId() {
        return tableId;
    }

    public void setMsgContent(ByteString msgContent) {
        this.msgContent = msgContent;
    }

    public void setSenderPlayerId(String senderPlayerId) {
        this.senderPlayerId = senderPlayerId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    @Override
    public String toString() {
        return "SendMsg2PlayersNotify{" +
                "tableId='" + tableId + '\'' +
                ", senderPlayerId='" + senderPlayerId + '\'' +
                ", msgContent=" + msgContent +
                '}';
    }
}
