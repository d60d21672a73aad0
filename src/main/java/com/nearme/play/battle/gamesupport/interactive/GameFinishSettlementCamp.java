/*
 * One camp's score, battle result and camp id for finish settlement.
 */
package com.nearme.play.battle.gamesupport.interactive;

//多人玩法时，带阵营下
public class GameFinishSettlementCamp {
    public Integer score;
    /**
     * 对战结果
     */
    public Integer battleRet;
    /**
     * 阵营ID
     */
    public Integer campId;
}
