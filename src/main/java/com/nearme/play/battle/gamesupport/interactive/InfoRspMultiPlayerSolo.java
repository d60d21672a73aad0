/*
 * Info response that adds a flat array of member infos, without camps.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class InfoRspMultiPlayerSolo extends InfoRspBase {
    /**
     * 成员信息
     */
    public PlayerInfo[] players;
}
