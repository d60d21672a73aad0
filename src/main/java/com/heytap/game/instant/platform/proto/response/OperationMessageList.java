/*
 * Bundles an untyped list of messages with a boolean end flag for protostuff transfer.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

public class OperationMessageList {

    /**
     * Raw List: element types are not checked at compile time, so readers must cast each element
     * themselves.
     */
    @Tag(1)
    private List msgList;

    @Tag(2)
    private boolean end;

    public OperationMessageList() {
    }

    public boolean getEnd() {
        return end;
    }

    public List getMsgList() {
        return msgList;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setMsgList(List msgList) {
        this.msgList = msgList;
    }

    @Override
    public String toString() {
        return "OperationMessageList{" +
                "msgList=" + msgList +
                ", end=" + end +
                '}';
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getMsgList.
     */
    public OperationMessageList(List msgList, boolean end) {
        this.msgList = msgList;
        this.end = end;
    }
}
