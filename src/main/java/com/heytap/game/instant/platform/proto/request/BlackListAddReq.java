package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Puts a user on the black list.
 */
public class BlackListAddReq {
    @Tag(1)
    private long oid;

    public void setOid(long oid) {
        this.oid = oid;
    }
}
