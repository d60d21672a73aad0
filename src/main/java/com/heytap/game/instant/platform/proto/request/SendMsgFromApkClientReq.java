/*
 * Carries one chat message sent from an APK client: the target friend, message type, content and
 * extra data, the conversation, a numeric id, client version, message id and invite id. The
 * protostuff @Tag numbers 1 to 9 identify each field when serialized, so they, not the field order
 * or names, decide how peers read the data. Every field is a reference type, so any value the
 * sender leaves out stays null.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class SendMsgFromApkClientReq {

    /**
     * Changing or reusing one of these tag numbers breaks compatibility with data already written
     * or read under the old numbering.
     */
    @Tag(1)
    private String friendId;
    @Tag(2)
    private String msgType;
    @Tag(3)
    private String msgContent;
    @Tag(4)
    private String msgExtra;
    @Tag(5)
    private String conversationId;
    /**
     * The only numeric field here; it is a Long, so an unset value reads as null rather than zero.
     */
    @Tag(6)
    private Long fOid;

    @Tag(7)
    private String clientV;

    @Tag(8)
    private String msgId;

    @Tag(9)
    private String inviteId;

    public SendMsgFromApkClientReq() {
    }

    public String getClientV() {
        return clientV;
    }

    public void setClientV(String clientV) {
        this.clientV = clientV;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgExtra() {
        return msgExtra;
    }

    public void setMsgExtra(String msgExtra) {
        this.msgExtra = msgExtra;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * The accessor names keep the field's lowercase first letter, as in getfOid and setfOid.
     */
    public Long getfOid() {
        return fOid;
    }

    public void setfOid(Long fOid) {
        this.fOid = fOid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    /**
     * Prints every field, including the full message content and extra data, so anything that logs
     * this object writes the message body as well.
     */
    @Override
    public String toString() {
        return "SendMsgFromApkClientReq{" +
                "friendId='" + friendId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", msgExtra='" + msgExtra + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", fOid=" + fOid +
                ", clientV='" + clientV + '\'' +
                ", msgId='" + msgId + '\'' +
                ", inviteId='" + inviteId + '\'' +
                '}';
    }
}
