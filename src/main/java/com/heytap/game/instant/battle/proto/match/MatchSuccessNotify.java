/*
 * Push announcing a successful match: a match id and the table with its camps, on top of the code
 * and msg it inherits from its parent.
 */
package com.heytap.game.instant.battle.proto.match;

import com.heytap.game.instant.common.AuthDialogUtils;

import io.protostuff.Tag;

/**
 * @description 匹配成功推送
 */
public class MatchSuccessNotify extends AuthDialogUtils {

    /**
     * Tags start at 11 here; they must stay distinct from any tag the parent declares, since
     * protostuff encodes inherited fields in the same message.
     */
    @Tag(11)
    private String matchId;

    @Tag(12)
    private MatchTableInfo matchTable;

    public String getMatchId() {
        return matchId;
    }

    public MatchTableInfo getMatchTable() {
        return matchTable;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchTable(MatchTableInfo matchTable) {
        this.matchTable = matchTable;
    }

    @Override
    public String toString() {
        return "MatchSuccessNotify{" +
                "matchId='" + matchId + '\'' +
                ", matchTable=" + matchTable +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
