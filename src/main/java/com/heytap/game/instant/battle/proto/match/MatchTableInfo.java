/*
 * Result of a match: the table id and the camps formed for it, carried by MatchSuccessNotify in
 * its matchTable field.
 */
package com.heytap.game.instant.battle.proto.match;

import io.protostuff.Tag;

import java.util.List;

public class MatchTableInfo {

    /***
     * 对局id
     */
    @Tag(1)
    private String tableId;

    /**
     * 匹配好对局后每个阵营的信息
     */
    @Tag(2)
    private List<MatchCampInfo> matchCamps;

    public List<MatchCampInfo> getMatchCamps() {
        return matchCamps;
    }

    public String getTableId() {
        return tableId;
    }

    public void setMatchCamps(List<MatchCampInfo> matchCamps) {
        this.matchCamps = matchCamps;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * Labelled MatchTable; prints tableId quoted and the camp list through each camp's toString,
     * so a null list shows as null.
     */
    @Override
    public String toString() {
        return "MatchTable{" +
                "tableId='" + tableId + '\'' +
                ", matchCamps=" + matchCamps +
                '}';
    }
}
