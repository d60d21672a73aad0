package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

/**
 * Tells the players at a table who has left the game (got away).
 */
public class GetWayNotify {
    @Tag(1)
    private List<String> playerIdList;

    public List<String> getPlayerIdList() {
        return playerIdList;
    }
}
