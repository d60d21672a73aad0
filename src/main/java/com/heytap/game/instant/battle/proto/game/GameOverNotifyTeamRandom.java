/*
 * End-of-battle notice for team mode, laid out like GameOverNotifySolo but with SettlementCamp
 * results at tag 6, so the outcome is grouped by camp rather than by player. Fields are tagged 1
 * to 7 for protostuff, and settlementType and battleReason are boxed and start as null.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

public class GameOverNotifyTeamRandom {
    @Tag(1)
    private String tableId;
    @Tag(2)
    private String battleId;
    /**
     * Stays null until set; getSettlementType turns that null into 0, so a caller cannot tell an
     * unset type from an explicit 0.
     */
    @Tag(3)
    private Integer settlementType;
    @Tag(4)
    private Integer battleReason;
    @Tag(5)
    private String reasonStr;
    @Tag(6)
    private List<SettlementCamp> settlementCampList;
    @Tag(7)
    private String pkgName;

    public String getBattleId() {
        return battleId;
    }

    /**
     * Follows the same null-to-0 rule as settlementType. For example, a fresh notice returns 0
     * here while toString shows battleReason=null.
     */
    public int getBattleReason() {
        return battleReason == null ? 0 : battleReason;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public List<SettlementCamp> getSettlementCampList() {
        return settlementCampList;
    }

    public int getSettlementType() {
        return settlementType == null ? 0 : settlementType;
    }

    public String getTableId() {
        return tableId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public void setBattleReason(int battleReason) {
        this.battleReason = battleReason;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this notice.
     */
    public void setSettlementCampList(List<SettlementCamp> settlementCampList) {
        this.settlementCampList = settlementCampList;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    @Override
    public String toString() {
        return "GameOverNotifyTeamRandom{" +
                "tableId='" + tableId + '\'' +
                ", battleId='" + battleId + '\'' +
                ", settlementType=" + settlementType +
                ", battleReason=" + battleReason +
                ", reasonStr='" + reasonStr + '\'' +
                ", settlementCampList=" + settlementCampList +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }
}
