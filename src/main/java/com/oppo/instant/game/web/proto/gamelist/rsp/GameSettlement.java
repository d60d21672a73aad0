/*
 * Pairs a settlement string (tag 1) with an Integer type (tag 2); SettlementRsp sends a list of
 * these.
 */
package com.oppo.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

public class GameSettlement {

    @Tag(1)
    private String settlement;

    @Tag(2)
    private Integer type;

    public GameSettlement() {
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // A null settlement prints as 'null' in quotes, and a null type as bare null.
        return "GameSettlement{" +
                "settlement='" + settlement + '\'' +
                ", type=" + type +
                '}';
    }
}
