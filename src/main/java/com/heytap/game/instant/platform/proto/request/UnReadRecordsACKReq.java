/*
 * Acknowledges one read message from a friend, naming the friend, the message id and the message
 * type.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Marks a friend's chat message as read.
 */
public class UnReadRecordsACKReq {
    @Tag(1)
    private String friendId;

    @Tag(2)
    private String msgId;

    /**
     * A plain string code rather than an enum, so any value is sent as given.
     */
    @Tag(3)
    private String msgType;

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
