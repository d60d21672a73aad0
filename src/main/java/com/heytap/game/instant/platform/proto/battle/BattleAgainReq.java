package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * Asks the table to play again.
 */
public class BattleAgainReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
