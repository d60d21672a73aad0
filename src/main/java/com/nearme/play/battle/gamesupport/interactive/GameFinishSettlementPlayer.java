/*
 * One player's score, battle result, player id and encrypted openId for finish settlement.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class GameFinishSettlementPlayer {

    public Integer score;
    /**
     * 对战结果
     */
    public Integer battleRet;
    /**
     * 玩家id
     */
    public String playerId;
    /**
     * 加密openId
     */
    public String uid;
}
