/*
 * Answers an invitation, named by its id, with a new status string, and adds the region and
 * platform code.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Answers a game invitation (see InviteUserStatusEnum for the status).
 */
public class ChangeInviteStatusReq {
    @Tag(1)
    private String invitationId;

    /**
     * The setter takes any string without checking it against the enum's codes.
     */
    @Tag(2)
    private String status;

    @Tag(3)
    private String region;

    @Tag(4)
    private String platCode;

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }
}
