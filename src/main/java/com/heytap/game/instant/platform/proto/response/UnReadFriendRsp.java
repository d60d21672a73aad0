/*
 * Returns two lists of unread state, unread friends and unread conversations, tagged 1 and 2 for
 * protostuff.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.UnReadConversation;
import com.heytap.game.instant.platform.proto.common.UnReadFriendDtoP;

import io.protostuff.Tag;

import java.util.List;

public class UnReadFriendRsp {
    /**
     * 未读好友列表
     */
    @Tag(1)
    private List<UnReadFriendDtoP> unReadFriends;

    /**
     * 未读会话列表
     */
    @Tag(2)
    private List<UnReadConversation> unReadConversations;

    /**
     * Getters return the stored lists directly, so a caller's changes to them show up in this
     * response.
     */
    public List<UnReadConversation> getUnReadConversations() {
        return unReadConversations;
    }

    public List<UnReadFriendDtoP> getUnReadFriends() {
        return unReadFriends;
    }

    public void setUnReadConversations(final List<UnReadConversation> unReadConversations) {
        this.unReadConversations = unReadConversations;
    }

    public void setUnReadFriends(final List<UnReadFriendDtoP> unReadFriends) {
        this.unReadFriends = unReadFriends;
    }

    /**
     * Prints both lists through their elements' own toString, which can grow long for large unread
     * sets; a null list prints as null.
     */
    @Override
    public String toString() {
        return "UnReadFriendRsp{" + "unReadFriends=" + unReadFriends + ", unReadConversations=" + unReadConversations + '}';
    }
}
