/*
 * Describes how a battle ended: a draw flag, winner and loser player id lists, the battle id, and
 * a reason code with its text. toString prints every field, quoting the battle id and reason text
 * but not the lists.
 */
package com.nearme.play.battle.gamesupport.interactive;

import java.util.List;

public class GameEndNotify {
    /**
     * 是否平局
     */
    public boolean isDraw;
    /**
     * 胜利者 id
     */
    public List<String> winPlayerIdList;

    /**
     * 失败者 id
     */
    public List<String> failedPlayerIdList;

    /**
     * 对战号
     */
    public String battleId;
    /**
     * 理由码
     */
    public int reason;
    /**
     * 理由描述
     */
    public String reasonStr;

    @Override
    public String toString() {
        return "GameEndNotify{" +
                "isDraw=" + isDraw +
                ", winPlayerIdList=" + winPlayerIdList +
                ", failedPlayerIdList=" + failedPlayerIdList +
                ", battleId='" + battleId + '\'' +
                ", reason=" + reason +
                ", reasonStr='" + reasonStr + '\'' +
                '}';
    }
}
