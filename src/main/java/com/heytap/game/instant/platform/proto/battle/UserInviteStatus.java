package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * One invited player and the state of the invitation (see InviteUserStatusEnum).
 */
public class UserInviteStatus {
    @Tag(1)
    private String uid;

    @Tag(2)
    private String inviteStatus;

    @Tag(3)
    private boolean robot;

    public String getUid() {
        return uid;
    }

    public String getInviteStatus() {
        return inviteStatus;
    }

    public boolean isRobot() {
        return robot;
    }
}
