/*
 * Notice holding only the sender's user id for a message to players.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class SendMsg2PlayersNotify {
    /**
     * 发送消息者的userId
     */
    public String uid;

}
