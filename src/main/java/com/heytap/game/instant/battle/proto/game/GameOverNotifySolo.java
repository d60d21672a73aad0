/*
 * End-of-battle notice for solo mode, with table and battle ids, a settlement type, a reason code
 * and text, per-player SettlementPlayer results and a package name, tagged 1 to 7 for protostuff.
 * The two numeric fields are boxed, so they stay null until set. Their getters report 0 in that
 * case, and their setters take only primitives.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

public class GameOverNotifySolo {
    @Tag(1)
    private String tableId;
    @Tag(2)
    private String battleId;
    /**
     * Null until setSettlementType is called; toString prints that null while the getter returns
     * 0, so logs and getters can disagree.
     */
    @Tag(3)
    private Integer settlementType;
    @Tag(4)
    private Integer battleReason;
    @Tag(5)
    private String reasonStr;
    @Tag(6)
    private List<SettlementPlayer> settlementPlayerList;
    @Tag(7)
    private String pkgName;

    public String getBattleId() {
        return battleId;
    }

    /**
     * Unboxes the boxed battleReason field into a primitive int, or 0 when unset.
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

    public List<SettlementPlayer> getSettlementPlayerList() {
        return settlementPlayerList;
    }

    /**
     * Unboxes the boxed field into a primitive int, or 0 when unset.
     */
    public int getSettlementType() {
        return settlementType == null ? 0 : settlementType;
    }

    public String getTableId() {
        return tableId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    /**
     * Takes a primitive, so once battleReason is set it cannot be put back to null through this
     * class; setSettlementType behaves the same way.
     */
    public void setBattleReason(int battleReason) {
        this.battleReason = battleReason;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    public void setSettlementPlayerList(List<SettlementPlayer> settlementPlayerList) {
        this.settlementPlayerList = settlementPlayerList;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * Prints each field raw, and prints the SettlementPlayer list through its elements' own
     * toString.
     */
    @Override
    public String toString() {
        return "GameOverNotifySolo{" +
                "tableId='" + tableId + '\'' +
                ", battleId='" + battleId + '\'' +
                ", settlementType=" + settlementType +
                ", battleReason=" + battleReason +
                ", reasonStr='" + reasonStr + '\'' +
                ", settlementPlayerList=" + settlementPlayerList +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }
}
