/*
 * Holds a list of UnReadFriendDtoP as protostuff tag 1, with a plain getter and setter that share
 * the caller's list. toString prints null when the list was never set.
 */
package com.oppo.game.instant.platform.proto.response;

import com.oppo.game.instant.platform.proto.common.UnReadFriendDtoP;

import io.protostuff.Tag;

import java.util.List;

public class UnReadFriendRsp {

    @Tag(1)
    private List<UnReadFriendDtoP> unReadFriends;

    public List<UnReadFriendDtoP> getUnReadFriends() {
        return unReadFriends;
    }

    public void setUnReadFriends(List<UnReadFriendDtoP> unReadFriends) {
        this.unReadFriends = unReadFriends;
    }

    @Override
    public String toString() {
        return "UnReadFriendRsp{" +
                "unReadFriends=" + unReadFriends +
                '}';
    }
}
