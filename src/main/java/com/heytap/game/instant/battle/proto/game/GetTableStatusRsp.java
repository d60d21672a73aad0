package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

/**
 * Answer to GetTableStatusReq: the table's current status.
 */
public class GetTableStatusRsp {
    @Tag(1)
    private String tableStatus;

    public String getTableStatus() {
        return tableStatus;
    }
}
