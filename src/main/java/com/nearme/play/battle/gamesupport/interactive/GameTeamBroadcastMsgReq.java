/*
 * Team broadcast request holding only an int exclude-self flag and no content.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class GameTeamBroadcastMsgReq {
    /**
     * 是否排除自己
     */
    public int excptSelf;
}
