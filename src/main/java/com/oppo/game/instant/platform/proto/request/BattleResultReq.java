/*
 * Holds one battleId string as protostuff tag 1, with a plain getter and setter and a toString
 * that quotes the value.
 */
package com.oppo.game.instant.platform.proto.request;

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
