package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

import java.util.List;

/**
 * Asks for the online status of friends.
 */
public class FriendStatusReq {
    @Tag(1)
    private List<String> friendIds;

    public void setFriendIds(List<String> friendIds) {
        this.friendIds = friendIds;
    }
}
