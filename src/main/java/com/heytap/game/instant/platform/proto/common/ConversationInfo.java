package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * A chat conversation and the friend it is held with.
 */
public class ConversationInfo {
    @Tag(1)
    private String id;

    @Tag(2)
    private IMFriendInfo owner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public IMFriendInfo getOwner() {
        return owner;
    }

    public void setOwner(IMFriendInfo owner) {
        this.owner = owner;
    }
}
