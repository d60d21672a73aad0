/*
 * Pairs a success flag with the play-again state of each player of the table.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

import java.util.List;

/**
 * Answer to GetAllAgainStatusReq: each player's status.
 */
public class GetAllAgainStatusRsp {
    @Tag(1)
    private boolean ret;

    /**
     * Field 2; null when the answer carries no list, so check it before iterating.
     */
    @Tag(2)
    private List<UserStatus> userStatusList;

    public boolean isRet() {
        return ret;
    }

    public List<UserStatus> getUserStatusList() {
        return userStatusList;
    }
}
