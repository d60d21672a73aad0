package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * Invites the players of a table to a game.
 */
public class InviteGameReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
