/*
 * Names the table to leave; the table id is the only field sent.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * Leaves a team table.
 */
public class LeaveTable {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
