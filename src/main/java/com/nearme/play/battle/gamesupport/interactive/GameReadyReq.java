/*
 * Ready request carrying the single parameter string that the game expects.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class GameReadyReq {
    /**
     * 游戏期望的参数内容
     */
    public String param;
}
