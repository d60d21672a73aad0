/*
 * Result notice for a battle, with a draw flag, lists of winning and losing player ids, the battle
 * id, and a numeric reason with its text. Protostuff carries these under tags 1 to 6. The class
 * stores the values as given and enforces no link between the draw flag and the two lists.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

public class GameOverNotify {
    /**
     * The accessors are isDraw() and setDraw(), so bean-style tools treat this as a property
     * called draw.
     */
    @Tag(1)
    private boolean isDraw;
    /**
     * 胜利方玩家列表
     */
    @Tag(2)
    private List<String> winPlayerIdList;
    /**
     * 失败方玩家列表
     */
    @Tag(3)
    private List<String> failedPlayerIdList;
    /**
     * battleid
     */
    @Tag(4)
    private String battleId;
    /**
     * 原因
     */
    @Tag(5)
    private int reason;

    /**
     * 原因字符串，描述详情
     */
    @Tag(6)
    private String reasonStr;

    public String getBattleId() {
        return battleId;
    }

    /**
     * Returns the stored list reference, or null if it was never set; there is no empty-list
     * default, and the winner list behaves the same way.
     */
    public List<String> getFailedPlayerIdList() {
        return failedPlayerIdList;
    }

    public int getReason() {
        return reason;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public List<String> getWinPlayerIdList() {
        return winPlayerIdList;
    }

    public boolean isDraw() {
        return isDraw;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public void setDraw(boolean draw) {
        isDraw = draw;
    }

    public void setFailedPlayerIdList(List<String> failedPlayerIdList) {
        this.failedPlayerIdList = failedPlayerIdList;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    public void setWinPlayerIdList(List<String> winPlayerIdList) {
        this.winPlayerIdList = winPlayerIdList;
    }

    @Override
    public String toString() {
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
