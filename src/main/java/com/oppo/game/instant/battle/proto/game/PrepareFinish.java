/*
 * Preload-finished notice naming the game and the battle by string IDs under tags 1 and 2.
 */
package com.oppo.game.instant.battle.proto.game;

import io.protostuff.Tag;

public class PrepareFinish {
    /**
     * Both IDs are null until set.
     */
    @Tag(1)
    private String gameId;

    @Tag(2)
    private String battleId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    @Override
    public String toString() {
        return "PrepareFinish{" +
                "gameId='" + gameId + '\'' +
                ", battleId='" + battleId + '\'' +
                '}';
    }
}
