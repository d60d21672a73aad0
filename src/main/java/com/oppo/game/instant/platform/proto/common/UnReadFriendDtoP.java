/*
 * Summarizes one user's messages: the user's info, an unread count, the latest message and the
 * full message list, under protostuff tags 1 to 4. Nothing here ties unReadMsgCount to
 * allMsgs.size() or lastMsg to an element of allMsgs; whoever fills the object must keep them
 * consistent.
 */
package com.oppo.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.List;

public class UnReadFriendDtoP
{
    @Tag(1)
    private UserInfoDtoP userInfo;

    /**
     * Boxed, so null means no count was set, distinct from 0 unread.
     */
    @Tag(2)
    private Integer unReadMsgCount;

    @Tag(3)
    private MsgDtoP lastMsg;

    @Tag(4)
    private List<MsgDtoP> allMsgs;

    @Override
    public String toString()
    {
        // Embeds the toString of every MsgDtoP in allMsgs, so the output grows with the list.
        return "UnReadFriendDtoP{" + "userInfo=" + userInfo + ", unReadMsgCount=" + unReadMsgCount + ", lastMsg=" + lastMsg + ", allMsgs=" + allMsgs + '}';
    }

    public UserInfoDtoP getUserInfo()
    {
        return userInfo;
    }

    public void setUserInfo(UserInfoDtoP userInfo)
    {
        this.userInfo = userInfo;
    }

    public Integer getUnReadMsgCount()
    {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(Integer unReadMsgCount)
    {
        this.unReadMsgCount = unReadMsgCount;
    }

    public MsgDtoP getLastMsg()
    {
        return lastMsg;
    }

    public void setLastMsg(MsgDtoP lastMsg)
    {
        this.lastMsg = lastMsg;
    }

    public List<MsgDtoP> getAllMsgs()
    {
        return allMsgs;
    }

    /**
     * Stores the given list by reference; later changes to it show through getAllMsgs.
     */
    public void setAllMsgs(List<MsgDtoP> allMsgs)
    {
        this.allMsgs = allMsgs;
    }
}
