/*
 * Response wrapping a list of GameSettlement entries under protostuff tag 1.
 */
package com.oppo.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

import java.util.List;

public class SettlementRsp {
    @Tag(1)
    private List<GameSettlement> settlements;

    public SettlementRsp() {
    }

    public List<GameSettlement> getSettlements() {
        return settlements;
    }

    public void setSettlements(List<GameSettlement> settlements) {
        this.settlements = settlements;
    }

    @Override
    public String toString() {
        // List.toString calls each GameSettlement's toString; a null list prints settlements=null.
        return "SettlementRsp{" +
                "settlements=" + settlements +
                '}';
    }
}
