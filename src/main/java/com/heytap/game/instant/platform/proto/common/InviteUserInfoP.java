package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * One invited user and the state of the invitation.
 */
public class InviteUserInfoP {
    @Tag(1)
    private String uid;

    @Tag(2)
    private String status;

    public String getUid() {
        return uid;
    }

    public String getStatus() {
        return status;
    }
}
