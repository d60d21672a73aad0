/*
 * Delivered form of a multicast message, holding the table id, an optional camp id, the opaque
 * payload and the sending player's id. Protostuff tags these 1 to 4.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class MultiCastNotify {
    @Tag(1)
    private String tableId;
    /**
     * Kept as a boxed Integer with Integer accessors, so null passes through unchanged, unlike the
     * int-taking setters in the game-over notices.
     */
    @Tag(2)
    private Integer campId;
    @Tag(3)
    private ByteString msgContent;
    @Tag(4)
    private String senderPlayerId;

    public Integer getCampId() {
        return campId;
    }

    public ByteString getMsgContent() {
        return msgContent;
    }

    public String getSenderPlayerId() {
        return senderPlayerId;
    }

    public String getTableId() {
        return tableId;
    }

    public void setCampId(Integer campId) {
        this.campId = campId;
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

    /**
     * Prints the fields in a different order from their tags.
     */
    @Override
    public String toString() {
        return "MultiCastNotify{" +
                "campId='" + campId + '\'' +
                ", msgContent=" + msgContent +
                ", tableId=" + tableId +
                ", senderPlayerId=" + senderPlayerId +
                '}';
    }
}
