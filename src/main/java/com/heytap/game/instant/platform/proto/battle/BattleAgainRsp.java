/*
 * Holds the server's answer to a play-again request as one flag; a missing flag reads as false.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * Answer to BattleAgainReq.
 */
public class BattleAgainRsp {
    @Tag(1)
    private boolean ret;

    public boolean isRet() {
        return ret;
    }
}
