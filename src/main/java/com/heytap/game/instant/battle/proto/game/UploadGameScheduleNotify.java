/*
 * Carries a list of PlayerSchedule entries from a separate package under protostuff tag 1. The
 * list is stored and returned by reference, with no copy and no replacement for null, and toString
 * prints it through each element's own toString.
 */
package com.heytap.game.instant.battle.proto.game;

import com.oppo.game.instant.battle.proto.game.PlayerSchedule;

import io.protostuff.Tag;

import java.util.List;

public class UploadGameScheduleNotify {
    @Tag(value = 1)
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
