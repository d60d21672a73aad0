/*
 * Carries only a battle id, serialized as protostuff tag 1, for asking about the summary status of
 * that battle.
 */
package com.heytap.game.instant.platform.proto.request;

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
