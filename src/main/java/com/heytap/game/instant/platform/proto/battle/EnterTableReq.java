/*
 * Names the table to enter by its id, sent as protostuff field 1.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * Enters a team table.
 */
public class EnterTableReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
