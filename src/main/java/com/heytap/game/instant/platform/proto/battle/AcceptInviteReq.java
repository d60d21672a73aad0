package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * Accepts the invitation to a team table.
 */
public class AcceptInviteReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
