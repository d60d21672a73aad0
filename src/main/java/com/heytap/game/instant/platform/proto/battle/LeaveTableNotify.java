package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * A player left the team table.
 */
public class LeaveTableNotify {
    @Tag(1)
    private String uid;

    public String getUid() {
        return uid;
    }
}
