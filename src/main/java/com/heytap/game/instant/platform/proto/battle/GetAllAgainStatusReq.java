package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * Asks which players of the table want to play again.
 */
public class GetAllAgainStatusReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
