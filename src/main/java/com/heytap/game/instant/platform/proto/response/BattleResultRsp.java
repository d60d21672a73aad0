/*
 * Describes the outcome of one battle as a protostuff message. It carries a draw flag, the winning
 * and losing players, the battle and game ids, and an end reason given both as an int code and as
 * text. Fields are set one by one through setters, and no constructor or check ties the draw flag
 * to the two lists.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;

import io.protostuff.Tag;

import java.util.List;

public class BattleResultRsp {

    /**
     * 是否平局
     */
    @Tag(1)
    private boolean isDraw;

    /**
     * 赢家列表
     */
    @Tag(2)
    private List<UserInfoDtoP> winPlayerIdList;

    /**
     * 输家列表
     */
    @Tag(3)
    private List<UserInfoDtoP> failedPlayerIdList;

    /**
     * 对战 ID
     */
    @Tag(4)
    private String battleId;

    /**
     * 结束原因
     */
    @Tag(5)
    private int reason;

    /**
     * 结束原因描述
     */
    @Tag(6)
    private String reasonStr;

    /**
     * 游戏id
     */
    @Tag(7)
    private String gameId;

    /**
     * The primitive flag reads as false when never set, so a message that skips setIsDraw reports
     * a non-draw.
     */
    public boolean getIsDraw() {
        return isDraw;
    }

    public void setIsDraw(boolean isDraw) {
        this.isDraw = isDraw;
    }

    /**
     * Despite the IdList name, the list holds full UserInfoDtoP objects, not ids; the setter
     * stores the caller's list reference, so later changes to that list show through this message.
     */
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

    /**
     * An unset reason reads as 0 because the field is a primitive int; reasonStr is set separately
     * and nothing here keeps it in step with the code.
     */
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
        // The lists print through their own toString, so each player's UserInfoDtoP text appears
        // inline, and a null list prints as null.
        return "BattleResultRsp{" + "isDraw=" + isDraw + ", winPlayerIdList=" + winPlayerIdList + ", failedPlayerIdList=" + failedPlayerIdList + ", battleId='"
                + battleId + '\'' + ", reason=" + reason + ", reasonStr='" + reasonStr + '\'' + ", gameId='" + gameId + '\'' + '}';
    }
}
