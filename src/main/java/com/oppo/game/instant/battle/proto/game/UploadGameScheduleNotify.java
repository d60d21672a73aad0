/*
 * Progress update carrying a list of PlayerSchedule entries under tag 1.
 */
package com.oppo.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

public class UploadGameScheduleNotify {
    /**
     * Null until set. The getter returns the stored list itself rather than a copy.
     */
    @Tag(1)
    private List<PlayerSchedule> playerScheduleList;

    public List<PlayerSchedule> getPlayerScheduleList() {
        return playerScheduleList;
    }

    public void setPlayerScheduleList(List<PlayerSchedule> playerScheduleList) {
        this.playerScheduleList = playerScheduleList;
    }

    @Override
    public String toString() {
        return "UploadGameScheduleNotify{" +
                "playerScheduleList=" + playerScheduleList +
                '}';
    }
}
