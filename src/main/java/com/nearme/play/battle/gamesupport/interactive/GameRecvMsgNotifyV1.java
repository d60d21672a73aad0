/*
 * Received-message notice with the sender's user id and the message text; toString quotes both and
 * prints a null field as the text null.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class GameRecvMsgNotifyV1 {
    /**
     * 发送消息者的userId
     */
    public String uid;
    /**
     * 发送消息者的msg
     */
    public String msg;

    @Override
    public String toString() {
        return "GameRecvMsgNotifyV1{" +
                "uid='" + uid + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
