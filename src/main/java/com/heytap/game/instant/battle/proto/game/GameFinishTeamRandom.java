/*
 * Finish report for team mode, shaped like GameFinishSolo but with tableId at tag 3 and a list of
 * SettlementCamp results at tag 4. Each camp carries its own score, result and players.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

public class GameFinishTeamRandom {
    /**
     * Tag order differs from GameFinishSolo, where tableId is tag 1 and battleReason is tag 2, so
     * fields cannot be matched across the two classes by number.
     */
    @Tag(1)
    private int battleReason;
    @Tag(2)
    private String reasonStr;
    @Tag(3)
    private String tableId;
    @Tag(4)
    private List<SettlementCamp> settlementCampList;

    public int getBattleReason() {
        return battleReason;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public List<SettlementCamp> getSettlementCampList() {
        return settlementCampList;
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

    public void setSettlementCampList(List<SettlementCamp> settlementCampList) {
        this.settlementCampList = settlementCampList;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    @Override
    public String toString() {
        return "GameFinishTeamRandom{" +
                "battleReason=" + battleReason +
                ", reasonStr='" + reasonStr + '\'' +
                ", tableId='" + tableId + '\'' +
                ", settlementCampList=" + settlementCampList +
                '}';
    }
}
