/*
 * Request to send one byte payload to a chosen set of players at a table, serialised by protostuff
 * under tags 1 to 3.
 */
package com.heytap.game.instant.battle.proto.table;

import io.protostuff.Tag;

import java.util.Set;

public class SendMsg2PlayersReq {

    @Tag(1)
    private String tableId;
    @Tag(2)
    private byte[] msgContent;
    /**
     * As a Set, it holds a uid added twice only once; the setter keeps the caller's set itself
     * rather than a copy.
     */
    @Tag(3)
    private Set<String> uids;

    public byte[] getMsgContent() {
        return msgContent;
    }

    public String getTableId() {
        return tableId;
    }

    public Set<String> getUids() {
        return uids;
    }

    public void setMsgContent(byte[] msgContent) {
        this.msgContent = msgContent;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setUids(Set<String> uids) {
        this.uids = uids;
    }

    @Override
    public String toString() {
        return "SendMsg2PlayersReq{" +
                "tableId='" + tableId + '\'' +
                ", msgContent=" + msgContent +
                ", uids=" + uids +
                '}';
    }
}
