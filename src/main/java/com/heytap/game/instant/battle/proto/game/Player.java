package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

/**
 * One player of a finished game, as GameOverNotify lists them.
 */
public class Player {
    @Tag(1)
    private String uid;

    @Tag(2)
    private String playerId;

    @Tag(3)
    private boolean robot;

    public String getUid() {
        return uid;
    }

    public String getPlayerId() {
        return playerId;
    }

    public boolean isRobot() {
        return robot;
    }
}
