/*
 * Broadcast request carrying the message text plus an int exclude-self flag.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class GameBroadcastMsgReqV1 {
    /**
     * 要广播的消息内容
     */
    public String msg;
    /**
     * 是否排除自己
     */
    public int excptSelf;
}
