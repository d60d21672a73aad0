/*
 * Summarizes unread messages from one friend under protostuff tags 1 to 4: the friend's
 * UserInfoDtoP, the unread count, the last message and the list of messages.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.List;

public class UnReadFriendDtoP {
	
	@Tag(1)
	private UserInfoDtoP userInfo;
	
	@Tag(2)
	private Integer unReadMsgCount;
	
	@Tag(3)
	private MsgDtoP lastMsg;
	
	@Tag(4)
	private List<MsgDtoP> allMsgs;

	public List<MsgDtoP> getAllMsgs() {
		return allMsgs;
	}

	public MsgDtoP getLastMsg() {
		return lastMsg;
	}

	public Integer getUnReadMsgCount() {
		return unReadMsgCount;
	}

    public UserInfoDtoP getUserInfo() {
        return userInfo;
    }

    public void setAllMsgs(List<MsgDtoP> allMsgs) {
        this.allMsgs = allMsgs;
    }

    public void setLastMsg(MsgDtoP lastMsg) {
        this.lastMsg = lastMsg;
    }

    /**
     * Stores null as given. Unlike UnReadConversation.setUnReadMsgCount, it does not turn null
     * into 0, so readers must handle a null count.
     */
    public void setUnReadMsgCount(Integer unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public void setUserInfo(UserInfoDtoP userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "UnReadFriendDtoP{" +
                "userInfo=" + userInfo +
                ", unReadMsgCount=" + unReadMsgCount +
                ", lastMsg=" + lastMsg +
                ", allMsgs=" + allMsgs +
                '}';
    }
}
