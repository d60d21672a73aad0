/*
 * Request to tear down a table, carrying the table ID, a numeric reason with a text description,
 * and a list of SettlementPlayerInfo records, one per player, that protostuff writes as a repeated
 * field under tag 4.
 */
package com.heytap.game.instant.battle.proto.table;

import io.protostuff.Tag;

import java.util.List;

public class DestroyTableReq {

    @Tag(1)
    private String tableId;
    @Tag(2)
    private int battleReason;
    @Tag(3)
    private String reasonDesc;
    /**
     * The setter stores the caller's list reference without copying, so later changes to that list
     * show up here; a null list stays null and toString then prints null.
     */
    @Tag(4)
    private List<SettlementPlayerInfo> settlementPlayers;

    public int getBattleReason() {
        return battleReason;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public List<SettlementPlayerInfo> getSettlementPlayers() {
        return settlementPlayers;
    }

    public String getTableId() {
        return tableId;
    }

    public void setBattleReason(int battleReason) {
        this.battleReason = battleReason;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public void setSettlementPlayers(List<SettlementPlayerInfo> settlementPlayers) {
        this.settlementPlayers = settlementPlayers;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    @Override
    public String toString() {
        return "DestroyTableReq{" +
                "tableId='" + tableId + '\'' +
                ", battleReason=" + battleReason +
                ", reasonDesc='" + reasonDesc + '\'' +
                ", settlementPlayers=" + settlementPlayers +
                '}';
    }
}
