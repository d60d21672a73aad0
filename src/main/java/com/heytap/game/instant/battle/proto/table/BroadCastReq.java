/*
 * Request body for broadcasting raw bytes to a table, serialised by protostuff through the numbers
 * on each @Tag; the accessors only read and write the three fields.
 */
package com.heytap.game.instant.battle.proto.table;

import io.protostuff.Tag;

public class BroadCastReq {

    /**
     * Tag numbers, not field names, identify each field on the wire, so renumbering one breaks
     * decoding of bytes already written.
     */
    @Tag(1)
    private String tableId;
    @Tag(2)
    private byte[] msgContent;

    @Tag(3)
    private boolean exceptSelf;

    public byte[] getMsgContent() {
        return msgContent;
    }

    public String getTableId() {
        return tableId;
    }

    public boolean isExceptSelf() {
        return exceptSelf;
    }

    public void setExceptSelf(boolean exceptSelf) {
        this.exceptSelf = exceptSelf;
    }

    public void setMsgContent(byte[] msgContent) {
        this.msgContent = msgContent;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    @Override
    public String toString() {
        return "BroadCastReq{" +
                "tableId='" + tableId + '\'' +
                ", msgContent=" + msgContent +
                ", exceptSelf=" + exceptSelf +
                '}';
    }
}
