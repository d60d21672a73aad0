/*
 * Game-over notice with six fields under tags 1 to 6: a draw flag, the winning and losing player
 * ID lists, the battle ID, a numeric reason and reason text. There is no logic here; the getters
 * and setters store and return the fields as they are.
 */
package com.oppo.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

public  class GameOverNotify {

    /**
     * 是否平局
     */
    @Tag(1)
    private boolean isDraw;

    /**
     * 胜利方PlayIdList
     */
    @Tag(2)
    private List<String> winPlayerIdList;

    /**
     * 失败方PlayIdList
     */
    @Tag(3)
    private List<String> failedPlayerIdList;

    /**
     * 战斗ID
     */
    @Tag(4)
    private String battleId;

    /**
     * 结果原因描述
     */
    @Tag(5)
    private int reason;

    /**
     * Text carried next to the numeric reason.
     */
    @Tag(6)
    private String reasonStr;


    public List<String> getWinPlayerIdList() {
        return winPlayerIdList;
    }

    public void setWinPlayerIdList(List<String> winPlayerIdList) {
        this.winPlayerIdList = winPlayerIdList;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public boolean isDraw() {
        return isDraw;
    }

    public void setDraw(boolean draw) {
        isDraw = draw;
    }

    public List<String> getFailedPlayerIdList() {
        return failedPlayerIdList;
    }

    public void setFailedPlayerIdList(List<String> failedPlayerIdList) {
        this.failedPlayerIdList = failedPlayerIdList;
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

    @Override
    public String toString() {
        // Null fields print as "null", and the lists print through their own toString.
        return "GameOverNotify{" +
                "isDraw=" + isDraw +
                ", winPlayerIdList=" + winPlayerIdList +
                ", failedPlayerIdList=" + failedPlayerIdList +
                ", battleId='" + battleId + '\'' +
                ", reason=" + reason +
                ", reasonStr='" + reasonStr + '\'' +
                '}';
    }
}
