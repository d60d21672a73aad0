package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

/**
 * The local player's progress in the current game, sent to the game server.
 */
public class UploadGameSchedule {
    @Tag(1)
    private int schedule;

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }
}
