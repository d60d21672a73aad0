/*
 * Carries one battleId string as protostuff tag 1. Its layout matches BattleResultReq, but the two
 * types share no code.
 */
package com.oppo.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class SummaryStatusReq {
    @Tag(1)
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
