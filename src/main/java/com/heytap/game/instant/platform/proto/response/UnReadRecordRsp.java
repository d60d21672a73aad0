/*
 * Groups a list of unread messages with a friend's profile and conversation details under
 * protostuff tags 1 to 3; SendMsgFromApkClientRsp embeds it to carry unread state alongside a send
 * result.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.ConversationInfo;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;

import io.protostuff.Tag;

import java.util.List;

public class UnReadRecordRsp {

    /**
     * 未读消息
     */
    @Tag(1)
    private List<MsgDtoP> unReadMsgs;

    /**
     * 好友信息
     */
    @Tag(2)
    private UserInfoDtoP friendInfo;

    /**
     * 会话信息
     */
    @Tag(3)
    private ConversationInfo conversationInfo;

    public ConversationInfo getConversationInfo() {
        return conversationInfo;
    }

    public UserInfoDtoP getFriendInfo() {
        return friendInfo;
    }

    /**
     * Returns the stored list, or null when it was never set, so code iterating it needs a null
     * check.
     */
    public List<MsgDtoP> getUnReadMsgs() {
        return unReadMsgs;
    }

    public void setConversationInfo(final ConversationInfo conversationInfo) {
        this.conversationInfo = conversationInfo;
    }

    public void setFriendInfo(final UserInfoDtoP friendInfo) {
        this.friendInfo = friendInfo;
    }

    public void setUnReadMsgs(final List<MsgDtoP> unReadMsgs) {
        this.unReadMsgs = unReadMsgs;
    }

    @Override
    public String toString() {
        return "UnReadRecordRsp{" + "unReadMsgs=" + unReadMsgs + ", friendInfo=" + friendInfo + ", conversationInfo=" + conversationInfo + '}';
    }
}
