/*
 * Holds seven protostuff fields: a draw flag, two UserInfoDtoP lists, battleId, gameId, an int
 * reason and a reasonStr string. The two primitive fields default to false and 0 when never set,
 * while each object field stays null, so a reader cannot tell an unset reason from a reason of 0.
 */
package com.oppo.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;

import io.protostuff.Tag;

import java.util.List;

public class BattleResultRsp {

    /**
     * The accessors are getIsDraw and setIsDraw, so tools that derive property names from accessor
     * names see a property called isDraw.
     */
    @Tag(1)
    private boolean isDraw;

    /**
     * Despite the IdList suffix, both lists hold UserInfoDtoP objects, and the setters store the
     * caller's list without copying.
     */
    @Tag(2)
    private List<UserInfoDtoP> winPlayerIdList;

    @Tag(3)
    private List<UserInfoDtoP> failedPlayerIdList;

    @Tag(4)
    private String battleId;

    @Tag(5)
    private int reason;

    @Tag(6)
    private String reasonStr;

    @Tag(7)
    private String gameId;

    public boolean getIsDraw() {
        return isDraw;
    }

    public void setIsDraw(boolean draw) {
        isDraw = draw;
    }

    public List<UserInfoDtoP> getWinPlayerIdList() {
        return winPlayerIdList;
    }

    public void setWinPlayerIdList(List<UserInfoDtoP> winPlayerIdList) {
        this.winPlayerIdList = winPlayerIdList;
    }

    public List<UserInfoDtoP> getFailedPlayerIdList() {
        return failedPlayerIdList;
    }

    public void setFailedPlayerIdList(List<UserInfoDtoP> failedPlayerIdList) {
        this.failedPlayerIdList = failedPlayerIdList;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String toString() {
        // Prints all seven fields, quoting the strings and relying on UserInfoDtoP's own toString
        // for the list elements.
        return "BattleResultRsp{" +
                "isDraw=" + isDraw +
                ", winPlayerIdList=" + winPlayerIdList +
                ", failedPlayerIdList=" + failedPlayerIdList +
                ", battleId='" + battleId + '\'' +
                ", reason=" + reason +
                ", reasonStr='" + reasonStr + '\'' +
                ", gameId='" + gameId + '\'' +
                '}';
    }
}
