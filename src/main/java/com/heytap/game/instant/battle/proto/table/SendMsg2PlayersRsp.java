/*
 * Response to sending a message to players, holding a table ID and byte payload next to the code
 * and msg inherited from AuthDialogUtils.
 */
package com.heytap.game.instant.battle.proto.table;

import com.heytap.game.instant.common.AuthDialogUtils;

import io.protostuff.Tag;

import java.util.Arrays;

public class SendMsg2PlayersRsp extends AuthDialogUtils {

    /**
     * Tags 11 and 12 number these fields on the wire; toString renders the bytes with
     * Arrays.toString, so a two-byte array prints as [1, 2].
     */
    @Tag(11)
    private String tableId;
    @Tag(12)
    private byte[] msgContent;

    public byte[] getMsgContent() {
        return msgContent;
    }

    public String getTableId() {
        return tableId;
    }

    public void setMsgContent(byte[] msgContent) {
        this.msgContent = msgContent;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    @Override
    public String toString() {
        return "SendMsg2PlayersRsp{" +
                "tableId='" + tableId + '\'' +
                ", msgContent=" + Arrays.toString(msgContent) +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
