/*
 * Reports whether entering the table worked; the boxed flag is null when the server leaves it out.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * Answer to EnterTableReq.
 */
public class EnterTableRsp {
    @Tag(1)
    private Boolean ret;

    public Boolean getRet() {
        return ret;
    }
}
