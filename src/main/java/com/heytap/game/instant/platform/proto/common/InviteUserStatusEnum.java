package com.heytap.game.instant.platform.proto.common;

/**
 * States of one invited player: waiting, accepting, accepted or refused.
 */
public enum InviteUserStatusEnum {

    WAIT("0"), ACCEPT("1"), ACCEPTED("2"), REFUSE("3");

    private final String status;

    InviteUserStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
