/*
 * One player's progress entry: a player ID and an int schedule value. It is the element type of
 * UploadGameScheduleNotify's list.
 */
package com.oppo.game.instant.battle.proto.game;

import io.protostuff.Tag;

public class PlayerSchedule {
    @Tag(1)
    private String playerId;

    /**
     * Not range-checked here; it is 0 until set.
     */
    @Tag(2)
    private int schedule;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    @Override
    public String toString() {
        return "PlayerSchedule{" +
                "playerId='" + playerId + '\'' +
                ", schedule=" + schedule +
                '}';
    }
}
