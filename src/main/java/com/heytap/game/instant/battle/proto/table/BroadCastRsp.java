/*
 * Response for a table broadcast that carries a table ID and bytes alongside the code and msg
 * fields inherited from AuthDialogUtils; getCode and setCode override the parent's accessors and
 * work directly on the inherited code field.
 */
package com.heytap.game.instant.battle.proto.table;

import com.heytap.game.instant.common.AuthDialogUtils;

import io.protostuff.Tag;

import java.util.Arrays;

public class BroadCastRsp extends AuthDialogUtils {

    /**
     * These fields are numbered from 11 on the wire, and the numbers must stay unchanged for
     * already encoded responses to decode.
     */
    @Tag(11)
    private String tableId;
    @Tag(12)
    private byte[] msgContent;

    @Override
    public int getCode(){
        return code;
    }

    public byte[] getMsgContent() {
        return msgContent;
    }

    public String getTableId() {
        return tableId;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    public void setMsgContent(byte[] msgContent) {
        this.msgContent = msgContent;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte, so {1, 2} shows as [1, 2] and a null array as null.
        return "BroadCastRsp{" +
                "tableId='" + tableId + '\'' +
                ", msgContent=" + Arrays.toString(msgContent) +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
