/*
 * Info response whose player array starts out as two null slots.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class InfoRspOneVsOne extends InfoRspBase {
    /**
     * 成员信息
     */
    public PlayerInfo[] players=new PlayerInfo[2];
}
