package com.oppo.game.instant.platform.proto.request;

import io.a.z;

/**
 * Request for a status summary of one battle, keyed only by its id.
 */
public class SummaryStatusReq {
    @z(a = 1)
    private String battleId;

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    @Override
    public String toString() {
        return "SummaryStatusReq{" +
                "battleId='" + battleId + '\'' +
                '}';
    }
}
