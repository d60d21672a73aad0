/*
 * Holds one chat message under protostuff tags 1 to 8: id, type, timestamp, text content, the
 * sender as both a String id and a Long oid, the conversation id and an invite id.
 * UnReadConversation and UnReadFriendDtoP carry it both as the last message and as elements of
 * their message lists.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

public class MsgDtoP {
	
	@Tag(1)
	private String msgId;
	
	@Tag(2)
	private String msgType;
	
	/**
	 * A boxed Long, so an absent time stays null, and unboxing it into a long without a check
	 * throws NullPointerException.
	 */
	@Tag(3)
	private Long msgTime;
	
	@Tag(4)
	private String content;
	
	@Tag(5)
	private String senderId;

	/**
	 * Kept apart from senderId at tag 5. The sender is identified by a String and by a Long, and
	 * nothing in this class ties the two together, so each one must be set on its own.
	 */
	@Tag(6)
	private Long senderOid;
	
	@Tag(7)
	private String conversationId;
	
	@Tag(8)
    private String inviteId;

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public Long getMsgTime() {
        return msgTime;
    }

    public String getContent() {
        return content;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setSenderOid(Long senderOid) {
        this.senderOid = senderOid;
    }

    public Long getSenderOid() {
        return senderOid;
    }


	public String getConversationId() {
        return conversationId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(Long msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    @Override
    public String toString() {
        return "MsgDtoP{" +
                "msgId='" + msgId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", msgTime=" + msgTime +
                ", content='" + content + '\'' +
                ", senderId='" + senderId + '\'' +
                ", senderOid=" + senderOid +
                ", conversationId='" + conversationId + '\'' +
                ", inviteId='" + inviteId + '\'' +
                '}';
    }
}
