package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Tells the opponent what the user does after a battle (see CommonCode's summary states).
 */
public class ChangeSummaryStatusReq {
    @Tag(1)
    private String battleId;

    @Tag(2)
    private String status;

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
