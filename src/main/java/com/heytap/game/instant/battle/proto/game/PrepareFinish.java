/*
 * Carries the game id and battle id as strings under protostuff tags 1 and 2, with plain accessors
 * and a toString that quotes both. Each value is null until its setter is called.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

public class PrepareFinish {
    @Tag(1)
    private String gameId;

    @Tag(2)
    private String battleId;

    public String getBattleId() {
        return battleId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String toString() {
        return "PrepareFinish{" +
                "gameId='" + gameId + '\'' +
                ", battleId='" + battleId + '\'' +
                '}';
    }
}
