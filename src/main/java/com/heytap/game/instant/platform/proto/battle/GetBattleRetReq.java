/*
 * Request asking for a battle's result by its battleId, the only field, sent as protostuff tag 1.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

public class GetBattleRetReq {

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
        return "GetBattleRetReq{" +
                "battleId='" + battleId + '\'' +
                '}';
    }
}
