package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * A player of the table wants to play again.
 */
public class BattleAgainNotify {
    @Tag(1)
    private String uid;

    public String getUid() {
        return uid;
    }
}
