/*
 * Finish report for solo mode, carrying a table id, a reason code, a reason text and a list of
 * SettlementPlayer results. Protostuff tags each field in declared order, 1 to 4.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

public class GameFinishSolo {
    @Tag(1)
    private String tableId;
    @Tag(2)
    private int battleReason;
    @Tag(3)
    private String reasonStr;
    /**
     * The setter stores the caller's list and the getter returns that same reference, so changes
     * to the list after it is set also change this message.
     */
    @Tag(4)
    private List<SettlementPlayer> settlementPlayerList;

    public int getBattleReason() {
        return battleReason;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public List<SettlementPlayer> getSettlementPlayerList() {
        return settlementPlayerList;
    }

    public String getTableId() {
        return tableId;
    }

    public void setBattleReason(int battleReason) {
        this.battleReason = battleReason;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    public void setSettlementPlayerList(List<SettlementPlayer> settlementPlayerList) {
        this.settlementPlayerList = settlementPlayerList;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * Renders the list through its own toString, so each SettlementPlayer appears however that
     * class formats itself.
     */
    @Override
    public String toString() {
        return "GameFinishSolo{" +
                "tableId='" + tableId + '\'' +
                ", battleReason=" + battleReason +
                ", reasonStr='" + reasonStr + '\'' +
                ", settlementPlayerList=" + settlementPlayerList +
                '}';
    }
}
