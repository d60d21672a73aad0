/*
 * Summarizes the unread state of one conversation under protostuff tags 1 to 4: its
 * ConversationInfo, the unread count, the last message and the list of messages. It mirrors
 * UnReadFriendDtoP, which holds the same data keyed by a user instead of a conversation.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.List;

public class UnReadConversation {

    @Tag(1)
    private ConversationInfo conversationInfo;

    @Tag(2)
    private Integer unReadMsgCount;

    @Tag(3)
    private MsgDtoP lastMsg;

    @Tag(4)
    private List<MsgDtoP> allMsgs;

    public List<MsgDtoP> getAllMsgs() {
        return allMsgs;
    }

    public ConversationInfo getConversationInfo() {
        return conversationInfo;
    }

    public MsgDtoP getLastMsg() {
        return lastMsg;
    }

    public Integer getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setAllMsgs(List<MsgDtoP> allMsgs) {
        this.allMsgs = allMsgs;
    }

    public void setConversationInfo(ConversationInfo conversationInfo) {
        this.conversationInfo = conversationInfo;
    }

    public void setLastMsg(MsgDtoP lastMsg) {
        this.lastMsg = lastMsg;
    }

    /**
     * Turns null into 0: setUnReadMsgCount(null) stores 0 and setUnReadMsgCount(3) stores 3. The
     * getter can still return null if this setter was never called.
     */
    public void setUnReadMsgCount(Integer count) {
        this.unReadMsgCount = count == null ? 0 : count;
    }

    @Override
    public String toString() {
        return "UnReadConversation{" +
                "conversationInfo=" + conversationInfo +
                ", unReadMsgCount=" + unReadMsgCount +
                ", lastMsg=" + lastMsg +
                ", allMsgs=" + allMsgs +
                '}';
    }
}
