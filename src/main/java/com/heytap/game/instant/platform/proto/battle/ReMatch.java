package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * The table goes back to matching.
 */
public class ReMatch {
    @Tag(1)
    private String tableId;

    public String getTableId() {
        return tableId;
    }
}
