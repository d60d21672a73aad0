package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * Answer to IMSearchFriendReq.
 */
public class IMSearchFriendRsp {

    @Tag(1)
    private String uid;

    /**
     * The uid of the user found, empty when nobody has the searched id.
     */
    public String getUid() {
        return uid;
    }
}
