/*
 * Received-message notice that holds only the sender's user id, with no content.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class GameRecvMsgNotify {
    /**
     * 发送消息者的userId
     */
    public String uid;

}
