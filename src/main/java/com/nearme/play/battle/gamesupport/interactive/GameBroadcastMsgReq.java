/*
 * Broadcast request holding only the exclude-self flag, stored as an int.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class GameBroadcastMsgReq {
    /**
     * 是否排除自己
     */
    public int excptSelf;
}
