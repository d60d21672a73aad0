package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * A user's online status, pushed for the users the client subscribed to.
 */
public class UserOnlineStatusRsp {
    @Tag(1)
    private String uid;

    @Tag(2)
    private String onlineStatus;

    public String getUid() {
        return uid;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }
}
