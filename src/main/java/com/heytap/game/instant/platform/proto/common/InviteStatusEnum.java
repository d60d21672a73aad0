/*
 * Maps each invitation state to the string code sent on the wire.
 */
package com.heytap.game.instant.platform.proto.common;

/**
 * States of a team table's invitation.
 */
public enum InviteStatusEnum {

    /**
     * Compare wire values against getStatus(), not against the constant names.
     */
    NORMAL("0"), NOT_EXIST("1");

    private final String status;

    InviteStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
