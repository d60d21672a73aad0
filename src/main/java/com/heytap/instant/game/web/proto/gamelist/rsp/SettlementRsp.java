/*
 * Response that wraps a list of GameSettlement objects, a type imported from a different package
 * than the other response types here. The list is stored and returned by reference.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.oppo.instant.game.web.proto.gamelist.rsp.GameSettlement;

import io.protostuff.Tag;

import java.util.List;

public class SettlementRsp {
    @Tag(1)
    private List<GameSettlement> settlements;

    public List<GameSettlement> getSettlements() {
        return settlements;
    }

    public void setSettlements(List<GameSettlement> settlements) {
        this.settlements = settlements;
    }

    @Override
    public String toString() {
        return "SettlementRsp{" +
                "settlements=" + settlements +
                '}';
    }
}
