package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * Asks for the invitation status of the players of a team table.
 */
public class GetCampInviteStatusReq {
    @Tag(1)
    private String tableId;

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
