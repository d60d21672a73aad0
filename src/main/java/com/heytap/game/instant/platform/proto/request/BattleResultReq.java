/*
 * Wraps a single battleId under protostuff tag 1 as the input of a battle-result query; toString
 * prints it quoted for logs.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class BattleResultReq {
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
        return "BattleResultReq{" +
                "battleId='" + battleId + '\'' +
                '}';
    }
}
