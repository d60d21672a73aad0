package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * The user was put out of a team table.
 */
public class KickOffTable {
    @Tag(1)
    private String tableId;

    public String getTableId() {
        return tableId;
    }
}
