package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Looks a user up by id.
 */
public class IMSearchFriendReq {
    @Tag(1)
    private long oid;

    public void setOid(long oid) {
        this.oid = oid;
    }
}
