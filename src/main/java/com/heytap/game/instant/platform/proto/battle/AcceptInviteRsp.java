/*
 * Reply to accepting an invite, carrying two status strings: one for the invited user and one for
 * the invitation.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

public class AcceptInviteRsp {

    @Tag(1)
    private String inviteUserStatus;

    /**
     * The accessors are getInviteStauts and setInviteStauts, matching the field name; its wire
     * position comes from tag 2, not from the name.
     */
    @Tag(2)
    private String inviteStauts;

    public String getInviteStauts() {
        return inviteStauts;
    }

    public String getInviteUserStatus() {
        return inviteUserStatus;
    }

    public void setInviteStauts(String inviteStauts) {
        this.inviteStauts = inviteStauts;
    }

    public void setInviteUserStatus(String inviteUserStatus) {
        this.inviteUserStatus = inviteUserStatus;
    }

    @Override
    public String toString() {
        return "InviteGameRsp{" +
                "inviteUserStatus=" + inviteUserStatus +
                ", inviteStauts=" + inviteStauts +
                '}';
    }
}
