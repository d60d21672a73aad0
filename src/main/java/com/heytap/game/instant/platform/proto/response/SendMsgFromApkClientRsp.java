/*
 * Reports the outcome of sending a message to a friend: whether it was acknowledged, a numeric
 * failure reason, the conversation id, extra data, and the unread state bundled as a nested
 * UnReadRecordRsp. The fields are protostuff-tagged 1 to 6, and the class holds no logic.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class SendMsgFromApkClientRsp {

    /**
     * 好友Id
     */
    @Tag(1)
    private String friendId;

    /**
     * 未读消息、会话
     */
    @Tag(2)
    private UnReadRecordRsp unReadRecordRsp;

    /**
     * 扩展信息
     */
    @Tag(3)
    private String msgExtra;

    /**
     * 消息发送成功、失败标志
     */
    @Tag(4)
    private boolean ackResult;

    /**
     * 会话ID
     */
    @Tag(5)
    private String conversationId;

    /**
     * 消息发送失败原因
     */
    @Tag(6)
    private int ackReason;

    public int getAckReason() {
        return ackReason;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getMsgExtra() {
        return msgExtra;
    }

    public UnReadRecordRsp getUnReadRecordRsp() {
        return unReadRecordRsp;
    }

    /**
     * ackResult and ackReason are primitives, so an unset response reads as false with reason 0
     * and cannot be told apart from an explicit failure with reason 0.
     */
    public boolean isAckResult() {
        return ackResult;
    }

    public void setAckReason(final int ackReason) {
        this.ackReason = ackReason;
    }

    public void setAckResult(final boolean ackResult) {
        this.ackResult = ackResult;
    }

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }

    public void setFriendId(final String friendId) {
        this.friendId = friendId;
    }

    public void setMsgExtra(final String msgExtra) {
        this.msgExtra = msgExtra;
    }

    public void setUnReadRecordRsp(final UnReadRecordRsp unReadRecordRsp) {
        this.unReadRecordRsp = unReadRecordRsp;
    }

    /**
     * Prints the nested unReadRecordRsp through its own toString, so the whole unread payload
     * appears in the output.
     */
    @Override
    public String toString() {
        return "SendMsgFromApkClientRsp{" +
                "friendId='" + friendId + '\'' +
                ", unReadRecordRsp=" + unReadRecordRsp +
                ", msgExtra='" + msgExtra + '\'' +
                ", ackResult=" + ackResult +
                ", conversationId='" + conversationId + '\'' +
                ", ackReason=" + ackReason +
                '}';
    }
}
